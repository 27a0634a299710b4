/*
 * Hosts the OAuth web flow from AuthActivity in the a_web layout and shows a cancelable spinner
 * while pages load. onPageLoading opens the dialog and onAuthFinished dismisses it, with the
 * progressDialog field as the state both share.
 */
package com.cyveren.lib;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.cyveren.lib.auth.AuthActivity;
import com.cyveren.lib.util.AppLogger;

public class OAuthWebActivity extends AuthActivity {
   private ProgressDialog progressDialog;


   @Override
   protected void onPageLoading() {
      AppLogger.error("onShowProgress");
      super.onPageLoading();
      try {
         // Opens a new dialog only when none is showing, so repeated page-load callbacks do not
         // stack dialogs.
         if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, "", "OAuth.....");
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setOnCancelListener(new OAuthCancelListener(this));
         }
      } catch (Exception e) {
      }
   }

   @Override
   protected void onAuthFinished() {
      AppLogger.error("onDismissProgress");
      super.onAuthFinished();
      try {
         if (progressDialog != null)
            progressDialog.dismiss();
      } catch (Exception e) {
      }
   }


   @Override
   protected WebView createWebView() {
      // Finds the view in the layout that onCreate sets, so it returns null if called before
      // setContentView has run.
      return (WebView) findViewById(R.id.web_view);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.a_web);
   }
}
