/*
 * Screen listing five social accounts, each shown with an on/off image that reflects whether that
 * service is currently authorized. onCreate creates the QZone, Evernote and Tencent Weibo helpers,
 * gives every toggle its own listener sharing one unbind-dialog listener, then calls
 * refreshBindStates. That order matters because refreshBindStates dereferences those helpers.
 * Authorization results arriving in onActivityResult are forwarded to the Sina Weibo and Tencent
 * Weibo handlers, and unbindAccount sends the unbind request for a logged-in user.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.social.evernote.EvernoteShare;
import com.cyveren.social.qzone.QZoneShare;
import com.cyveren.social.sinaweibo.WeiboTokenStore;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;
import com.cyveren.social.youdao.YoudaoOAuth;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.SimpleBean;
import com.weibo.net.Weibo;

public class SettingSNSActivity extends BaseActivity {

	private ImageView sinaBindView;
	private ImageView qqzoneBindView;
	private ImageView youdaoBindView;
	private ImageView evernoteBindView;
	private ImageView tencentBindView;

	QZoneShare qzoneShare;
	EvernoteShare evernoteShare;
	TencentWeiboAuth tencentWeiboAuth;

	public SettingSNSActivity() {
	}

	/**
	 * Queries each service independently on every call: Sina through WeiboTokenStore, QZone and
	 * Tencent by token validity, Youdao and Evernote by login state. True shows btn_on, false
	 * shows btn_off.
	 */
	final void refreshBindStates() {
		if (WeiboTokenStore.isLoggedIn(applicationContext)) {
			sinaBindView.setImageResource(R.drawable.btn_on);
		} else {
			sinaBindView.setImageResource(R.drawable.btn_off);
		}

		if (qzoneShare.isTokenValid()) {
			qqzoneBindView.setImageResource(R.drawable.btn_on);
		} else {
			qqzoneBindView.setImageResource(R.drawable.btn_off);
		}

		if (YoudaoOAuth.getInstance(activityContext).isLoggedIn()) {
			youdaoBindView.setImageResource(R.drawable.btn_on);
		} else {
			youdaoBindView.setImageResource(R.drawable.btn_off);
		}

		if (evernoteShare.isLoggedIn()) {
			evernoteBindView.setImageResource(R.drawable.btn_on);
		} else {
			evernoteBindView.setImageResource(R.drawable.btn_off);
		}

		if (tencentWeiboAuth.isTokenValid()) {
			tencentBindView.setImageResource(R.drawable.btn_on);
		} else {
			tencentBindView.setImageResource(R.drawable.btn_off);
		}
	}

	/**
	 * Does nothing when the app user is not logged in. Otherwise it builds the unbind request for
	 * the given snsId and channel and runs it with a listener that parses the reply as a
	 * SimpleBean.
	 */
	final void unbindAccount(String snsId, String channel) {
		if (UserAccount.getInstance(applicationContext).isLoggedIn()) {
			ApiRequests.buildUnbindSocialRequest(getApplicationContext(), snsId,
					channel).createTask(new SettingSNSRequestListener(this,
					SimpleBean.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both handlers whatever its requestCode; no filtering happens here.
		Weibo.getInstance().authorizeCallBack(requestCode, resultCode, data);
		tencentWeiboAuth.onAuthResult(requestCode, resultCode, data,
				new TencentWeiboAuthListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_setting_sns);

		// QZoneShare comes from getInstance, while the Evernote and Tencent helpers are created
		// new for this screen.
		qzoneShare = QZoneShare.getInstance(activityContext);
		evernoteShare = new EvernoteShare(activityContext);
		tencentWeiboAuth = new TencentWeiboAuth(activityContext);

		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		TextView backButton = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text_back, null);
		backButton.setOnClickListener(new SNSBackClickListener(this));

		titleBar.addLeftView(backButton);

		TextView titleView = (TextView) View.inflate(applicationContext,
				R.layout.v_title_text, null);
		titleView.setText("账号授权");
		titleBar.addLeftView(titleView);

		sinaBindView = (ImageView) findViewById(R.id.sina_bind);
		qqzoneBindView = (ImageView) findViewById(R.id.qqzone_bind);
		youdaoBindView = (ImageView) findViewById(R.id.youdao_bind);
		evernoteBindView = (ImageView) findViewById(R.id.evernote_bind);
		tencentBindView = (ImageView) findViewById(R.id.tencent_bind);

		// One listener instance is shared by all five toggles.
		SNSUnbindDialogListener unbindDialogListener = new SNSUnbindDialogListener(
				this);
		sinaBindView.setOnClickListener(new WeiboBindClickListener(this,
				unbindDialogListener));
		qqzoneBindView.setOnClickListener(new QzoneAuthToggleListener(this,
				unbindDialogListener));
		youdaoBindView.setOnClickListener(new CloudNoteAuthToggleListener(this,
				unbindDialogListener));
		evernoteBindView.setOnClickListener(new EvernoteAuthToggleListener(
				this, unbindDialogListener));
		tencentBindView
				.setOnClickListener(new TencentWeiboAuthToggleListener(this,
						unbindDialogListener));
		refreshBindStates();
	}
}
