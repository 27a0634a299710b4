/*
 * Shows the signed-in user's favorite recipes in a pull-to-refresh list, loaded in pages through
 * ApiRequests.getFavorites, with a network footer view that shows progress and retry. onCreate
 * builds the views, then calls loadFavorites(false). The refresh, retry and scroll listeners and
 * FavoritesRecipeListCallback all receive this activity and share its state: recipes, pageIndex,
 * the footer and the request fields. loadFavorites turns off pull-to-refresh and load-more while a
 * request is in flight. free cancels both pending requests, drops queued handler work and empties
 * recipes.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.PullToRefreshListView;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.SimpleBean;
import com.cyveren.widget.LoadMoreScrollListener;

import java.util.ArrayList;

public class MyFavoritesActivity extends BaseActivity {
    BaseAdapter adapter;
    NetWorkView footerView;
    ApiRequest favoritesRequest;
    /**
     * Passed as the page-size argument of every getFavorites call.
     */
    private final int pageSize=10;
    /**
     * Item offset sent as the paging argument of getFavorites; FavoritesLoadSuccessTask advances it.
     */
    int pageIndex=0;
    /**
     * Raw list of loaded recipes; clearList and free empty it.
     */
    ArrayList recipes=new ArrayList();
    LoadMoreScrollListener scrollListener;
    PullToRefreshListView listView;
    /**
     * Bound to the thread that builds the activity; free removes all of its callbacks and messages
     * by passing a null token.
     */
    Handler handler=new Handler();
    private com.cyveren.lib.loader.ApiRequest uncollectRequest;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_favorites);
        initViews();
        loadFavorites(false);
    }

    private void initViews() {
        TitleBar titleBar=(TitleBar) findViewById(R.id.title_bar);
        TextView leftTextView =(TextView) View.inflate( applicationContext, R.layout.v_title_text_back, null);
        leftTextView.setOnClickListener(new FavoritesCloseClickListener(this));
        titleBar.addLeftView(leftTextView);
        TextView textView = (TextView) View.inflate(applicationContext, R.layout.v_title_text, null);
        textView.setText("我的收藏");
        titleBar.addLeftView(textView);

        listView=(PullToRefreshListView) findViewById(R.id.my_favorite_list_thrumb);

        adapter=new FavoritesRecipeAdapter(this);
        listView.setDivider(null);
        listView.setFastScrollEnabled(true);
        listView.setOnRefreshListener(new FavoritesRefreshListener(this));
        // The footer starts in the "more items" state and is switched to progress by
        // loadFavorites.
        footerView=(NetWorkView) View.inflate(getApplicationContext(), com.cyveren.lib.R.layout.v_net_work_view, null);
        footerView.showMoreItem();
        // The footer is attached before setAdapter; an older Android ListView throws if a footer
        // is added after its adapter is set.
        listView.addFooterView(footerView);

        footerView.setNetWorkViewClickListener(new FavoritesRetryClickListener(this));

        listView.setAdapter(adapter);

        scrollListener = new FavoritesReloadListener(this);
        listView.setAutoLoadListScrollListener(scrollListener);
    }

    @Override public void free() {
        if(favoritesRequest!=null){
            favoritesRequest.cancel();
            favoritesRequest=null;
        }
        if (uncollectRequest != null) {
            uncollectRequest.cancel();
            uncollectRequest = null;
        }
        handler.removeCallbacksAndMessages(null);
        recipes.clear();
    }

    @Override protected void onStart() {
        super.onStart();
        // Redraws rows each time the activity returns to the foreground, but only once initViews
        // has run and the list is visible.
        if (adapter != null && listView != null && listView.getVisibility() == View.VISIBLE)
            adapter.notifyDataSetChanged();
    }

    @Override protected void onStop() {
        super.onStop();
        // imageViewHolder is inherited from BaseActivity and is freed whenever the activity stops.
        imageViewHolder.free();
    }

    void loadFavorites(boolean append) {
        footerView.showProgress();
        listView.setRefreshable(false);
        scrollListener.setLoadMoreEnabled(false);

        // free only cancels the request held in this field, so overwriting it without cancelling
        // would leave the earlier request running untracked.
        if (favoritesRequest != null) {
            favoritesRequest.cancel();
            favoritesRequest = null;
        }

        // pageIndex is read at call time, so callers must update it before calling loadFavorites
        // to fetch a different page.
        favoritesRequest = ApiRequests.getFavorites(applicationContext, UserAccount.getInstance(applicationContext).userId,
                pageIndex, pageSize,"");
        // The append flag is handed to the callback, which decides whether results extend or
        // replace the list.
        favoritesRequest.createTask(new FavoritesRecipeListCallback(this, RecipeList.class, append));
    }

    void openRecipe(RecipeList.Recipe recipe) {
        // Every item here is a favorite, so the recipe is marked collected and the like state is
        // passed as 1 before RecipeActivity opens.
        recipe.collect_status = 1;
        Intent intent = new Intent(applicationContext, RecipeActivity.class);
        Bundle bundle =new Bundle();
        bundle.putSerializable("recipe", recipe);
        bundle.putInt("recipe_like_state", 1);
        intent.putExtras(bundle);
        intent.putExtra("analytics_source", 501);
        startActivity(intent);
    }

    final void uncollectRecipe(int position,RecipeList.Recipe recipe) {
        Toasts.showDefaultLoading(this, false);

        // The request is keyed by recipe.cook_id. CancelCollectCallback receives the recipe so it
        // can act on that item when the server replies.
        uncollectRequest = ApiRequests.cancelCollect(applicationContext,UserAccount.getInstance(applicationContext).userId, recipe.cook_id);
        uncollectRequest.createTask(new CancelCollectCallback(this, SimpleBean.class, recipe));
    }

    class FavoriteViewHolder{
        public View rootView;
        public ImageView iconView;
        public TextView titleView;
        public TextView activityImage;
        public TextView majorText;
        public TextView favorText;
        public ImageView recommendImage;
    }
    final void clearList() {
        // The footer is re-added only when the list has none, so a cleared list again has a place
        // to show progress for the next load.
        if (listView.getFooterViewsCount() == 0)
            listView.addFooterView(footerView);

        recipes.clear();
    }
}
