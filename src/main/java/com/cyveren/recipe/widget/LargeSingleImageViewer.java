/*
 * Shows one image in a full-screen PopupWindow inflated from v_large_single_image_viewer. Tapping
 * the image hides the popup, and the save button has its own listener. requestImage loads a URL
 * into the image view through an ImageViewHolder and a LargeImageLoadListener. resetImageView
 * places a loaded bitmap with a scaling matrix. show and hide report to the optional listener, and
 * free releases the root's drawables.
 */
package com.cyveren.recipe.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cyveren.abiteofchina2.BaseActivity;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.view.ImageViewHolder;

public class LargeSingleImageViewer {
	private PopupWindow window;
	private View root;
	ImageView diaryImageView;
	private int screenWidth;
	private int screenHeight;
	Activity context;
	String url;
	private LargeImageViewHideListener hideListener;
	/**
	 * Built during construction with this viewer, so it is bound to the constructing thread's
	 * Looper.
	 */
	Handler handler=new LargeImageHandler(this);
	public interface LargeImageViewHideListener{
		void onHide();
		void onShow();
	}
	public LargeSingleImageViewer(Activity context,LargeImageViewHideListener listener){
		this.context=context;
		this.hideListener=listener;
		root=View.inflate(context, R.layout.v_large_single_image_viewer, null);
		// The final false makes the popup non-focusable.
		window=new PopupWindow(root,android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT,false);
		window.setAnimationStyle(R.style.popup_animation);
		diaryImageView=(ImageView) root.findViewById(R.id.single_image);
		diaryImageView.setOnClickListener(new LargeImageHideClick(this));
		root.findViewById(R.id.menu_btn_save).setOnClickListener(new LargeImageSaveClick(this));
	}
	public void requestImage(ImageViewHolder imageHolder,String imageUrl)
	{
		this.url=imageUrl;
		// The image of an earlier request is not saved for this one.
		this.bitmap=null;
		// R.drawable.a is the placeholder. The listener is given the URL of this request.
		imageHolder.request(diaryImageView, R.drawable.a, imageUrl, -1, false, new LargeImageLoadListener(this, imageUrl));
	}
	public void show(View parent){
		try{
			// If showing fails, for example when the parent is not attached to a window, the
			// listener gets onHide instead of onShow.
			window.showAtLocation(parent, Gravity.BOTTOM|Gravity.RIGHT, 0, 0);
			if(hideListener!=null)
				hideListener.onShow();
		}catch(Exception e)
		{
			if(hideListener!=null)
				hideListener.onHide();
		}
	}
	public void hide()
	{
		window.dismiss();
		if(hideListener!=null)
			hideListener.onHide();
		// Clearing the drawable keeps the next request from briefly showing the previous image.
		diaryImageView.setImageDrawable(null);
		
	}
	public boolean isWindowShowing(){
		if(window!=null)
		{
			return window.isShowing();
		}
		return false;
	}
	public void free()
	{
		if(root!=null)
			BaseActivity.unbindDrawables(root);
	}
	Bitmap bitmap;
	// Scales the bitmap to cover the view, centres it against the screen size and shows it.
	final void resetImageView(ImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {
			// Width and height are 0 before layout. Then the first branch is taken with scale 0,
			// so the image draws at zero size.
			int viewWidth = imageView.getWidth();
			int viewHeight = imageView.getHeight();
			Display display = context.getWindowManager().getDefaultDisplay(); 
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			float selfWidth = bitmap.getWidth();
			float selfHeight = bitmap.getHeight();
			// This compares aspect ratios by cross-multiplying. Take a 1080x1920 view and screen
			// with a 1000x500 bitmap: 540000 < 1920000, so the else branch runs with scale
			// 1920/500 = 3.84. translateX is then (1080 - 3840) * 0.5 = -1380, and the cast gives
			// -1379.
			if (viewWidth * selfHeight >= viewHeight * selfWidth) {
				float scale = viewWidth / selfWidth;
				float translateY = (screenHeight - selfHeight * scale) * 0.5F;
				float translateX = 0.0f;
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				// Adding 0.5 before the int cast rounds positive offsets to the nearest pixel.
				// Negative offsets are truncated toward zero instead.
				matrix.postTranslate((int)(translateX + 0.5f), (int)(translateY + 0.5f));
				imageView.setImageMatrix(matrix);
			}else{
				float scale = viewHeight / selfHeight;
				float translateX = (screenWidth - selfWidth * scale) * 0.5F;
				float translateY = 0.0f;
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				matrix.postTranslate((int)(translateX + 0.5f), (int)(translateY + 0.5f));
				imageView.setImageMatrix(matrix);
			}
			imageView.setImageBitmap(bitmap);
		}
	}
	
	
}
