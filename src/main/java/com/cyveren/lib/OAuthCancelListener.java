/*
 * Cancel callback for the OAuth progress dialog, holding the activity that showed the dialog.
 */
package com.cyveren.lib;

import android.content.DialogInterface;

class OAuthCancelListener implements DialogInterface.OnCancelListener {
   final OAuthWebActivity activity;

   OAuthCancelListener(OAuthWebActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(DialogInterface dialog) {

   }
}
