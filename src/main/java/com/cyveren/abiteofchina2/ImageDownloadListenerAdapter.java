/*
 * Implements the image download listener with empty callbacks, so download progress, completion
 * and errors are all ignored.
 */
package com.cyveren.abiteofchina2;

import com.cyveren.lib.view.ImageViewHolder;

class ImageDownloadListenerAdapter implements ImageViewHolder.ImageDownloadListener {

	    final RecipeImageActivity activity;

	    ImageDownloadListenerAdapter(RecipeImageActivity activity){
	        this.activity = activity;
	    }

	    @Override
	    public void onProgress(int progress) {

	    }

	    @Override
	    public void onFinished() {

	    }

	    @Override
	    public void onException() {

	    }

	}
