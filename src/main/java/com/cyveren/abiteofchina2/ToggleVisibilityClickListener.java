/*
 * On click, hides the clicked view and hiddenView and shows shownView. Nothing reverses this, so a
 * later click only hides views that are already hidden.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.TextView;

class ToggleVisibilityClickListener implements View.OnClickListener {

	    private final TextView hiddenView;
	    private final TextView shownView;
	    final RecipeActivity activity;

	    ToggleVisibilityClickListener(RecipeActivity activity,TextView hiddenView,TextView showView){
	        this.activity = activity;
	        this.hiddenView = hiddenView;
	        shownView = showView;
	    }


	    @Override
	    public void onClick(View v) {
	        v.setVisibility(View.GONE);
	        hiddenView.setVisibility(View.GONE);
	        shownView.setVisibility(View.VISIBLE);
	    }
	}
