/*
 * Shows one ingredient with a header and a paged list of recipes found by searching for its name.
 * onCreate reads the ingredient from the "ingredient_bean" extra. initViews then builds the title
 * bar, share widget, list header, footer and scroll listener, and loadRecipes requests the first
 * page. While a page is loading, load-more is turned off on the scroll listener. onStop releases
 * loaded images, and onStart requests the header image again.
 */
package com.cyveren.abiteofchina2;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.ABiteOfChina2IngredientsBean;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.ShareWidget;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.widget.LoadMoreScrollListener;

import java.util.ArrayList;

public class IngredientDetailActivity extends BaseActivity {
	ApiRequest request;
	BaseAdapter adapter;
	NetWorkView footer;
	ImageView headerImage;
	ABiteOfChina2IngredientsBean.ABiteOfChina2IngredientBean ingredient;
	boolean adViewLogged;
	LoadMoreScrollListener scrollListener;
	/**
	 * Page size sent with every search. offset starts at 0 and is sent as the start position of
	 * the requested page.
	 */
	private final int pageSize = 20;
	int offset = 0;
	Handler handler = new Handler();
	private ListView listView;
	private ShareWidget shareWidget;
	ArrayList<RecipeList.Recipe> items = new ArrayList<RecipeList.Recipe>();

	private void initViews() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		TextView closeButton = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text_back, null);
		closeButton.setOnClickListener(new IngredientDetailCloseListener(this));
		titleBar.addLeftView(closeButton);
		TextView title = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text, null);
		title.setText(ingredient.n);
		titleBar.addLeftView(title);
		this.shareWidget = ((ShareWidget) this.findViewById(R.id.share_widget));
		// The share widget is set to the ingredient type and given the ingredient bean as its
		// data.
		this.shareWidget.setActivity(this.activityContext, ShareWidget.SHARE_TYPE_INGREDINET);
		this.shareWidget.setDataBean(this.ingredient);
		View header = View.inflate(this.applicationContext, R.layout.v_detail_header, null);
		title = (TextView) header.findViewById(R.id.header_title);
		// The header title puts a fixed label before the name. The description row is hidden when
		// des is empty.
		title.setText("食材：" + ingredient.n);

		TextView description = (TextView) header.findViewById(R.id.header_description);
		if (!StringUtils.isEmpty(ingredient.des)) {
			description.setText(ingredient.des);
			description.setVisibility(View.VISIBLE);
		} else {
			description.setVisibility(View.GONE);
		}

		headerImage = (ImageView) header.findViewById(R.id.header_img);
		// Without an image url, the header image is neither requested nor given a pre-draw
		// listener.
		if (!StringUtils.isEmpty(ingredient.i_u)) {
			this.imageViewHolder.request(headerImage,
					com.cyveren.lib.R.drawable.image_default_color, ingredient.i_u);
			ViewTreeObserver observer = headerImage.getViewTreeObserver();
			observer.addOnPreDrawListener(new IngredientDetailLayoutListener(
					this));
		}
		this.adapter = new IngredientDetailAdapter(this);
		this.listView = (ListView) this.findViewById(R.id.recipelist);
		// Header and footer are added before setAdapter, which older ListView versions require for
		// addHeaderView.
		this.listView.addHeaderView(header);
		this.footer = (NetWorkView) View.inflate(getApplicationContext(),
				com.cyveren.lib.R.layout.v_net_work_view, null);
		this.footer.showMoreItem();
		this.listView.addFooterView(footer);
		this.listView.setAdapter(this.adapter);
		this.scrollListener = new IngredientDetailLoadListener(this);
		this.listView.setOnScrollListener(this.scrollListener);
	}

	final void loadRecipes() {
		// The footer switches to progress and load-more is turned off, so scrolling cannot start a
		// second request while this one runs. The query pairs the ingredient name with a fixed
		// series title and asks for 20 items from the current offset.
		this.footer.showProgress();
		this.scrollListener.setLoadMoreEnabled(false);
		this.request = ApiRequests.searchByKeyword(applicationContext, true,
				ingredient.n, "舌尖上的中国第二季", this.offset, pageSize);
		this.request.createTask(new IngredientDetailCallback(this,
				RecipeList.class));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On back key down, a visible share widget is closed and the event is consumed instead of
		// leaving the screen.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (this.shareWidget != null)
				&& (this.shareWidget.getVisibility() == View.VISIBLE)) {
			shareWidget.hide();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void free() {
		// Any in-flight request is cancelled and the reference cleared. Passing null to
		// removeCallbacksAndMessages clears every pending post on the handler, not just one token.
		if (this.request != null) {
			this.request.cancel();
			this.request = null;
		}

		this.handler.removeCallbacksAndMessages(null);
		this.items.clear();
	}

	/**
	 * Returns true while the share widget is visible, and otherwise uses the base rule.
	 */
	protected boolean isBlockFlingFinish() {
		if ((this.shareWidget != null)
				&& (this.shareWidget.getVisibility() == View.VISIBLE))
			return true;
		return super.isBlockFlingFinish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = this.getIntent().getExtras();
		if (extras != null && extras.containsKey("ingredient_bean")) {
			ingredient = (ABiteOfChina2IngredientsBean.ABiteOfChina2IngredientBean) extras
					.getSerializable("ingredient_bean");
		}
		setContentView(R.layout.a_ingredient_detail);
		initViews();
		loadRecipes();
	}

	protected void onStart() {
		super.onStart();
		// Pairs with onStop, which frees imageViewHolder: the list is redrawn and the header image
		// is requested again when the screen returns.
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();

		if ((this.headerImage != null) && (!StringUtils.isEmpty(ingredient.i_u))) {
			this.imageViewHolder
					.request(this.headerImage, com.cyveren.lib.R.drawable.image_default_color,
							ingredient.i_u);
		}
	}

	protected void onStop() {
		super.onStop();
		this.imageViewHolder.free();
	}

	/**
	 * Plain field holder with no methods.
	 */
	class IngredientViewHolder {
		public TextView title;
		public TextView majorText;
		public TextView dishText;
		public View activityImage;
		public ImageView recommendImage;
		public ImageView image;
		public TextView favorText;
		public View itemRoot;
		public TextView commentText;
	}
}
