/*
 * Runs a login screen with an email-or-phone form and third-party sign-in. initViews builds the
 * title bar with back and register actions and hands every button to a listener object that holds
 * this activity. Submitting trims the account, shows a loading toast and passes email or phone
 * plus password to a UserLogin request. Third-party results enter through login(auid, channel),
 * which posts a fail or success task and, on success, starts one check request whose callback
 * receives a UserLoginBean. free() drops queued handler tasks and cancels that request.
 */
package com.cyveren.abiteofchina2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Toasts;
import com.cyveren.bean.UserLoginBean;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.user.UserLogin;
import com.weibo.net.Weibo;

public class LoginActivity extends BaseActivity {
    EditText emailField;
    EditText passwordField;
    private UserLogin loginRequest;
    /**
     * The single in-flight third-party check request, kept so login can cancel an earlier one and
     * free can cancel it on teardown.
     */
    private ApiRequest requestHandle;
    /**
     * Runs the auth fail and success tasks posted by login.
     */
    Handler handler = new Handler();
    Runnable loginSuccessTask=new LoginSuccessTask(this);

    private void initViews() {

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TextView backBtn=(TextView)View.inflate(applicationContext, R.layout.v_title_text_back, null);
        backBtn.setOnClickListener(new LoginCloseListener(this));
        titleBar.addLeftView(backBtn);

        TextView titleText=(TextView)View.inflate(applicationContext, R.layout.v_title_text, null);
        titleText.setText("登录");
        titleBar.addLeftView(titleText);

        // The register text sits inside a wrapper layout, so the wrapper goes into the title bar
        // while the click listener goes on the inner title_right_btn.
        View wrap = View.inflate(applicationContext, R.layout.v_title_right_text, null);
        TextView registerBtn = (TextView)wrap.findViewById(R.id.title_right_btn);
        registerBtn.setText("注册");
        titleBar.addRightView(wrap);

        registerBtn.setOnClickListener(new LoginRegisterListener(this));

        TextView forgetPassword = (TextView) findViewById(R.id.forget_password);
        forgetPassword.setOnClickListener(new LoginForgotPasswordListener(this));

        emailField = (EditText) findViewById(R.id.login_edittext_email);
        passwordField = (EditText) findViewById(R.id.login_edittext_password);

        Button doneBtn=(Button)findViewById(R.id.confirm);
        doneBtn.setOnClickListener(new LoginSubmitListener(this));

        findViewById(R.id.login_sina_txt).setOnClickListener(new LoginWeiboListener(this));
        findViewById(R.id.login_qq_txt).setOnClickListener(new LoginQqListener(this));
    }

    final void showToast(String text){
        Toasts.showToast(activityContext, text, Toast.LENGTH_SHORT);
    }

    @Override
    public void free() {
        // A null token removes every queued callback and message, so auth tasks posted by login do
        // not run after teardown.
        handler.removeCallbacksAndMessages(null);
        if (this.requestHandle != null) {
            this.requestHandle.cancel();
            this.requestHandle = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded here, whatever its request code, so the Weibo SDK can
        // finish its authorization flow.
        Weibo.getInstance().authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);
        initViews();
    }

    final void login(String auid, int channel) {
        // An empty id or the literal "0" counts as a failed authorization: only the fail task is
        // posted and no request is sent.
        if ((StringUtils.isEmpty(auid)) || (auid.equals("0"))) {
            handler.post(new LoginAuthFailTask(this));
            return;
        }
        handler.post(new LoginAuthSuccessTask(this));

        // Cancels the earlier check request before starting another, so at most one is held at a
        // time.
        if (this.requestHandle != null) {
            this.requestHandle.cancel();
            this.requestHandle = null;
        }

        // The channel goes out as a decimal string, e.g. 2 becomes "2".
        this.requestHandle = ApiRequests.buildCheckAuidRequest(getApplicationContext(),auid,""+channel);
        this.requestHandle.createTask(new ThirdPartyLoginCallback(this,UserLoginBean.class,auid,channel));

    }

    final void submitLogin() {
        // The account is trimmed but the password is sent exactly as typed, spaces included.
        String email = emailField.getEditableText().toString().trim();
        String pwd = passwordField.getEditableText().toString();

        Toasts.showLoading(activityContext,"登录","正在登录，请稍候。");
        startLoginRequest(activityContext, email, pwd);
    }

    public void startLoginRequest(final Activity ctx,String account,String password){
        String phone = "";
        final String email;
        // a digits-only account is treated as a phone number
        if(TextUtils.isDigitsOnly(account)){
            phone = account;
            email="";
        }else{
            email=account;
        }

        loginRequest=new UserLogin(ctx, email, phone, password, new LoginCyverenListener(this));
        loginRequest.requestLogin();
    }

    @Override
    protected void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager) this.getSystemService( Context.INPUT_METHOD_SERVICE);
        // Both fields share this window, so the email field's token closes the keyboard whichever
        // field has focus.
        imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
    }

}
