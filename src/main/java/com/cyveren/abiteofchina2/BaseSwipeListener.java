/*
 * Turns a left-to-right swipe into the activity's fling-finish handling unless isBlockFlingFinish
 * reports it blocked; right-to-left swipes do nothing.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.view.swipeback.SwipeBackLayout;

class BaseSwipeListener implements SwipeBackLayout.SwipeListener {

	    final BaseActivity activity;

	    BaseSwipeListener(BaseActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onSwipeFromRightToLeft() {

	    }

	    @Override
	    public void onSwipeFromLeftToRight() {
	        if(!activity.isBlockFlingFinish()){
	            activity.onBlockFlingFinish();
	        }
	    }

}
