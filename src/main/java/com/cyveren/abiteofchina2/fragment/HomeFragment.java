/*
 * Shows the home screen as one list of rows built from an episodes response: one row per episode,
 * a paged strip of top headlines placed after the first episode, and a single bottom headline row
 * at the end. loadData binds any cached episodes at once, then always starts a network request
 * whose callback gets this fragment. bindEpisodes rebuilds items through buildItems, then rebuilds
 * the two-per-page headline pages that feed the shared pager. Row views come from getEpisodeView,
 * getPairPagerView and getHeadlineView, and each headline click goes through
 * HeadlineClickListener, which logs analytics and opens a screen chosen by the headline type.
 */
package com.cyveren.abiteofchina2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.abiteofchina2.ApiRequests;
import com.cyveren.abiteofchina2.App;
import com.cyveren.abiteofchina2.BaseActivity;
import com.cyveren.abiteofchina2.DishDetailActivity;
import com.cyveren.abiteofchina2.DishListActivity;
import com.cyveren.abiteofchina2.EpisodeDetailActivity;
import com.cyveren.abiteofchina2.IngredientDetailActivity;
import com.cyveren.abiteofchina2.MenuActivity;
import com.cyveren.abiteofchina2.RecipeActivity;
import com.cyveren.abiteofchina2.RecipeListActivity;
import com.cyveren.abiteofchina2.UserActivity;
import com.cyveren.abiteofchina2.WebViewActivity;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.cache.DataCache;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.lib.view.PagerAdapter;
import com.cyveren.recipe.bean.EpisodesBean;
import com.cyveren.recipe.bean.EpisodesBean.EpisodeBean;
import com.cyveren.recipe.bean.RecommBean;
import com.cyveren.recipe.bean.RecommBean.HeadLine;
import com.cyveren.recipe.widget.PairPagerItem;
import com.cyveren.recipe.widget.PairViewPager;
import com.cyveren.widget.ProgressImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    /**
     * Created in setupAdapter from onViewCreated, so it stays null until the view exists;
     * bindEpisodes checks for that.
     */
    BaseAdapter adapter;
    /**
     * Rows shown by the list, rebuilt from scratch on every bind; onStart treats an empty list as
     * nothing loaded yet.
     */
    ArrayList<HomeItem> items = new ArrayList<HomeItem>();
    /**
     * Pager pages, one per pair of top headlines, rebuilt by bindEpisodes.
     */
    ArrayList<PairPagerItem> pairItems = new ArrayList<PairPagerItem>();
    /**
     * Any callbacks posted to this handler are dropped in onDestroy so none run after the fragment
     * is gone.
     */
    Handler handler = new Handler();
    private View rootView;
    private ListView listView;
    /**
     * Inflated on first use and then returned for every top headline row, so the list never holds
     * two copies of it.
     */
    private PairViewPager pairViewPager;
    private PagerAdapter pagerAdapter;
    /**
     * The single bottom headline view and its two children, inflated once by getHeadlineView.
     */
    View headlineView;
    private ImageView headlineImage;
    private TextView headlineText;
    /**
     * The episodes request in flight, if any; it is cancelled before a new one starts and in
     * onDestroy.
     */
    private ApiRequest pendingRequest;
    /**
     * Ad ids already reported as shown. It lives in the fragment instance, so a new fragment
     * reports each ad again.
     */
    private Map<Object, Boolean> reportedAdIds = new HashMap<Object, Boolean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the returned root is attached by the fragment framework.
        rootView = View.inflate(getActivity(), R.layout.f_index, null);
        listView = (ListView) rootView.findViewById(R.id.list);
        return rootView;
    }

    /** One row of the home list: an episode, the top headlines or the bottom headlines. */
    public static class HomeItem {
        public EpisodeBean episode;
        /**
         * These lists default to empty rather than null, so the emptiness checks in getHeadlines
         * and getBottomHeadlines treat an episode row as having no headlines.
         */
        public ArrayList<HeadLine> topHeadlines = new ArrayList<HeadLine>();
        public ArrayList<HeadLine> bottomHeadlines = new ArrayList<HeadLine>();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only while no rows exist, so coming back to a fragment that already has data does
        // not fetch again.
        if (items.isEmpty()) {
            loadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the request's callback from reaching a destroyed fragment.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds one episode row, reusing the view passed in when the list recycles one; the holder in
     * its tag keeps the child views.
     */
    View getEpisodeView(View v, int position, EpisodeBean episode) {
        EpisodeViewHolder evh;
        // The banner size listener is added only when the view is first inflated, not on each
        // rebind.
        if (v == null) {
            v = View.inflate(App.instance, R.layout.v_index_episode, null);
            evh = new EpisodeViewHolder();
            evh.image = (ProgressImageView) v.findViewById(R.id.image);
            evh.text = (TextView) v.findViewById(R.id.text);
            evh.adImage = (ImageView) v.findViewById(R.id.ad_image);
            evh.image.getViewTreeObserver().addOnPreDrawListener(
                    new HomeBannerSizeListener(this, evh.image));
            v.setTag(evh);
        } else {
            evh = (EpisodeViewHolder) v.getTag();
        }
        // An exception here skips the rest of the binding, but the click listener below is still
        // set.
        try {
            evh.image.loadImage(imageHolder, episode.e_img, -1, false);
            evh.text.setText(episode.t);
            if (episode.t_ad != null) {
                evh.adImage.setVisibility(View.VISIBLE);
                evh.adImage.setTag(episode.t_ad);
                imageHolder.request(evh.adImage, R.drawable.translucent_background, episode.t_ad.image_url);
                // report each ad only once
                if (reportedAdIds.get(episode.t_ad.id) == null) {
                    // The id is stored before the analytics call, so later rebinds of the same row
                    // find it and skip the report.
                    reportedAdIds.put(episode.t_ad.id, true);
                    Analytics.save(getActivity(), 1, episode.t_ad.id, 0, 1, 0, "");
                }
                evh.adImage.getViewTreeObserver().addOnPreDrawListener(
                        new EpisodeViewPreDrawListener(this, episode, evh.adImage));
            } else {
                // A recycled view may have shown an ad before, so the ad image is hidden
                // explicitly.
                evh.adImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener on every bind keeps a recycled view from opening the episode it showed
        // before.
        v.setOnClickListener(new EpisodeClickListener(this, episode));
        return v;
    }

    /**
     * Ignores all its arguments: the one pager is built on first use and only refreshed on later
     * calls.
     */
    View getPairPagerView(View v, int position, ArrayList items) {
        if (pairViewPager == null) {
            pairViewPager = (PairViewPager) View.inflate(App.instance, R.layout.v_pair_view_pager, null);
            pagerAdapter = new HomeFragmentPagerAdapter(this);
            pairViewPager.setAdapter(pagerAdapter, 145, 106);
        }
        // Refreshes the pager on each call so it picks up pages rebuilt by bindEpisodes.
        pairViewPager.update();
        return pairViewPager;
    }

    /**
     * One pager page showing two headlines side by side. Every page holds the full headline list
     * and picks its pair from the position given to request().
     */
    public static class HeadlinePairItem extends PairPagerItem {
        public ArrayList<HeadLine> headlines = new ArrayList<HeadLine>();
        /**
         * Passed on to each HeadlineClickListener as the analytics click source.
         */
        private int source = 0;
        public BaseActivity activity = null;

        public HeadlinePairItem(BaseActivity activity, ArrayList<HeadLine> headLines, int pairViewSource) {
            super(activity, 145, 106);
            this.headlines = headLines;
            this.source = pairViewSource;
            this.activity = activity;
        }

        @Override
        public void request(int position) {
            // Position 2 binds headlines 4 and 5. With 5 headlines, position 2 binds only index 4, and
            // the right slot is left untouched.
            int leftIndex = position * 2;
            if (leftIndex < headlines.size()) {
                bindHeadline(headlines.get(leftIndex), leftPressLayout);
            }
            if (leftIndex + 1 < headlines.size()) {
                bindHeadline(headlines.get(leftIndex + 1), rightPressLayout);
            }
        }

        @Override
        public void free(int position) {
        }

        /**
         * With no image URL the text layout shows the display name; otherwise the image is shown
         * and loaded. The click listener is replaced on each bind.
         */
        private void bindHeadline(HeadLine headline, View pairItem) {
            if (StringUtils.isEmpty(headline.image_url)) {
                pairItem.findViewById(R.id.pair_image).setVisibility(View.GONE);
                pairItem.findViewById(R.id.pair_layout).setVisibility(View.VISIBLE);
                TextView titleText = (TextView) pairItem.findViewById(R.id.pair_text);
                titleText.setText(headline.display_name);
            } else {
                pairItem.findViewById(R.id.pair_image).setVisibility(View.VISIBLE);
                pairItem.findViewById(R.id.pair_layout).setVisibility(View.GONE);
                activity.imageViewHolder.request((ImageView) pairItem.findViewById(R.id.pair_image),
                        com.cyveren.lib.R.drawable.image_default_color, headline.image_url);
            }
            pairItem.setTag(this);
            pairItem.setOnClickListener(new HeadlineClickListener(activity, source, headline));
        }
    }

    /**
     * Returns the top headlines of the row at the given index, or null when the index is past the
     * end or that row has none.
     */
    private ArrayList getHeadlines(int position) {
        if (items.size() <= position) {
            return null;
        }

        if (items.get(position).topHeadlines != null && !items.get(position).topHeadlines.isEmpty()) {
            return items.get(position).topHeadlines;
        } else {
            return null;
        }
    }

    /**
     * Call it with a fresh response: it rebuilds the rows, then the pager pages, then refreshes
     * the list if the adapter already exists.
     */
    void bindEpisodes(EpisodesBean bean) {
        buildItems(bean);
        pairItems.clear();
        // buildItems puts the top headline row at index 0 when there are no episodes and at index
        // 1 otherwise, so these two indexes cover every case.
        ArrayList<HeadLine> headlines = getHeadlines(0);
        if (headlines == null) {
            headlines = getHeadlines(1);
        }

        if (headlines != null) {
            // Makes one page per started pair. With 5 headlines, i is 0, 2 and 4, which gives 3
            // pages, and the last page binds one headline.
            for (int i = 0; i < headlines.size(); i += 2) {
                // Needs the hosting activity to be a BaseActivity, or this cast throws.
                PairPagerItem item = new HeadlinePairItem((BaseActivity) getActivity(), headlines, 1);
                pairItems.add(item);
            }
        }
        // On the first bind from loadData the adapter is already set, because onViewCreated runs
        // before onStart.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A single bottom headline view is inflated once and reused. It shows only the first headline
     * of the list. The click target, image and text refresh on every call.
     */
    final View getHeadlineView(View v, int position, ArrayList items) {
        // The pre-draw listener is attached only here, once, when the view is created.
        if (headlineView == null) {
            headlineView = View.inflate(App.instance, R.layout.v_bottom_headline, null);
            headlineImage = (ImageView) headlineView.findViewById(R.id.image);
            headlineText = (TextView) headlineView.findViewById(R.id.text);
            headlineView.getViewTreeObserver().addOnPreDrawListener(
                    new BottomHeadlinePreDrawListener(this));
        }
        // Needs a non-empty list. getBottomHeadlines returns either a non-empty list or null, so
        // the first headline always exists when that method feeds this one.
        headlineView.setOnClickListener(new HeadlineClickListener(getActivity(), 1,
                (HeadLine) items.get(0)));
        imageHolder.request(headlineImage, R.drawable.translucent_background,
                ((HeadLine) items.get(0)).image_url);
        headlineText.setText(((HeadLine) items.get(0)).display_name);
        return headlineView;
    }

    /**
     * Clears and refills items. With 3 episodes and both headline lists present, the order is
     * episode 0, top headlines, episode 1, episode 2, bottom headlines.
     */
    private void buildItems(EpisodesBean bean) {
        items.clear();
        // Episode rows keep the response order; the cast assumes every entry is an EpisodeBean.
        for (int i = 0; i < bean.episodes.size(); i++) {
            HomeItem row = new HomeItem();
            row.episode = (EpisodeBean) bean.episodes.get(i);
            items.add(row);
        }

        // top headlines go right after the first episode
        if (bean.top_headlines != null && !bean.top_headlines.isEmpty()) {
            HomeItem row = new HomeItem();
            row.topHeadlines = bean.top_headlines;
            // With 0 episodes the row lands at index 0 and with 1 episode at index 1, where add(1,
            // row) would also put it; the branch keeps these cases apart.
            if (items.size() <= 1) {
                items.add(row);
            } else {
                items.add(1, row);
            }
        }

        // Always added last, which is the only row getBottomHeadlines looks at.
        if (bean.bottom_headlines != null && !bean.bottom_headlines.isEmpty()) {
            HomeItem row = new HomeItem();
            row.bottomHeadlines = bean.bottom_headlines;
            items.add(row);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter must exist before onStart, which runs after this, calls loadData.
        setupAdapter();
    }

    /**
     * Shows cached episodes at once when there are any, otherwise a loading indicator; in both
     * cases it then asks the network for fresh data.
     */
    private void loadData() {
        EpisodesBean beans = DataCache.getInstance(App.instance.getApplicationContext())
                .getEpisodes();
        if (beans != null) {
            bindEpisodes(beans);
            adapter.notifyDataSetChanged();
        } else {
            // A failure to show the indicator is logged and loading goes on.
            try {
                Toasts.showDefaultLoading(getActivity(), false);
            } catch (Exception e) {
                AppLogger.logThrowable(e);
            }
        }
        // Any earlier request is cancelled first, so only the newest callback delivers data.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        // The arguments 0 and 100 are passed to the request as given.
        pendingRequest = ApiRequests.getEpisodes(App.instance, 0, 100);
        pendingRequest.createTask(new HomeRequestCallback(this, EpisodesBean.class));
    }

    private void setupAdapter() {
        // Created each time the view is created, then attached to the list from onCreateView.
        adapter = new HomeListAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Returns the last row's bottom headlines when that row has any, otherwise null; an empty item
     * list also gives null.
     */
    final ArrayList getBottomHeadlines() {
        if (items.size() < 1) {
            return null;
        }

        int idx = items.size() - 1;
        if (items.get(idx).bottomHeadlines != null && !items.get(idx).bottomHeadlines.isEmpty()) {
            return items.get(idx).bottomHeadlines;
        } else {
            return null;
        }
    }

    /**
     * Opens the screen for a headline when clicked. The source field is the number sent to
     * analytics as the click source.
     */
    private static class HeadlineClickListener implements View.OnClickListener {

        private RecommBean.HeadLine headline;

        private Activity activity;
        private int source;

        public HeadlineClickListener(Activity activity, int source, HeadLine headline) {
            super();
            this.activity = activity;
            this.source = source;
            this.headline = headline;
        }

        /** Opens the screen that matches the headline's type. */
        @Override
        public void onClick(View v) {
            // Picks the target from the headline type. Each branch needs its own bean and a
            // non-null activity, logs the click with the source, then starts the screen. Types
            // with no branch do nothing.
            if (headline.type == 0 || headline.type == 4) {
                if (headline.recipe != null && activity != null) {
                    Analytics.save(App.instance.getApplicationContext(), 5, headline.recipe.cook_id, 1, 1,
                            source, null);
                    if (headline.type == 0) {
                        Intent intent = new Intent(App.instance.getApplicationContext(),
                                RecipeActivity.class);
                        intent.putExtra("recipe", headline.recipe);

                        // Only recipe clicks pass this analytics source to the opened screen.
                        intent.putExtra("analytics_source", 104);
                        activity.startActivity(intent);
                    } else if (headline.type == 4) {
                        Intent intent = new Intent(App.instance.getApplicationContext(),
                                DishListActivity.class);
                        intent.putExtra("recipe", headline.recipe);
                        intent.putExtra("dish_list_type", 0);
                        // The dish list title is a fixed string.
                        intent.putExtra("dish_list_title", "这道菜的作品");
                        activity.startActivity(intent);
                    }
                }
            } else if (headline.type == 1 || headline.type == 7) {
                if (headline.type == 1) {
                    // Type 1 opens a web page only when the ad bean has a non-empty jump URL.
                    if (headline.adBean != null
                            && activity != null
                            && !StringUtils.isEmpty(headline.adBean.jump_url)) {
                        Analytics.save(App.instance.getApplicationContext(), 5, headline.adBean.id, 1, 1,
                                source, null);
                        Intent intent = new Intent(App.instance.getApplicationContext(),
                                WebViewActivity.class);
                        intent.putExtra("web_view_url", headline.adBean.jump_url);
                        intent.putExtra("web_view_title", headline.adBean.title);
                        activity.startActivity(intent);
                    }
                } else {
                    // Type 7 opens the activity bean's URL with its name as the title.
                    if (headline.activityBean != null && activity != null) {
                        Analytics.save(App.instance.getApplicationContext(), 5,
                                headline.activityBean.id, 1, 1, source, null);
                        Intent intent = new Intent(App.instance,
                                WebViewActivity.class);
                        intent.putExtra("web_view_url", headline.activityBean.url);
                        intent.putExtra("web_view_title", headline.activityBean.name);
                        activity.startActivity(intent);
                    }
                }
            } else if (headline.type == 2) {
                if (headline.menuBean != null && activity != null) {
                    Analytics.save(App.instance.getApplicationContext(), 5, headline.menuBean.id, 1, 1,
                            source, null);
                    Intent intent = new Intent(App.instance.getApplicationContext(),
                            MenuActivity.class);
                    intent.putExtra("menu_bean", headline.menuBean);
                    activity.startActivity(intent);
                }
            } else if (headline.type == 3) {
                if (headline.dish != null && activity != null) {
                    Analytics.save(App.instance.getApplicationContext(), 5, headline.dish.dish_id, 1, 1,
                            source, null);
                    Intent intent = new Intent(App.instance.getApplicationContext(),
                            DishDetailActivity.class);
                    intent.putExtra("dish", headline.dish);
                    activity.startActivity(intent);
                }
            } else if (headline.type == 5
                    || headline.type == 6) {
                // With no tag there is nothing to search, so the click is dropped without logging.
                if (TextUtils.isEmpty(headline.tagString) || activity == null) {
                    return;
                }
                // The tag string's hash code stands in for a numeric id, and the tag itself goes
                // in as the text argument.
                Analytics.save(App.instance.getApplicationContext(), 5, headline.tagString.hashCode(), 1,
                        1, source, headline.tagString);
                Intent intent = new Intent(App.instance.getApplicationContext(),
                        RecipeListActivity.class);
                intent.putExtra("recipe_list_search_key", headline.tagString);
                intent.putExtra("recipe_list_title", headline.tagString);
                // Type 5 and type 6 open the same list screen with different list type values.
                if (headline.type == 5) {
                    intent.putExtra("recipe_list_type", 1);
                } else if (headline.type == 6) {
                    intent.putExtra("recipe_list_type", 3);
                }
                intent.putExtra("analytics_source", 103);
                activity.startActivity(intent);
            } else if (headline.type == 8) {
                if (headline.userBean != null && activity != null) {
                    // When user_id is not a decimal integer string, the click is not logged but
                    // the screen still opens.
                    try {
                        Analytics.save(App.instance.getApplicationContext(), 5, Integer.parseInt(headline.userBean.user_id) , 1, 1,
                                source, headline.userBean.user_id);
                    } catch (NumberFormatException e) {
                        AppLogger.logThrowable(e);
                    }
                    Intent intent = new Intent(App.instance,
                            UserActivity.class);
                    intent.putExtra("user_bean", headline.userBean);
                    activity.startActivity(intent);
                }
            } else if (headline.type == 10) {
                // The episode id is logged both as a number and as text.
                if (headline.episodeBean != null && activity != null) {
                    Analytics.save(App.instance.getApplicationContext(), 5, headline.episodeBean.id,
                            1, 1, source, headline.episodeBean.id + "");
                    Intent intent = new Intent(App.instance,
                            EpisodeDetailActivity.class);
                    intent.putExtra("episode_bean", headline.episodeBean);
                    activity.startActivity(intent);
                }
            } else if (headline.type == 11) {
                if (headline.ingredient != null && activity != null) {
                    // The ingredient name's hash code is used as the id, with the name as text.
                    Analytics.save(App.instance.getApplicationContext(), 5, headline.ingredient.n.hashCode(),
                            1, 1, source, headline.ingredient.n);
                    Intent intent = new Intent(App.instance,
                            IngredientDetailActivity.class);
                    intent.putExtra("ingredient_bean", headline.ingredient);
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Keeps a row's child views so recycled rows skip the lookups by id.
     */
    private static class EpisodeViewHolder {
        ProgressImageView image;
        TextView text;
        ImageView adImage;
    }

}
