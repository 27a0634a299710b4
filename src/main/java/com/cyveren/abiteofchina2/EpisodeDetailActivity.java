/*
 * Shows one episode: a header with title, description, cover image, play button and optional top
 * and bottom ads, above a paged list of recipes. onCreate reads the serialized episode from the
 * extras before initViews, which dereferences it throughout, so the "episode_bean" extra is
 * required. loadRecipes requests one page at the current offset and hands the result to
 * EpisodeRecipeLoadCallback. onStart requests the header and ad images again, and onStop calls
 * imageViewHolder.free.
 */
package com.cyveren.abiteofchina2;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.bean.AdsBean;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.EpisodesBean;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.widget.EpisodeDetailAdWidget;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.ShareWidget;
import com.cyveren.widget.LoadMoreScrollListener;

import java.util.ArrayList;

public class EpisodeDetailActivity extends BaseActivity {

	ListView recipeList;
	BaseAdapter adapter;
	EpisodesBean.EpisodeBean episode;
	NetWorkView footerView;
	private ApiRequest recipeRequest;

	private ShareWidget shareWidget;

	LoadMoreScrollListener scrollListener;

	ImageView headerImage;
	ImageView adImage;
	ImageView titleAdImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("episode_bean")) {
				episode = (EpisodesBean.EpisodeBean) extras.getSerializable("episode_bean");
			}
		}
		setContentView(R.layout.a_episode_detail);
		initViews();
		loadRecipes();
	}

	private void initViews() {

		findViewById(R.id.back_btn).setOnClickListener(new EpisodeDetailBackClickListener(this));

		shareWidget = (ShareWidget) findViewById(R.id.share_widget);
		shareWidget.setActivity(activityContext, ShareWidget.SHARE_TYPE_EPISODE);
		shareWidget.setDataBean(episode);

		View headLayout = View.inflate(applicationContext, R.layout.v_detail_header, null);

		// The top ad is made visible, its image requested, an Analytics entry saved as it is
		// shown, and click and pre-draw listeners attached.
		if (episode.t_ad != null) {

			titleAdImage = (ImageView) headLayout.findViewById(R.id.title_ad_image);
			titleAdImage.setVisibility(View.VISIBLE);
			imageViewHolder.request(titleAdImage, R.drawable.translucent_background,
					episode.t_ad.image_url);
			Analytics.save(activityContext, 1, episode.t_ad.id, 0, 1, 0,
					"");

			titleAdImage.setOnClickListener(new EpisodeAdClickListener(this));
			titleAdImage.getViewTreeObserver().addOnPreDrawListener(
					new EpisodeCoverLayoutListener(this));
		}

		TextView headerTitle = (TextView) headLayout.findViewById(R.id.header_title);
		headerTitle.setText(episode.t);
		TextView headerDescription = (TextView) headLayout.findViewById(R.id.header_description);
		if (!StringUtils.isEmpty(episode.des)) {
			headerDescription.setText(episode.des);
			headerDescription.setVisibility(View.VISIBLE);
		} else {
			headerDescription.setVisibility(View.GONE);
		}

		headerImage = (ImageView) headLayout.findViewById(R.id.header_img);
		// The pre-draw listener is attached only when there is a cover URL.
		if (!StringUtils.isEmpty(episode.v_img)) {
			imageViewHolder.request(headerImage, com.cyveren.lib.R.drawable.image_default_color,
					episode.v_img);
			headerImage.getViewTreeObserver().addOnPreDrawListener(
					new EpisodeImageLayoutListener(this));
		}

		TextView play = (TextView) headLayout.findViewById(R.id.header_play);
		play.setVisibility(View.VISIBLE);
		play.setOnClickListener(new EpisodeWebViewClickListener(this));

		adapter = new EpisodeRecipeAdapter(this);
		recipeList = (ListView) findViewById(R.id.recipelist);
		bindAd(headLayout);

		// Header and footer are added before setAdapter, since older ListView versions reject
		// addHeaderView after an adapter is set.
		recipeList.addHeaderView(headLayout);

		footerView = (NetWorkView) View.inflate(getApplicationContext(),
				com.cyveren.lib.R.layout.v_net_work_view, null);
		footerView.showMoreItem();
		recipeList.addFooterView(footerView);
		recipeList.setAdapter(adapter);
		scrollListener = new EpisodeRecipeLoadMoreListener(this);
		recipeList.setOnScrollListener(scrollListener);
	}

	/**
	 * Shows the bottom ad only when the episode has one; the ad bean is also stored as the view's
	 * tag.
	 */
	private void bindAd(View headLayout) {
		if (episode.b_ad != null) {
			EpisodeDetailAdWidget adView = (EpisodeDetailAdWidget) headLayout.findViewById(R.id.ad);
			adView.setVisibility(View.VISIBLE);
			adImage = (ImageView) adView.findViewById(R.id.ad_image);
			adImage.getViewTreeObserver().addOnPreDrawListener(new AspectRatioPreDrawListener(this));
			final AdsBean.AdBean ad = episode.b_ad;
			adView.show(imageViewHolder, ad);
			adView.setTag(ad);

			adView.setOnClickListener(new AdClickListener(this));
		}
	}

	ArrayList recipes = new ArrayList();
	/**
	 * Twenty recipes per page; offset is the item offset of the next page sent by loadRecipes.
	 */
	private final int pageSize = 20;
	int offset = 0;

	/**
	 * Shows footer progress and disables load-more, then sends the request for the page at offset.
	 */
	final void loadRecipes() {
		footerView.showProgress();
		scrollListener.setLoadMoreEnabled(false);
		recipeRequest = ApiRequests.getRecipes(applicationContext, episode.id, offset, pageSize);
		recipeRequest.createTask(new EpisodeRecipeLoadCallback(this, RecipeList.class));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (shareWidget != null && shareWidget.getVisibility() == View.VISIBLE) {
				shareWidget.hide();
				return true;
			}

		}
		return super.dispatchKeyEvent(event);
	};

	@Override
	public void free() {
		if (recipeRequest != null) {
			recipeRequest.cancel();
			recipeRequest = null;
		}
		handler.removeCallbacksAndMessages(null);
		recipes.clear();
	}

	@Override
	protected boolean isBlockFlingFinish() {
		if (shareWidget != null && shareWidget.getVisibility() == View.VISIBLE) {
			return true;
		}
		return super.isBlockFlingFinish();
	};

	Handler handler = new Handler();

	/**
	 * Caches the child views of one recipe row.
	 */
	class EpisodeItemHolder {
		public ImageView photo;
		public TextView name;
		public ImageView recommendImage;
		public View activityImage;
		public TextView content;
		public TextView favorText;
		public TextView dishText;
		public TextView commentText;

		public View root;
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (headerImage != null && !StringUtils.isEmpty(episode.v_img)) {
			imageViewHolder.request(headerImage, com.cyveren.lib.R.drawable.image_default_color,
					episode.v_img);
		}

		if (adImage != null && episode.b_ad != null) {
			if (!StringUtils.isEmpty(episode.b_ad.image_url)) {
				imageViewHolder.request(adImage, com.cyveren.lib.R.drawable.image_default_color,
						episode.b_ad.image_url);
			}
		}

		if (titleAdImage != null && episode.t_ad != null) {
			if (!StringUtils.isEmpty(episode.t_ad.image_url)) {
				imageViewHolder.request(titleAdImage, com.cyveren.lib.R.drawable.image_default_color,
						episode.t_ad.image_url);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		imageViewHolder.free();
	}

}
