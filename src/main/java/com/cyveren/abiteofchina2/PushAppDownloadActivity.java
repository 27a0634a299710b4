/*
 * Displays an app promoted by a push message, using the PushAppBean passed as the "push_app_bean"
 * extra. onCreate reads the bean, adds a close button to the title bar and calls bindViews.
 * bindViews fills the icon, name, description and image, and shows a block of fixed download
 * details only for type 0. The download button gets a DownloadClickListener bound to this
 * activity. openDownloadUrl first tries to launch open_url through AppLauncher and, if that
 * returns false, opens url with an ACTION_VIEW intent.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.AppLauncher;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.lib.view.ImageViewHolder;
import com.cyveren.recipe.bean.PushObjectBeans;
import com.cyveren.recipe.widget.TitleBar;

public class PushAppDownloadActivity extends BaseActivity {
    private PushObjectBeans.PushAppBean appBean;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_push_app);

        Bundle bundle = getIntent().getExtras();
        // appBean is assigned only when the extras contain the key; otherwise the field keeps its
        // null default.
        if (bundle != null &&  bundle.containsKey("push_app_bean")) {
            appBean = (PushObjectBeans.PushAppBean) bundle.get("push_app_bean");
        }
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.color.white);
        // The close control is a plain TextView whose background is the close drawable.
        // FinishClickListener receives this activity.
        TextView rightButton = new TextView(this);
        rightButton.setBackgroundResource(R.drawable.btn_close);
        rightButton.setOnClickListener(new FinishClickListener(this));

        titleBar.addRightView(rightButton);
        bindViews();
    }

    private void bindViews(){
        ImageView iconImageView = (ImageView) findViewById(R.id.app_icon);
        // When the icon URL is empty, no request is made and the default drawable is set directly.
        // Otherwise the holder loads the URL, with the same drawable as placeholder.
        ImageViewHolder iconHolder = new ImageViewHolder(getApplicationContext());
        if(!StringUtils.isEmpty(appBean.icon)){
            iconHolder.request(iconImageView,com.cyveren.lib.R.drawable.image_default_color, appBean.icon);
        }else{
            iconImageView.setImageResource(com.cyveren.lib.R.drawable.image_default_color);
        }

        TextView appNameTextView = (TextView) findViewById(R.id.app_name);
        appNameTextView.setText(appBean.name);

        LinearLayout downloadInfoLayout = (LinearLayout) findViewById(R.id.app_info_layout);
        // Type 0 shows the download-info block, filled with fixed text; any other type hides the
        // whole block.
        if(appBean.type == 0){
            downloadInfoLayout.setVisibility(View.VISIBLE);
            TextView appDownloadNumTextView = (TextView) findViewById(R.id.app_download_num);
            appDownloadNumTextView.setText("1200万次下载");


            TextView appVersionTextView =(TextView) findViewById(R.id.app_version);
            // A version line is shown only for the two exact names matched here; for every other
            // name it is hidden.
            if(appBean.name.equals("豆果美食")){
                appVersionTextView.setVisibility(View.VISIBLE);
                appVersionTextView.setText("版本:4.3");
            }else if(appBean.name.equals("美食日记")){
                appVersionTextView.setVisibility(View.VISIBLE);
                appVersionTextView.setText("版本:1.2");
            }else{
                appVersionTextView.setVisibility(View.GONE);
            }

            TextView memorySizeTextView = (TextView) findViewById(R.id.app_memory_size);
            memorySizeTextView.setText("大小:4.8M");

            TextView infoTextView = (TextView)findViewById(R.id.app_info);
            infoTextView.setText("语言:中文");

            TextView fromTextView =(TextView)findViewById(R.id.app_from_market);
            fromTextView.setText("来自:360手机助手");
        }else{
            downloadInfoLayout.setVisibility(View.GONE);
        }

        TextView appIntoTextView = (TextView) findViewById(R.id.app_info_introduce);
        appIntoTextView.setText(appBean.content);

        ImageView appImage =(ImageView) findViewById(R.id.app_image_introduce);
        ImageViewHolder introImageHolder = new ImageViewHolder(getApplicationContext());
        // The intro image follows the same rule as the icon, using its own ImageViewHolder: an
        // empty URL shows the default drawable, otherwise the URL is requested with that drawable
        // as placeholder.
        if(!StringUtils.isEmpty(appBean.image)){
            introImageHolder.request(appImage,com.cyveren.lib.R.drawable.image_default_color, appBean.image);
        }else{
            appImage.setImageResource(com.cyveren.lib.R.drawable.image_default_color);
        }

        Button downloadButton = (Button) findViewById(R.id.app_download_btn);
        downloadButton.setOnClickListener(new DownloadClickListener(this));
    }

    // Falls back to opening the download URL when the app cannot be opened directly.
    final void openDownloadUrl(){
        if(!AppLauncher.launchAppUrl(PushAppDownloadActivity.this, appBean.open_url)){
            if (Util.isWifiConnected(getApplicationContext())) {
                // The URL is trimmed before parsing, so surrounding whitespace does not end up in
                // the Uri.
                Uri uri = Uri.parse(appBean.url.trim());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                Uri uri = Uri.parse(appBean.url.trim());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }
}
