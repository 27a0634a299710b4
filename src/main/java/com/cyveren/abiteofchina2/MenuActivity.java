/*
 * Shows one menu, passed as a MenuBean under "menu_bean" in the launch intent, as a ListView with
 * a header describing the menu, a footer that shows load state, and paged recipe rows. initViews
 * wires the title bar, share widget, header, footer ad, floating ad, adapter and load-more scroll
 * listener, and onCreate then calls loadRecipes. Each load asks for pageSize rows at the current
 * page, turns load-more off while it runs and hands results to MenuRecipeListCallback. Back
 * presses and fling-to-close are held back while the share widget is visible. free() cancels the
 * pending request, drops queued handler tasks and clears items.
 */
package com.cyveren.abiteofchina2;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.MenuBean;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.ShareWidget;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.widget.LoadMoreScrollListener;

import java.util.ArrayList;

public class MenuActivity extends BaseActivity {
    /**
     * Stays null if the intent lacks the extra, yet initViews reads menuBean.title directly, so
     * the extra must be provided.
     */
    MenuBean menuBean;

    private ListView recipeList;
    BaseAdapter adapter;
    NetWorkView footerView;
    LoadMoreScrollListener scrollListener;
    View footerAdView;
    private ImageView footerAdImage;
    View floatAdContainer;
    ImageView thumbAdImage;
    ImageView adImage;
    private ApiRequest request;

    private ShareWidget shareWidget;
    Animation slideInAnim;
    Animation slideOutAnim;

    /**
     * Rows requested per load.
     */
    private final int pageSize = 10;

    /**
     * Starts at 0 and is sent as-is with each request; this class never changes it.
     */
    int page = 0;
    ArrayList items = new ArrayList();
    Handler handler=new Handler();

    /**
     * Holds the child views of one recipe row.
     */
    class ViewHolder{
        public ImageView image;
        public TextView title;
        public TextView subtitle;
        public ImageView recommendImage;
        public View activityImage;
        public View itemRoot;
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);

        TextView backBtn = (TextView) View.inflate(applicationContext, R.layout.v_title_text_back, null);
        backBtn.setOnClickListener(new MenuCloseClickListener(this));
        titleBar.addLeftView(backBtn);

        TextView titleText = (TextView) View.inflate(applicationContext, R.layout.v_title_text, null);
        titleText.setText("菜单");
        titleBar.addLeftView(titleText);

        initShareWidget();
        ShareToggleClickListener.addButton(titleBar, shareWidget);

        View topView =View.inflate(applicationContext, R.layout.v_menu_header, null);

        TextView titleView = (TextView) topView.findViewById(R.id.menu_title);
        titleView.setText(menuBean.title);

