package com.cyveren.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A dynamic view that support scroll like Gallery, but maintain max 3 children each time.It is
 * designed to support scroll with text centered.
 */
public class NavigationTitleBar extends ViewGroup {

    /**
     * Measured width of every item, keyed by its index in textViews; refilled on each measure
     * pass.
     */
    private HashMap childWidth;
    private static final int INVALID_VALUE = -1;
    
    private View center,leftView,rightView;
    private View preLeftView,preRightView;
    private int currentIndex;
    /**
     * Integer.MIN_VALUE marks that scroll() has not run yet. On that first call the center view
     * keeps its layout position and only the side views move.
     */
    private int lastScrollX = Integer.MIN_VALUE;

    /**
     * Interface describe the model in this view.
     * All the static text views.
     * */
    public static abstract class Adapter{
    	public abstract int getCount();
    	public abstract View getView(int index);
    }
    
    private Adapter adapter;
    
    private ArrayList textViews;
    
    public NavigationTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textViews = new ArrayList();
        childWidth = new HashMap();
        init();
    }

    private void init() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	int left = getPaddingLeft();
    	int right = getWidth()-getPaddingRight();
    	int top = getPaddingTop();
    	int bottom = getHeight()-getPaddingBottom();
    	
    	if(center != null){
    		int width = center.getMeasuredWidth();
    		// The center x is computed from the inner width and offset by the left padding. For
    		// example, with width 320, padding 10 on each side and a child 100 wide, it spans
    		// 110..210.
    		center.layout(left+(right-left-width)/2, top,left+(right-left-width)/2+width,
                      top+center.getMeasuredHeight());
    	}
    	
    	if(leftView != null)
    		leftView.layout(left, top, left+leftView.getMeasuredWidth(), top+leftView.getMeasuredHeight());
    	if(rightView != null)
    		rightView.layout(right-rightView.getMeasuredWidth(), top, right, top+rightView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Children are rebuilt on every measure pass. At most three items stay attached: the one
    	// at currentIndex and its immediate neighbours.
    	leftView = null;
    	center = null;
    	rightView = null;
    	preRightView = null;
    	preLeftView = null;
    	
    	removeAllViews();
    	if(!textViews.isEmpty()){
	    	// currentIndex must lie in [0, size-1]. setCenterItemIndex does not check it, and an
	    	// out-of-range value throws here.
	    	center = (View)textViews.get(currentIndex);
	    	if(currentIndex > 0)
	    		leftView = (View)textViews.get(currentIndex-1);
	    	if(currentIndex < textViews.size()-1)
	    		rightView = (View)textViews.get(currentIndex+1);
	    
	        if (center != null) 
	            addView(center);
	        if (leftView != null)
	            addView(leftView);
	        if (rightView != null)
	            addView(rightView);
    	}
        
         int childWidthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                 - getPaddingRight();
         int childHeightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()
                 - getPaddingBottom();
        
         
         int height = getPaddingTop() + getPaddingBottom();
         int i,maxY = 0;
         // All items are measured, not only the attached ones, so childWidth covers every index.
         for(i=0;i<textViews.size();i++){
	         View child = (View)textViews.get(i);
	          child.measure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.AT_MOST));
	          int h = child.getMeasuredHeight();
	          maxY = Math.max(maxY, h);
	          childWidth.put(i, child.getMeasuredWidth());
         }
         int widthSize = MeasureSpec.getSize(widthMeasureSpec);
         int heightMode = MeasureSpec.getMode(heightMeasureSpec);
         int heightSize = MeasureSpec.getSize(heightMeasureSpec);
         // UNSPECIFIED yields the vertical padding plus the tallest item. AT_MOST caps that at the
         // given height, for example paddingTop 4, paddingBottom 0, tallest 30 and limit 100 give
         // 34. EXACTLY keeps the given height.
         if(heightMode == MeasureSpec.UNSPECIFIED)
        	 heightSize = height+maxY;
         else if(heightMode == MeasureSpec.AT_MOST)
        	 heightSize = height+maxY<heightSize ? height+maxY :heightSize;
         setMeasuredDimension(widthSize, heightSize);
    }


    /**
     * Drag the view follow the scroll point;
     * */
    public void scroll(int l,int r){
    	int x = 0-l;
    	
    	int innerWidth = getWidth()-getPaddingLeft()-getPaddingRight();
    	// Requires a laid-out view with a center item. A getWidth() of 0 would divide by zero
    	// below.
    	int startX = (innerWidth - center.getWidth())/2;
    	int endX = startX+center.getWidth();
    	int valuedX = 0;
    	// Past the midpoint the shift scales with the space right of the center, otherwise with
    	// the space left of it. With width 400, no padding and a center 100 wide, startX is 150
    	// and endX is 250. Then x=300 gives 150*300/400=112, and x=100 gives 37 (integer
    	// division).
    	if(x>getWidth()/2)
    		valuedX = (getWidth()-endX)*x/getWidth();
    	else
    		valuedX = startX*x/getWidth();
    	
    	if(lastScrollX != Integer.MIN_VALUE){
	    	center.layout(getPaddingLeft()+valuedX+startX,0,getPaddingLeft()+valuedX+startX+center.getWidth(),center.getHeight());
    	}
    	
    	if(leftView != null)
    		leftView.layout(getPaddingLeft()+valuedX, 0, valuedX+leftView.getWidth()+getPaddingLeft(), 
    				leftView.getHeight());
    	if(rightView != null)
    		rightView.layout(getWidth()-getPaddingRight()-rightView.getWidth()+valuedX,0,valuedX+getWidth()-getPaddingRight(),
    				rightView.getHeight());
    	
    	if(preRightView != null)
    		preRightView.layout(Math.abs(Math.abs(x)-getWidth()), 0, Math.abs(Math.abs(x)-getWidth())+preRightView.getWidth(), 
    				preRightView.getHeight());
    	if(preLeftView != null)
    		preLeftView.layout(0-Math.abs(Math.abs(x)-getWidth()), 0, 0-Math.abs(Math.abs(x)-getWidth())+preLeftView.getWidth(), 
    				preLeftView.getHeight());
    	
    	lastScrollX = x;
    }
    
    /**
     * Set the adapter to this view.
     * */
    public void setAdapter(Adapter adapter){
    	this.adapter = adapter;
    	// Views already held are dropped, so a second adapter replaces the items.
    	textViews.clear();
    	int i,count = adapter.getCount();
    	
    	for(i=0;i<count;i++){
    		View view = adapter.getView(i);
    		textViews.add(view);
    	}
    	
    	setCenterItemIndex(0);
    }
    
    /**
     * Update the views.
     * */
    public void setCenterItemIndex(int index){
    	currentIndex = index;
    	// This triggers onMeasure, which re-attaches the three views around the new index.
    	requestLayout();
    }
}
