/*
 * Removes the ad container header from the recipe list view and notifies the list adapter so the
 * rows redraw without it.
 */
package com.cyveren.abiteofchina2;

class RemoveAdHeaderRunnable implements Runnable {

	    final AdDeleteListener listener;

	    RemoveAdHeaderRunnable(AdDeleteListener listener){
	        this.listener = listener;
	    }

	    @Override
	    public void run() {
	        listener.activity.recipeListView.removeHeaderView(listener.activity.adContainer);
	        listener.activity.recipeAdapter.notifyDataSetChanged();
	    }


	}