        TextView descView = (TextView) topView.findViewById(R.id.menu_description);
        // The description is trimmed and shown only when non-empty; otherwise its view is removed
        // from layout.
        if (!StringUtils.isEmpty(menuBean.description)) {
            descView.setText(menuBean.description.trim());
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        TextView activityView = (TextView) topView.findViewById(R.id.activity_text);
        if (StringUtils.isEmpty(menuBean.act_des)) {
            topView.findViewById(R.id.activity_layout).setVisibility(View.GONE);
        } else {
            // The label " 活动详情 " is 6 characters, so both spans cover indexes 0 to 5: that label
            // gets a red background and white text, while the space and act_des after it keep the
            // default style.
            String text = " 活动详情 ".concat(" " + menuBean.act_des);
            SpannableString spannableStr = new SpannableString(text);
            spannableStr.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.red)), 0, " 活动详情 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, " 活动详情 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activityView.setText(spannableStr);
        }

        TextView authorName = (TextView) topView.findViewById(R.id.menu_author_name);
        // A null author or empty nick leaves the layout's default text, but the click listener is
        // set either way.
        if (menuBean.author != null && !StringUtils.isEmpty(menuBean.author.nick)) {
            authorName.setText(menuBean.author.nick);
        }
        authorName.setOnClickListener(new MenuAuthorClickListener(this));

        initFooterAd();
        initFloatAd();

        adapter = new MenuRecipeAdapter(this);

        recipeList = (ListView) findViewById(R.id.menu_recipelist);
        // Header and footer are added before setAdapter, which older ListView versions require.
        recipeList.addHeaderView(topView);

        footerView = (NetWorkView) View.inflate(getApplicationContext(), com.cyveren.lib.R.layout.v_net_work_view, null);
        // The footer starts in its show-more state; loadRecipes switches it to progress.
        footerView.showMoreItem();

        recipeList.addFooterView(footerView);
        recipeList.setAdapter(adapter);

        scrollListener = new MenuReloadListener(this);

        recipeList.setOnScrollListener(scrollListener);
    }

    private void initFloatAd() {
        // With no float ad the container is hidden and slideInAnim, slideOutAnim,
        // floatAdContainer, adImage and thumbAdImage all stay null.
        if (menuBean.flt_ad == null) {
            findViewById(R.id.float_ad_container).setVisibility(View.GONE);
        } else {
            slideInAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_left_in);
            slideOutAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_left_out);
            slideOutAnim.setAnimationListener(new MenuAdAnimationListener(this));

            floatAdContainer = findViewById(R.id.float_ad_container);
            adImage = (ImageView) floatAdContainer.findViewById(R.id.ad_image);
            thumbAdImage = (ImageView) floatAdContainer.findViewById(R.id.thumb_ad_image);

            thumbAdImage.setOnClickListener(new MenuAdToggleClickListener(this));
            adImage.setOnClickListener(new MenuFloatAdClickListener(this));

            // The pre-draw listener runs just before each draw of the container, once its size is
            // known.
            floatAdContainer.getViewTreeObserver().addOnPreDrawListener(new MenuLayoutSizeListener(this));

            // The thumbnail shows the translucent placeholder until its image arrives.
            imageViewHolder.request(thumbAdImage,R.drawable.translucent_background,menuBean.flt_ad.thumb_url);
        }
    }

    private void initFooterAd() {
        footerAdView = View.inflate(applicationContext, R.layout.v_menu_footer_ad_item, null);
        footerAdImage = (ImageView) footerAdView.findViewById(R.id.image);
        footerAdImage.setOnClickListener(new MenuBottomAdClickListener(this));

        footerAdView.getViewTreeObserver().addOnPreDrawListener(new MenuHeaderLayoutListener(this));
    }

    final View getFooterView(){
        // Requests the bottom ad image on every call; menuBean.btm_ad must be non-null here.
        imageViewHolder.request(footerAdImage,R.drawable.translucent_background,menuBean.btm_ad.image_url);
        return footerAdView;
    }

    private void initShareWidget() {
        shareWidget = (ShareWidget) findViewById(R.id.share_widget);
        shareWidget.setActivity(activityContext,ShareWidget.SHARE_TYPE_MENU);
        shareWidget.setDataBean(menuBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without the extra, menuBean stays null.
        if (bundle != null && bundle.containsKey("menu_bean")) {
            menuBean = (MenuBean) bundle.getSerializable("menu_bean");
        }
        setContentView(R.layout.a_menu);
        initViews();

        loadRecipes();

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (adapter != null) {
            // Refreshes visible rows when the screen comes back into view.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Image resources are released on stop; onStart only refreshes the adapter and does not
        // request them again.
        imageViewHolder.free();
    }

    final void loadRecipes() {
        footerView.showProgress();
        // Load-more is switched off until the callback re-enables it, so scrolling cannot start a
        // second load for the same page.
        scrollListener.setLoadMoreEnabled(false);
        // Replaces the request field with the new request; the previous one is not cancelled here.
        request=ApiRequests.getMenuRecipes(applicationContext, menuBean.id, page,pageSize);
        request.createTask(new MenuRecipeListCallback(this,RecipeList.class));
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Only the key-down of Back is consumed while sharing is open; that press hides the widget
        // instead of closing the activity, and other events go to super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            && (shareWidget != null) && (shareWidget.getVisibility() == View.VISIBLE)) {
            shareWidget.hide();
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override protected boolean isBlockFlingFinish() {
        // While the share widget is visible, a fling cannot close the activity.
        if ((shareWidget != null) && (shareWidget.getVisibility() == View.VISIBLE)) {
            return true;
        } else {
            return super.isBlockFlingFinish();
        }
    }

    @Override
    public void free() {
        if (this.request != null) {
            this.request.cancel();
            this.request = null;
        }
        handler.removeCallbacksAndMessages(null);
        // Clears the loaded rows after the request and handler tasks are stopped.
        items.clear();
    }

}
