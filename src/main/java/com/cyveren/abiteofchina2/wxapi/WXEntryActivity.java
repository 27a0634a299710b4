/*
 * Acts both as the WeChat response entry and as a recipe search screen. Launch and later intents
 * go to the WeChat API. onResp then reports the share result through WeChatShare, logs an
 * analytics event, may toast, and finishes unless onReq ran. For search, this activity holds the
 * state that the listener, adapter and runnable classes change directly: the recipes, offset,
 * keyword and handler. loadRecipes sends a paged request whose callback posts its handling onto
 * handler, and free cancels that request and drops pending posts.
 */
package com.cyveren.abiteofchina2.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.appsupport.Util;
import com.cyveren.abiteofchina2.ApiRequests;
import com.cyveren.abiteofchina2.BaseActivity;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.social.wechat.WeChatShare;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    
    private IWXAPI api;
    /**
     * Set only in onReq; while false, onResp closes the activity after reporting.
     */
    private boolean reqReceived;
    EditText searchEdit;
    /**
     * List footer that shows progress, the load-more item, error messages and the retry click.
     */
    NetWorkView netWorkView;
    ListView listView;
    BaseAdapter adapter;
    private ApiRequest request;
    
    private final int pageSize = 10;
    /**
     * Row index of the next page; AddRecipesRunnable advances it and a new search resets it to 0.
     */
    int offset = 0;
    String keyword;
    /**
     * Raw list shared with the adapter and the runnables; its elements are cast to
     * RecipeList.Recipe when bound.
     */
    ArrayList recipes = new ArrayList();
    /**
     * Created with the activity on the main thread, so posted result runnables run there.
     */
    Handler handler = new Handler();
    
    private void initViews() {
        findViewById(R.id.text_back).setVisibility(View.INVISIBLE);
        searchEdit = (EditText) findViewById(R.id.search_text);
        findViewById(R.id.search_button).setOnClickListener(new SearchClickListener(this));
        adapter = new RecipeAdapter(this);
        netWorkView = (NetWorkView)View.inflate(applicationContext, com.cyveren.lib.R.layout.v_net_work_view, null);
        netWorkView.showMoreItem();
        netWorkView.setNetWorkViewClickListener(new RetryClickListener(this));
        listView = (ListView)this.findViewById(R.id.search_listview);
        // The footer is added before setAdapter, which older platform versions require.
        listView.addFooterView(netWorkView);
        // Hidden until a search makes it visible.
        netWorkView.setVisibility(View.INVISIBLE);
        listView.setAdapter(adapter);
    }
    
    
    class ViewHolder {
        public ImageView thumbImage;
        public TextView nameText;
        public ImageView recommendImage;
        public View activityImage;
        public TextView majorText;
        public TextView favorText;
        public View root;
    }
    
    
    /**
     * Any earlier request is cancelled before a new one is made, so only one search is started
     * from here at a time.
     */
    final void loadRecipes() {
        netWorkView.showProgress();
        if(request != null){
            request.cancel();
            request = null;
        }
        // Asks for pageSize rows starting at offset; after two full pages offset is 20, so rows
        // from 20 on are requested.
        request = ApiRequests.searchRecipes(applicationContext, true, keyword,"舌尖上的中国第二季", offset, pageSize);
        request.createTask(new RecipeCallback(this, RecipeList.class));
    }
    
    @Override
    public void free() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        // A null token removes every pending post, so no result runnable runs after free.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(this, WeChatShare.getAppId(applicationContext), false);
        api.handleIntent(getIntent(), this);
        setContentView(R.layout.a_wx_share);
        initViews();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() matching the latest intent delivered to this running
        // instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Only records that a request arrived; no request type is handled.
        reqReceived = true;
        switch (req.getType()) {
        
        default:
            break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        
        // A msgid of 0 means no toast: a user cancel stays silent apart from the dispatched
        // result.
        int msgid = 0;
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            msgid = com.cyveren.lib.R.string.errcode_success;
            // 成功
            WeChatShare.dispatchResult(resp.transaction, resp.errCode, "分享成功");
            // 微信分享 响应参数
            MobclickAgent.onEvent(activityContext.getApplicationContext(), "share_weixin", "0");
            
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            WeChatShare.dispatchResult(resp.transaction, resp.errCode, "");
            // 微信分享 响应参数
            MobclickAgent.onEvent(activityContext.getApplicationContext(), "share_weixin", "1");
            
            msgid = 0;
            
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            msgid = com.cyveren.lib.R.string.errcode_deny;
            // 拒绝
            WeChatShare.dispatchResult(resp.transaction, resp.errCode, "分享失败");
            // 微信分享 响应参数
            MobclickAgent.onEvent(activityContext.getApplicationContext(), "share_weixin", "1");
            
            break;
        // Unknown codes report a failure, but unlike the other branches they log no analytics
        // event.
        default:
            msgid = com.cyveren.lib.R.string.errcode_unknown;
            // 失败
            WeChatShare.dispatchResult(resp.transaction, resp.errCode, "分享失败");
            
            break;
        }
        if (msgid != 0) {
            Util.showToastRes(WXEntryActivity.this, msgid, Toast.LENGTH_SHORT);
        }
        
        // The activity closes after a pure response but stays open when it also received a
        // request.
        if (!reqReceived) {
            finish();
        }
    }
    @Override
    protected boolean showMessageNotifycation() {
        return false;
    }
}
