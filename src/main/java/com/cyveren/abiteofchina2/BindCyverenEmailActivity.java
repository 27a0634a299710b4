/*
 * Binds a third-party sign-in to a Cyveren email account, either by logging into an existing email
 * account or by registering a new one. onCreate reads the third-party auid and channel from the
 * intent and, for channel "1" or "2", copies the token, expiry and openId from the Weibo or QQ
 * token holders. The two form buttons then lead to submitAccount, which builds the matching
 * request. Listener and callback classes in the same package reach the private helpers through the
 * static bridge methods at the end. free cancels the login, register and bind requests and clears
 * the handler.
 */
package com.cyveren.abiteofchina2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.bean.EditUserInfoBean;
import com.cyveren.bean.UserLoginBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.social.qq.QqShareHelper;
import com.cyveren.social.qzone.QZoneShare;
import com.cyveren.social.sinaweibo.WeiboHelper;
import com.cyveren.social.sinaweibo.WeiboTokenStore;
import com.cyveren.social.tencentweibo.TencentWeiboAuth;
import com.cyveren.user.UserAccount;
import com.cyveren.user.UserLogin;

/**
 * Lets a user signed in through a third-party account log in with, or register, a Cyveren email
 * account. The third-party auid, channel and token read in onCreate go out with every request.
 */
public class BindCyverenEmailActivity extends BaseActivity {

    // 豆果邮箱账号登录请求
    private ApiRequest loginRequest;

    // 豆果邮箱账号注册请求
    private ApiRequest registerRequest;

    // 三方账号关联豆果邮箱请求
    private ApiRequest bindRequest;

    // 登录
    private final int TYPE_LOGIN = 0;

    // 注册
    private final int TYPE_REGISTER = 1;

    /**
     * 三方登录账号Auid
     */
    private String loginAuid;

    /**
     * 三方登录账号类型
     * 1：新浪微博; 2:QQ登录
     */
    String loginChannel;

    /**
     * 第三方登录授权码
     **/
    String accessToken;

    /**
     * 第三方登录授权码的有效时长，单位为秒
     **/
    String tokenExpires;

    /**
     * 第三方登录Openid
     */
    private String openId;


    /**
     * 初始化UI
     */
    private void initViews() {

        // 使用已有邮箱
        final EditText oldEmail = (EditText) findViewById(R.id.bind_old_email);
        final EditText oldPassword = (EditText) findViewById(R.id.bind_old_password);
        // The listener gets the EditText objects rather than their text, so it can read what is in
        // them when the button is clicked.
        findViewById(R.id.bind_old_email_btn).setOnClickListener(new BindOldEmailClickListener(this, oldEmail, oldPassword));

        // 注册新邮箱
        final EditText newEmail = (EditText) findViewById(R.id.bind_new_email);
        final EditText newPassword = (EditText) findViewById(R.id.bind_new_password);
        final EditText newNick = (EditText) findViewById(R.id.bind_new_nick);
        // The new-account listener also gets the nickname field, which the register request sends
        // and the login request leaves out.
        findViewById(R.id.bind_new_email_btn).setOnClickListener(
                new EmailPasswordNicknameClickListener(this, newEmail, newPassword, newNick));
    }

    /**
     * Fetches the Sina Weibo profile for the stored user id; type is passed on to the listener
     * unchanged.
     */
    private void authorizeSinaWeibo(int type) {
        WeiboHelper.fetchUserInfo(activityContext, WeiboTokenStore.userId, new SinaWeiboAuthListener(this, type));
    }

    /**
     * Sends the form as a login to an existing account (type 0) or as a new registration (type 1);
     * any other type does nothing. Each branch shows a loading dialog and cancels a pending
     * request of the same kind first, so at most one login and one register request are in flight.
     * The email and password go to the callback with the expected response type.
     */
    final void submitAccount(final int type, final String email, final String password, final String nick,
                                   final String userPhoto, final String location, final String gender, final String introduction) {

        if(type == TYPE_LOGIN) {
            Toasts.showLoading(activityContext, "登录", "正在登录，请稍候。");

            if (loginRequest != null) {
                loginRequest.cancel();
                loginRequest = null;
            }

            // Profile fields and the third-party token data travel with the credentials; there is
            // no nickname here, unlike the register request.
            loginRequest = ApiRequests.buildBindOldAccountRequest(applicationContext, loginAuid, loginChannel, email, password, userPhoto, location, gender, introduction, accessToken, tokenExpires, openId);
            loginRequest.createTask(new EmailLoginCallback(this, UserLoginBean.class, email, password));

        } else if (type == TYPE_REGISTER) {
            Toasts.showLoading(activityContext, "注册", "正在注册您的帐号，请稍候。");

            if (registerRequest != null) {
                registerRequest.cancel();
                registerRequest = null;
            }

            registerRequest = ApiRequests.buildBindNewAccountRequest(applicationContext, loginAuid, loginChannel, email, password, nick, userPhoto, location, gender, introduction, accessToken, tokenExpires, openId);
            registerRequest.createTask(new ThirdPartyBindCallback(this, UserLoginBean.class, email, password));
        }
    }

    /**
     * Persists the login result returned by the server; callbacks reach it through the static
     * saveUserLogin bridge.
     */
    private void saveUserLogin(UserLoginBean bean) {
        UserLogin login = new UserLogin(getApplicationContext());
        login.saveLoginResult(bean);
    }

