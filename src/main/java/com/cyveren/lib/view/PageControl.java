/*
 * Pages horizontally through its children, which are laid out side by side, moving between them by
 * touch drag and fling or by calls such as show, showNext and showImmediately. The fields scrollX
 * and scrollY mirror the view's scroll position, so each scrollTo or scrollBy here is paired with
 * an update to them. A drag in onTouchEvent moves the content directly. On release, snapToScreen
 * starts a Scroller animation, and computeScroll steps it, reports the result to an optional
 * PageControlNavigation, and then commits nextIndex into childIndex. Rectangles registered per
 * view in cannotInterceptRect let touches inside them reach the children.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashMap;

public class PageControl extends ViewGroup {

	/**
	 * Maps either this view or one of its direct children to an ArrayList of Rects, in this view's
	 * coordinates, where touches are not intercepted.
	 */
	private HashMap cannotInterceptRect; 
	private static final int INVALID_SCREEN = -1;
    /**
     * The velocity at which a fling gesture will cause us to snap to the next screen
     */
    private static final int SNAP_VELOCITY = 50;
    
    private Scroller mScroller;
    private VelocityTracker velocityTracker;

    private boolean allowLongPress;

    private static final int STATE_REST = 0;
    private static final int STATE_DRAGGING = 1;

    /**
     * Either STATE_REST or STATE_DRAGGING. onInterceptTouchEvent intercepts whenever it is not
     * STATE_REST.
     */
    private int state;
    private ChangeFocusListener listener;
    private PageControlNavigation navigation;
    /**
     * Index of the page currently shown. nextIndex is the page a snap is heading to, and
     * computeScroll copies it here once the animation ends.
     */
    private int childIndex;
    private int nextIndex;
    
    /**
     * Kept alongside the view's own scroll offset so page maths can read it. pageChildWidth is the
     * width of one page, used as the scroll step.
     */
    private int scrollX,scrollY;
    private int pageChildWidth;

    private float lastMotionX;
    private float lastMotionY;

    private int mTouchSlop;

    private int mMinimumFlingVelocity;
    
    public interface ChangeFocusListener{
    	public void onFocusChange(int next,int pre);
    }

	private int deltaX;

	int MOVE_DISTANCE = 0;
	
	/**
	 * Set while the Scroller is producing frames, so computeScroll can tell the first idle call
	 * after an animation from later idle calls.
	 */
	private boolean scrolling = false;
	
    public PageControl(Context context){
        super(context);
        init();
    }

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Looks first at the rects keyed by this view and then at those keyed by the child of the
     * current page. If this view has no list, or an empty one, it returns false without looking at
     * the child's rects.
     */
    private boolean isInNoInterceptRect(int x,int y){
    	if(cannotInterceptRect != null && !cannotInterceptRect.isEmpty()){
    		ArrayList conRect = (ArrayList)cannotInterceptRect.get(this);
    		if(conRect != null && !conRect.isEmpty()){
    			int size = conRect.size();
    			int i;
    			for(i=0;i<size;i++){
    				Rect rect = 
    					(Rect)conRect.get(i);
    				if(rect.contains(x, y))
    					return true;
    			}
    		}else
    			return false;
    		
    		View childView = getChildAt(childIndex);
    		conRect = (ArrayList)cannotInterceptRect.get(childView);
    		if(conRect != null && !conRect.isEmpty()){
    			int size = conRect.size();
    			int i;
    			for(i=0;i<size;i++){
    				Rect rect = 
    					(Rect)conRect.get(i);
    				if(rect.contains(x, y))
    					return true;
    			}
    		}else
    			return false;
    	}
    	
    	return false;
    }
    
    /**
     * Returns the tracker to the system pool. It is obtained again lazily on the next
     * onTouchEvent.
     */
    private void clearVelcityTracker(){
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
    
    /**
     * mTouchSlop comes from the context's configuration. The fling velocity and MOVE_DISTANCE come
     * from a ViewConfiguration built without a context. removeAllViews calls this too, so a fresh
     * Scroller replaces any running animation.
     */
    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        final ViewConfiguration configuration = new ViewConfiguration();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        MOVE_DISTANCE = configuration.getScaledTouchSlop();
        mScroller = new Scroller(getContext(),new DecelerateInterpolator());
    }
    
    /**
     * Walks up child's parent chain to the root. Only a view that is also a ViewParent, which in
     * practice means a ViewGroup, can match.
     */
    private boolean isChild(View parent,View child){
    	if(parent instanceof ViewParent){
    		ViewParent p = child.getParent();
    		while(p != null){
    			if(p == parent){
    				return true;
    			}
    			p = p.getParent();
    		}
    	}
    	return false;
    }
    
    /**
     * Rects added here apply to every page, because they are stored under this view itself.
     */
    public void addCannotInterceptTouch(Rect rect){
    	if(cannotInterceptRect == null)
    		cannotInterceptRect = new HashMap();
    	ArrayList conRect = (ArrayList)cannotInterceptRect.get(this);
    	if(conRect == null)
    		conRect = new ArrayList();
    	conRect.add(rect);
    	
    	cannotInterceptRect.put(this, conRect);
    }
    
    /**
     * Accepts the child itself or any view nested inside one of the direct children. The rect is
     * stored under that direct child, found through the loop index left at the break, so it only
     * applies while that child is the current page. Any other view throws
     * IllegalArgumentException.
     */
    public void addCannotInterceptTouchEventChildRect(View child,Rect rect){
    	int i,count = getChildCount();
    	boolean ischild = false;
    	for(i=0;i<count;i++){
    		if(getChildAt(i) == child || 
    				isChild(getChildAt(i), child)){
    			ischild = true;
    			break;
    		}
    	}
    	if(ischild){
	    	if(cannotInterceptRect == null)
	    		cannotInterceptRect = new HashMap();
	    	ArrayList conRect = (ArrayList)cannotInterceptRect.get(getChildAt(i));
	    	if(conRect == null)
	    		conRect = new ArrayList();
	    	conRect.add(rect);
	    	
	    	cannotInterceptRect.put(getChildAt(i), conRect);
    	}else
    		throw new IllegalArgumentException("Cannot find the argumnet child in children!");
    }
    
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return false;
    }
    
    /**
     * Widens pageChildWidth to the largest measured width seen so far. onLayout later overwrites
     * it with the laid-out widths.
     */
    @Override
    public void addView(View child) {
    	 super.addView(child);
     	int w = child.getMeasuredWidth();
     	pageChildWidth = Math.max(pageChildWidth, w);
    }
    
    /**
     * Inserting at index 0 shifts every page one slot to the right. Moving the scroll by one page
     * width and incrementing childIndex first keeps the same page on screen.
     */
    public void addViewHead(View child){
    	 if(getChildCount() > 0){
    		 scrollX += pageChildWidth;
    		 childIndex++;
    		 scrollTo(scrollX, scrollY);
    	 }
    	 super.addView(child,0);
    }
    
    public void addViewTail(View child){
		 super.addView(child);
    }
    
    public boolean showPrevious(){
    	if(childIndex > 0 && mScroller.isFinished()){
    		show(childIndex-1);
    		return true;
    	}
    	return false;
    }
    
    /**
     * The target is clamped in snapToScreen, so on the last page this snaps back to the same page
     * but still returns true.
     */
    public boolean showNext(){
    	if(childIndex < getChildCount() &&
    			mScroller.isFinished()){
    		show(childIndex+1);
    		return true;
    	}
    	return false;
    }
    
    public boolean show(int index){
    	snapToScreen(index);
    	return true;
    }

    /**
     * Places visible children edge to edge, with the first one centred. For example, a width of
     * 480 and pages 300 wide put page 0 at 90..390 and page 1 at 390..690. pageChildWidth ends up
     * as the width of the last visible child.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            try{
	            if (child.getVisibility() != View.GONE) {
	                final int childWidth = child.getMeasuredWidth();
	                pageChildWidth = childWidth;
	                if(childLeft == 0)
	                	childLeft = (getWidth()-childWidth)/2;
	                child.layout(childLeft, 0, childLeft+childWidth, child.getMeasuredHeight());
	                childLeft += childWidth;
	            }
            }catch(Exception e){
            	
            }
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
        	// Ask the child to measure itself.
            View child = getChildAt(i);
            LayoutParams layoutParams = child.getLayoutParams();
            
            int leftMargin = 0;
            int topMargin = 0;
            int rightMargin = 0;
            int bottomMargin = 0;
            
            if (layoutParams instanceof MarginLayoutParams) {
                leftMargin = ((MarginLayoutParams) layoutParams).leftMargin;
                rightMargin = ((MarginLayoutParams) layoutParams).rightMargin;
                topMargin = ((MarginLayoutParams) layoutParams).topMargin;
                bottomMargin = ((MarginLayoutParams) layoutParams).bottomMargin;
            }
            
            // The important part: get the measure spec for this child given the layout
            // parameters.
            int childWidthMeasureSpec =
                    getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() 
                            + leftMargin + rightMargin, layoutParams.width);
            int childHeightMeasureSpec =
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom()
                            + topMargin + bottomMargin, layoutParams.height);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }
    
    /**
     * computeScrollOffset returns true while the animation is still running. Each frame scrolls
     * the view and passes the offset from the current page's resting position to the navigation,
     * for example scrollX 650 on page 2 of width 300 gives 50. The first idle call afterwards
     * reports onChange with the new index and then the old one. A later idle call clamps nextIndex
     * into childIndex and resets nextIndex.
     */
    @Override
    public void computeScroll() {
        boolean completed = mScroller.computeScrollOffset();
        
        if(completed){
        	scrollX = mScroller.getCurrX();
        	scrollY = mScroller.getCurrY();
        	scrollTo(scrollX, scrollY);
        	
        	postInvalidate();
        	scrolling = true;
        	if(navigation != null)
        		navigation.onScrollOffset(scrollX-childIndex*pageChildWidth, scrollY);
        }else if(!completed && scrolling){
        	scrolling = false;
        	if(navigation != null && nextIndex != childIndex)
        		navigation.onChange(nextIndex,childIndex,getChildCount());
        	postInvalidate();
        }else if(nextIndex != INVALID_SCREEN){
            childIndex = Math.max(0, Math.min(nextIndex, getChildCount() - 1));
            nextIndex = INVALID_SCREEN;
            clearChildrenCache();
        }
    }

    /**
     * Draws only VISIBLE children. The canvas is already offset by the scroll position, so a rect
     * starting at scrollX and one page wide covers the page on screen for the navigation overlay.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        long drawingTime = getDrawingTime();
        final int count = getChildCount();
        for (int i=0;i<count;i++) {
        	View child = getChildAt(i);
        	if (child.getVisibility() == View.VISIBLE) {
	        	drawChild(canvas, child, drawingTime);
	        }
        }
        
        if(navigation != null)
        	navigation.onDraw(canvas, new Rect(scrollX,0,scrollX+pageChildWidth,getHeight()), getChildCount(), childIndex);
    }

    void clearChildrenCache() {
        setChildrenDrawnWithCacheEnabled(false);
    }

    void enableChildrenCache() {
        setChildrenDrawnWithCacheEnabled(true);
    }
    
    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
    	return super.dispatchUnhandledMove(focused, direction);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){

    	// Runs only to decide whether to take the gesture. Touches in registered rects return
    	// false before any state changes.
    	Log.e("onInterceptTouchEvent", ev.getAction()+" | "+ev.getX()+" "+ev.getY()+" "+state);
    	
    	 /*
         * This method JUST determines whether we want to intercept the motion. If we return true,
         * onTouchEvent will be called and we do the actual scrolling there.
         */

        final int action = ev.getAction();
        boolean intercept = false;
        switch (action) {
        	case MotionEvent.ACTION_DOWN:
                int x = (int)ev.getX(), y = (int)ev.getY();
                if(isInNoInterceptRect(x, y))
                	return false;
                lastMotionX = x;
                lastMotionY = y;
                allowLongPress = true;
                // A DOWN that arrives while a snap animation is still running starts in
                // STATE_DRAGGING, so the gesture is intercepted at once.
                state = mScroller.isFinished() ? STATE_REST : STATE_DRAGGING;
                break;
            case MotionEvent.ACTION_MOVE:
	            x = (int)ev.getX();
	            y = (int)ev.getY();
	            if(isInNoInterceptRect(x, y))
	            	return false;
	            setDraggingState(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: 
            	clearChildrenCache();
            	break;
            
        }
        if(state != STATE_REST)
        	intercept = true;
        return intercept;
    }
    
    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
    	Log.e("onTouchEvent", ev.getAction()+" | "+ev.getX()+" "+ev.getY()+" "+state);

    	// Touches are ignored while a snap animation is running.
    	if (!mScroller.isFinished())
    		return false;

        final int action = ev.getAction();
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        	if(isInNoInterceptRect((int)x, (int)y))
        		return false;
	        lastMotionX = x;
	        lastMotionY = y;
        	break;
        case MotionEvent.ACTION_MOVE:
            setDraggingState((int)x, (int)y);
        	if(state != STATE_DRAGGING)
        		break;
        	// A negative deltaX means the finger moved right, which scrolls toward page 0. When
        	// scrollX is positive the step is limited so that it stops at 0, for example scrollX
        	// 20 and deltaX -50 move by -20.
        	deltaX = (int)(lastMotionX - x);
        	lastMotionX = x;
        	if(deltaX<0){
        		if(scrollX>0){
        			int max = Math.max(-scrollX, deltaX);
        			scrollBy(max, 0);
        			scrollX += max;
               		postInvalidate();
        		}else{
        			try{
	        			int right = getChildAt(0).getRight()-scrollX-pageChildWidth;
	        			int min = Math.min(right,deltaX);
	        			scrollBy(min, 0);
	        			scrollX += min;
	               		postInvalidate();
        			}catch(Exception e){
        				
        			}
        		}
               	
        	}else if(deltaX>0){
        		try{
	        		// right is how far the last page's right edge lies past one page from the
	        		// current scroll. For example, a right edge of 1000, scrollX 600 and width 300
	        		// give 100, so a deltaX of 150 moves by only 100.
	        		int right = getChildAt(getChildCount()-1).getRight()-scrollX-pageChildWidth;
	        		if(right > 0){
	        			int min = Math.min(right,deltaX);
	        			scrollBy(min,0);
	        			scrollX += min;
	               		postInvalidate();
	        		}else{
	        			int max = Math.max(-scrollX,deltaX);
	        			scrollBy(max,0);
	        			scrollX += max;
	               		postInvalidate();
	        		}
        		}catch(Exception e){
        			
        		}
        	}
        	
        	if(navigation != null)
        		navigation.onScrollOffset(scrollX-childIndex*pageChildWidth, scrollY);
        	
            break;
        case MotionEvent.ACTION_UP:
            if (state == STATE_DRAGGING) {
                // The velocity is in pixels per mMinimumFlingVelocity milliseconds, then compared
                // with SNAP_VELOCITY. A positive value means the finger moved right, so the view
                // goes to the previous page. A slower release snaps to the nearest page instead.
                velocityTracker.computeCurrentVelocity(mMinimumFlingVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();

                if (velocityX >= SNAP_VELOCITY && childIndex > 0) {
                    // Fling hard enough to move left
                	snapToScreen(childIndex - 1);
                } else if (velocityX <= -SNAP_VELOCITY && childIndex < getChildCount() - 1) {
                    // Fling hard enough to move right
                	snapToScreen(childIndex + 1);
                } else {
                	snapToDestination();
                }
                clearChildrenCache();
            }
            
            clearVelcityTracker();
            allowLongPress = false;
            state = STATE_REST;
            break;
        case MotionEvent.ACTION_CANCEL:
            state = STATE_REST;
        	break;
        }

        return true;
    }
    
    /**
     * A drag starts only on a mostly horizontal move. With a slop of 8, dx 12 and dy 3 start
     * dragging, but dx 12 and dy 9 do not. Once dragging, any pending long press on the current
     * page is cancelled and the parent is told not to steal the gesture.
     */
    private void setDraggingState(int x,int y){
    	final int xDiff = (int)Math.abs(x - lastMotionX);
        final int yDiff = (int)Math.abs(y - lastMotionY);
        
        boolean xMoved = xDiff > mTouchSlop && yDiff < mTouchSlop;
        
        if (xMoved) {
	        // Scroll if the user moved far enough along the X axis
	        state = STATE_DRAGGING;
	        enableChildrenCache();
	        if (allowLongPress) {
	            allowLongPress = false;
	            View currentScreen = getChildAt(childIndex);
	            if (currentScreen != null) {
	                currentScreen.cancelLongPress();
	            }
	        }
	        
	    	getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

	public void setFocusListener(ChangeFocusListener listener) {
		this.listener = listener;
	}

	public void setNavigation(PageControlNavigation navigation) {
		this.navigation = navigation;
	}
    
    public boolean isScrolling() {
    	return !mScroller.isFinished();
    }
    
    public int getFocusIndex(){
    	return childIndex;
    }
    public View getFocusView(){
    	return getChildAt(getFocusIndex());
    }
    
    /**
     * Changes the index without scrolling, and only while no snap is running.
     */
    public void setFocus(int index){
    	if(mScroller.isFinished())
    		childIndex = index;
    }
    
    /**
     * Snap to the view near to the center
     */
    private void snapToDestination() {
    	// Rounds to the nearest page. For example, with width 300, scrollX 460 gives (460+150)/300
    	// = 2 and scrollX 440 gives 1.
    	int width = pageChildWidth;
        int which = (scrollX + (width / 2)) / width;
        snapToScreen(which);
    }

    void snapToScreen(int whichScreen) {
    	snapToScreen(whichScreen, true);
    }
    
    /**
     * Has no effect while an animation is running. The target is clamped to the valid pages, and
     * the listener receives the new index, then the current one, before any scrolling happens. The
     * animation lasts half a millisecond per pixel, so 600 pixels take 300 ms. With no distance to
     * travel, computeScroll has nothing to report, so onChange is sent here directly.
     */
    void snapToScreen(int nextScreen,boolean notifyListener) {
    	if(mScroller.isFinished()){
	        // get the valid layout page
	    	nextScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
	        boolean changingScreens = nextScreen != childIndex;
	        
	        nextIndex = nextScreen;
	        
	        View focusedChild = getFocusedChild();
	        if (focusedChild != null && changingScreens && focusedChild == getChildAt(childIndex)) {
	            focusedChild.clearFocus();
	        }
	        
	        // notifyListener set to false moves the page without notifying the focus listener.
	        if(notifyListener && changingScreens){
		        if (listener != null)
		            listener.onFocusChange(nextIndex,childIndex);
	        }
	        
	        final int newX = nextScreen * pageChildWidth;
	        final int delta = newX - scrollX;
	        if (delta == 0){
	        	if(navigation != null)
	        		navigation.onChange(nextIndex,childIndex,getChildCount());
	    	}else{
	            mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) / 2);
	            invalidate();
	        }
    	}
    }
    
    public boolean showImmediately(int nextScreen){
    	childIndex = nextScreen;
    	scrollX = pageChildWidth*childIndex;
    	// Both arguments are int, so this resolves to the overload that takes a position and an
    	// index, which jumps without animation.
    	snapToScreen(scrollX, nextScreen);
    	return true;
    }
    
    /**
     * Moves straight to pixel position x and marks nextScreen as both the current and the target
     * page. It notifies neither the listener nor the navigation.
     */
    void snapToScreen(int x,int nextScreen) {
    	if(mScroller.isFinished()){
	        childIndex = nextScreen;
	        
	        View focusedChild = getFocusedChild();
	        if (focusedChild != null && focusedChild == getChildAt(childIndex)) {
	            focusedChild.clearFocus();
	        }
	        nextIndex = nextScreen;
	        scrollX = x;
            scrollTo(scrollX,0);
            clearChildrenCache();
            invalidate();
    	}
    }

    /**
     * Besides removing the children, this resets the scroll, the indices and the drag state, and
     * rebuilds the Scroller through init.
     */
    @Override
    public void removeAllViews() {
    	super.removeAllViews();
    	init();
    	
    	state = STATE_REST;
    	scrollX = 0;
    	scrollY = 0;
    	
    	childIndex = 0;
    	nextIndex = 0;
    }
}
