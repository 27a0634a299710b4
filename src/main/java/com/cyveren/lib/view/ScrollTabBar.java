/*
 * Horizontally scrolling tab strip with a focus highlight and optional arrow views at both edges.
 * setAdapter builds the tree: a ScrollTabBarScrollView wrapping a ScrollTabBarLayout of adapter
 * views, with the arrows overlaid on top. A tab change goes through startScrollAnimation, which
 * starts a FocusAnimationThread, and then scrollFinished. That calls changeFocus, which updates
 * mFocusIndex and mFocusBgRect and posts the old and new index to a ScrollTabBarHandler. The
 * package-private fields are state shared with those helper classes. setFocusIndex uses the child
 * container, so setAdapter must be called first.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cyveren.lib.util.DeviceInfo;

public class ScrollTabBar extends FrameLayout {
	
	public static abstract class Adapter {
		
		/**
		 * 获取装饰控件数目
		 */
		public  abstract int getCount();
		
		/**
		 * 获取位于position处的装饰控件
		 */
		public abstract View getView(int position);
		
		/**
		 * 获取左边箭头控件
		 * @return 若不需要显示该控件，则返回null
		 */
		public abstract View getLeftArrow();
		
		/**
		 * 获取右边箭头控件
		 * @return 若不需要显示该控件，则返回null
		 */
		public abstract View getRightArrow();
		
		/**
		 * The default highlight is solid red; override this to supply another drawable.
		 */
		public Drawable getFocusDrawable(){
			return new ColorDrawable(Color.RED);
		}
	}
	
	public static interface OnFocusChangeListener{
		/**
		 * 在焦点变化前触发
		 * @param oldIndex 原选中的index值,第一次为0
		 * @param newIndex 当前选中的index值
		 */
		void onBeforeFoucusChanged(int oldIndex,int newIndex);
		
		
		/**
		 * 当焦点变化时触发
		 * @param oldIndex 原选中的index值,第一次为0
		 * @param newIndex 当前选中的index值
		 */
		void onFocusChange(int oldIndex,int newIndex);
	}
	

	/**
	 * 最大帧数
	 */
	private static final int TOTAL_FRAME = 3;
	
	/**
	 * Tab views sit here in adapter order, so a child's index equals its adapter position.
	 */
	private LinearLayout mChildContainer;
	/**
	 * 当前控件的数据适配器
	 */
	Adapter mAdapter;
	/**
	 * 当前获取焦点位置，该值为0，则表示第一个，以此类推
	 */
	int mFocusIndex;
	HorizontalScrollView mHorizontalScrollView;
	
	ScrollTabBar.OnFocusChangeListener mListener;
	/**
	 * 焦点背景的rect表示，该rect为点击后的焦点
	 */
	Rect mFocusBgRect;
	/**
	 * 滚动条滚动值，即调用getScrollX()返回的值
	 */
	int mCurrentScrollX;
	/**
	 * 当前滚动的帧数
	 */
	int mFrame;
	/**
	 * 用于分发焦点变化等消息的Handler
	 */
	Handler mHandler;
	/**
	 * 前一个滚动条滚动值
	 */
	int mLastScrollX;
	/**
	 * 右箭头控件
	 */
	private View mRightArrow;
	/**
	 * 左箭头控件
	 */
	private View mLeftArrow;
	
	/**
	 * 判断箭头显示与否的偏移阈值, in dp
	 */
	private static final int JUDGE_ARROW_OFFSET_DP = 20;
	
	/**
	 * 判断箭头显示与否的偏移阈值
	 */
	private int mJudgeArrowOffset = JUDGE_ARROW_OFFSET_DP;
	
	/**
	 * 最大的滚动值，未设置时为-1
	 */
	int mMaxScrollX = -1;
	
	public ScrollTabBar(Context context){
		super(context);
		mHandler = new ScrollTabBarHandler(ScrollTabBar.this);
	}
	
	public ScrollTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHandler = new ScrollTabBarHandler(ScrollTabBar.this);
	}
	

	/**
	 * 计算焦点bg的值
	 */
	final void calFocusBgRect(){
		View child = getChildByIndex(mFocusIndex);
		// With no tab at the focus index (no tabs, or an index past the last), the rect is empty.
		if (child == null) {
			mFocusBgRect = new Rect();
			return;
		}
		int left = child.getPaddingLeft();
		int right = child.getPaddingRight();
		int top = child.getPaddingTop();
		int bottom = child.getPaddingBottom();
		left += child.getLeft();
		right = child.getRight() - right;
		top += child.getTop();
		bottom = child.getBottom() - bottom;
		
		// The rect is in container coordinates, inset by the child's padding; a child spanning 100
		// to 200 with 10 px side padding gives left 110 and right 190.
		mFocusBgRect = new Rect(left,top,right,bottom);
	}
	
	/**
	 * 更改当前焦点至其他值，并发送焦点变化消息
	 */
	private void changeFocus(int index,int left,int top,int right,int bottom) {
		int oldIndex = mFocusIndex;
		mFocusIndex = index;
		// The existing rect is changed in place, so calFocusBgRect must already have created it.
		mFocusBgRect.set(left,top, right, bottom);
		postInvalidate();
		// what 0, arg1 the old index and arg2 the new one; the handler runs later on its queue,
		// not inside this call.
		Message msg = Message.obtain(mHandler, 0, oldIndex, index);
		mHandler.sendMessage(msg);
	}
	
	private int findIndexByChild(View v){
		for(int index = 0 ; index < mAdapter.getCount(); index++){
			View child = getChildByIndex(index);
			if(child == v){
				return index;
			}
		}
		// A view that is not found is reported as index 0, the first tab.
		return 0;
	}

	public int getFoucusIndex() {
		return mFocusIndex;
	}
	

	final View getChildByIndex(int index){
		return mChildContainer.getChildAt(index);
	}
	
	private void init(){
		// Converts the offset from dp to pixels. For example, 20 at density 2.0 becomes 40. A later
		// setAdapter starts again from the dp value, with the old views removed.
		removeAllViews();
		mJudgeArrowOffset = (int)(JUDGE_ARROW_OFFSET_DP
				* DeviceInfo.getInstance(getContext()).getDisplayMetrics().density);
		// The container goes into the scroll view before the scroll view is added; arrows are
		// added afterwards so that the frame draws them above the tabs.
		initScrollView();
		initChildContainer();
		mHorizontalScrollView.addView(mChildContainer);
		addView(mHorizontalScrollView);
		
		mLeftArrow = mAdapter.getLeftArrow();
		if(mLeftArrow != null){
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,
					Gravity.LEFT);
			mLeftArrow.setLayoutParams(param);
			addView(mLeftArrow);
		}
		
		mRightArrow = mAdapter.getRightArrow();
		if(mRightArrow != null){
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT,
					Gravity.RIGHT);
			mRightArrow.setLayoutParams(param);
			addView(mRightArrow);
			// The right arrow starts hidden; updateArrow decides when it appears.
			mRightArrow.setVisibility(View.INVISIBLE);
		}
		
	}

	private void initChildContainer(){
		mChildContainer = new ScrollTabBarLayout(ScrollTabBar.this, getContext());
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		mChildContainer.setLayoutParams(param);
		for(int index = 0; index < mAdapter.getCount(); index++){
			View child = mAdapter.getView(index);
			mChildContainer.addView(child);
		}
	}
	
	private void initScrollView(){
		mHorizontalScrollView = new ScrollTabBarScrollView(ScrollTabBar.this, getContext());
		mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
		
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mHorizontalScrollView.setLayoutParams(param);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Arrow visibility is recomputed on every measure pass, after the children have sizes.
		updateArrow();
	}
	
	final void scrollFinished(int scrollDelta, View child) {
		mFrame = 0;
		int index = findIndexByChild(child);
		// Landing on the tab that already has focus sends no message and leaves the rect
		// unchanged.
		if(index != mFocusIndex){
			int left = child.getLeft() + child.getPaddingLeft();
			int top = child.getTop() + child.getPaddingTop();
			int right = child.getRight() - child.getPaddingRight();
			int bottom = child.getBottom() - child.getPaddingBottom();
			
			changeFocus(index, left, top, right, bottom);
		}
	}
	

	/**
	 * 设置适配器，以构建scrollTabBar
	 * @param adapter
	 */
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		init();
	}
	
	/**
	 * 设置当前选定的焦点Index值
	 * @param focusIndex
	 */
	public void setFocusIndex(int focusIndex){
		// Unlike changeFocus, this sends no message, so the focus listener is not called.
		mFocusIndex = focusIndex;
		mChildContainer.requestLayout();
		postInvalidate();
	}
	
	/**
	 * 设置当焦点变化时的回调接口
	 * @param listener
	 */
	public void setOnFocusChangeListener(ScrollTabBar.OnFocusChangeListener listener){
		mListener = listener;
	}
	
	/**
	 * 开始动画
	 */
	final void startScrollAnimation(View child) {
		View focused = getChildByIndex(mFocusIndex);
		// With no tab at the focus index, the origin equals the target, so the distance is 0.
		int originLeft = focused != null ? focused.getLeft() : child.getLeft();
		int destLeft = child.getLeft();
		
		int scrollDelta = destLeft - originLeft;
		// Integer division: a distance of 100 over 3 frames gives 33 px per frame; the thread also
		// receives the full 100.
		int moveX = scrollDelta / TOTAL_FRAME;
		
		new FocusAnimationThread(ScrollTabBar.this,moveX,scrollDelta,child).start();
	}
	
	
	/**
	 * 更新箭头的显示与否
	 */
	final void updateArrow(){
		if (mLeftArrow == null || mRightArrow == null) {
			return;
		}
		// The left arrow is hidden first and shown again only if the strip has scrolled past the
		// threshold.
		mLeftArrow.setVisibility(View.GONE);
		
		//判断是否需要显示右箭头
		int childWidth = 0;
		for(int index = 0; index < mAdapter.getCount(); index++){
			childWidth += getChildByIndex(index).getWidth();
		}
		// The tab widths are summed; if they exceed this view's width the right arrow is shown.
		// This test never hides it again.
		if(childWidth > getWidth()){
			mRightArrow.setVisibility(View.VISIBLE);
		}
		
		int scrollX = mHorizontalScrollView.getScrollX();
		
		//再次判断左箭头
		if( scrollX > mJudgeArrowOffset){
			mLeftArrow.setVisibility(View.VISIBLE);
		}
		//判断右箭头
		if (mMaxScrollX == -1) {
			return;
		}
		// With a maximum of 500 and a scroll of 470, the 30 px left is under 40, so the right
		// arrow is hidden.
		if(mMaxScrollX - scrollX < mJudgeArrowOffset){
			mRightArrow.setVisibility(View.GONE);
		}
	}
	
	
}