    private void showToast(String msg) {
        Toasts.showToast(activityContext, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Signs in with the third-party identity and cancels any earlier bind request first. The int
     * channel becomes text through channel + "", so 2 is sent as "2".
     */
    final void bindThirdParty(String auid, String nick, String account, int channel, String gender) {

        if (bindRequest != null) {
            bindRequest.cancel();
            bindRequest = null;
        }

        bindRequest = ApiRequests.buildSinaSignInRequest(getApplicationContext(), auid, nick, account, channel + "", gender);
        bindRequest.createTask(new LoginResponseHandler(this, UserLoginBean.class));

    }

    /**
     * Pushes the stored account profile to the server. With no photo URL, a request with nickname,
     * gender and introduction goes out only if an introduction exists; with neither a photo nor an
     * introduction, nothing is sent. With a photo URL, the image is loaded first and
     * AvatarUploadCallback gets it.
     */
    final void loadUserInfo() {

        if(StringUtils.isEmpty(UserAccount.getInstance(getApplicationContext()).photoUrl)){

            if(!StringUtils.isEmpty(UserAccount.getInstance(getApplicationContext()).introduction)){

                AppLogger.error("--------------introduction : " + UserAccount.getInstance(getApplicationContext()).introduction);

                ApiRequests.buildUploadUserPhotoRequest(
                        getApplicationContext(),
                        null,
                        UserAccount.getInstance(getApplicationContext()).nickname,
                        UserAccount.getInstance(getApplicationContext()).gender,
                        -1,
                        -1,
                        UserAccount.getInstance(getApplicationContext()).introduction).createTask(new EmptyResponseHandler(this, EditUserInfoBean.class));

            }

        } else {

            AppLogger.error("--------------userPhoto : " + UserAccount.getInstance(getApplicationContext()).photoUrl);
            AppLogger.error("--------------introduction : " + UserAccount.getInstance(getApplicationContext()).introduction);

            new ImageLoader(getApplicationContext(), UserAccount.getInstance(getApplicationContext()).photoUrl).load(new AvatarUploadCallback(this));

        }

    }

    /**
     * Requests the QQ user profile; type is passed on to QqAuthListener.
     */
    final void authorizeQq(int type) {
        QqShareHelper.requestUserInfo(applicationContext, new QqAuthListener(this, type));
    }

    /**
     * 开启后台线程
     **/
    final void startAuthThread(int type) {
        // SocialInfoFetchThread runs on its own thread and gets the type.
        new SocialInfoFetchThread(this, type).start();
    }

    final void authorizeTencentWeibo(int type) {
        // Unlike the other providers, this auth object is built from the activity itself rather
        // than the application context.
        TencentWeiboAuth weiboAuth = new TencentWeiboAuth(this);
        weiboAuth.fetchUserInfo(new BindTencentCallback(this, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_bind_cyveren_email);

        loginAuid = getIntent().getStringExtra("login_auid");

        loginChannel = getIntent().getStringExtra("login_channel");

        // A missing "login_channel" extra matches neither branch. "1" is Sina
        // Weibo and "2" is QQ, as the field comment says.
        if(String.valueOf(1).equals(loginChannel)) {

            try{

                // An exception anywhere in this block is logged, and setup goes on. Fields not
                // reached before the failure stay as they were, null at first.
                accessToken = WeiboTokenStore.getToken(applicationContext).getToken();

                // The expiry is divided by 1000 before being stored as text, to match the seconds
                // unit in the field comment; for a long value, 7200000 becomes "7200".
                tokenExpires = String.valueOf((WeiboTokenStore.getToken(applicationContext).getExpiresTime() / 1000L));

                openId = WeiboTokenStore.userName;

            } catch (Exception e){
                AppLogger.logThrowable(e);
            }

        } else if (String.valueOf(2).equals(loginChannel)){

            try{
                accessToken = QZoneShare.accessToken;

                // Same seconds conversion as the Weibo branch, applied to the QZone expiry value.
                tokenExpires = String.valueOf((QZoneShare.expiresIn / 1000L));

                openId = "";
            } catch (Exception e){
                AppLogger.logThrowable(e);
            }

        }

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);

        TextView backView = (TextView) View.inflate(applicationContext, R.layout.v_title_text_back, null);
        backView.setOnClickListener(new BindEmailCloseListener(this));
        titleBar.addLeftView(backView);

        TextView text = (TextView) View.inflate(getApplicationContext(), R.layout.v_title_text, null);
        text.setText("完善信息");
        titleBar.addLeftView(text);

        initViews();
    }

    @Override
    public void free() {
        if (loginRequest != null) {
            loginRequest.cancel();
            loginRequest = null;
        }

        if (registerRequest != null) {
            registerRequest.cancel();
            registerRequest = null;
        }

        if (bindRequest != null) {
            bindRequest.cancel();
            bindRequest = null;
        }

        // Drops every pending message and runnable on handler, so none of them runs after free.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled here; every other key and event goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // If the intent carries any extras, Back returns to LoginActivity instead of the
            // previous screen. CLEAR_TOP removes activities stacked above an existing
            // LoginActivity, and returning true consumes the event.
            if(getIntent().getExtras() != null) {

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

                finish();

                return true;

            } else {
                return super.onKeyDown(keyCode, event);
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    // Entry points for the callbacks and listeners
    static void showToast(final BindCyverenEmailActivity activity, final String msg) {
        activity.showToast(msg);
    }

    static void saveUserLogin(final BindCyverenEmailActivity activity, final UserLoginBean bean) {
        activity.saveUserLogin(bean);
    }

    static void authorizeSinaWeibo(final BindCyverenEmailActivity activity, final int type) {
        activity.authorizeSinaWeibo(type);
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper; free
     * clears it.
     */
    Handler handler = new Handler();
}
