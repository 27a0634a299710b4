/*
 * Full-screen focusable popup that shows one caller-supplied view at a time over a darkened
 * backdrop. setView swaps the content, setGravity places it inside the container, and show and
 * hide open and dismiss the window. The container fills the root and carries a
 * PopupViewHideClickListener. The fields are protected so that subclasses can change the layout or
 * the window.
 */
package com.cyveren.lib.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class PopupView {
	protected Activity context;
	protected LinearLayout root;
	protected LinearLayout container;
	protected PopupWindow popWindow;

	public PopupView(Activity context) {
		this.context = context;

		this.root = new LinearLayout(this.context);
		this.root.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		this.root.setOrientation(LinearLayout.VERTICAL);
		this.root.setBackgroundColor(0x90000000);
		// Centres the container inside the dark root.
		this.root.setGravity(Gravity.CENTER);
		
		this.container = new LinearLayout(this.context);
		this.container.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		this.container.setOrientation(LinearLayout.VERTICAL);
		this.container.setOnClickListener(new PopupViewHideClickListener(this));
		
        this.root.addView(this.container);
		

		this.popWindow = new PopupWindow(this.root,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT,true);
		this.popWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popWindow.setFocusable(true);
	}

	public void hide(){
		popWindow.dismiss();
	}
	

	public boolean isShowing(){
		return this.popWindow != null && this.popWindow.isShowing();
	}
	
	public void setGravity(int gravity){
		this.container.setGravity(gravity);
	}
	
	public void setView(View v){
		// Clearing first keeps exactly one content view in the container.
		this.container.removeAllViews();
		this.container.addView(v);
	}
	
	public void show(View parent) {
		// The window is full screen, so the gravity and zero offsets only anchor it to the
		// parent's window.
		this.popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
	}
    
}
