/*
 * When the list moves a row to its scrap heap, checks the row in turn against the activity's
 * recipe image view, a StepHolder tag and the comment_item id. It calls the matching recycle
 * method on RecipeActivity, and leaves any other row alone.
 */
package com.cyveren.abiteofchina2;

import android.view.View;
import android.widget.AbsListView;

import com.cyveren.abiteofchina2yq.R;

/**
 * Frees the images of recipe rows that scroll out of the list.
 */
class RecipeViewRecycler implements AbsListView.RecyclerListener {
	    final RecipeActivity activity;

	    RecipeViewRecycler(RecipeActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onMovedToScrapHeap(View view) {
	        if (view == activity.recipeImageView) {
	            activity.recycleRecipeImage();
	        } else if (view.getTag() instanceof RecipeActivity.StepHolder) {
	            activity.recycleStepImage(view);
	        } else if (view.getId() == R.id.comment_item) {
	            activity.recycleCommentImage(view);
	        }
	    }
	}
