/*
 * Focuses the search box and raises the soft keyboard only when no search key is set yet, so a
 * screen opened with a query keeps the keyboard hidden.
 */
package com.cyveren.abiteofchina2;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

class ShowSearchKeyboardRunnable implements Runnable {

	    final RecipeListActivity activity;

	    ShowSearchKeyboardRunnable(RecipeListActivity activity){
	        this.activity = activity;
	    }
	    @Override
	    public void run() {
	        if (TextUtils.isEmpty(activity.searchKey)) {
	            activity.searchText.requestFocus();
	            InputMethodManager imm = (InputMethodManager) activity.searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.showSoftInput(activity.searchText, 0);
	        }
	    }

	}
