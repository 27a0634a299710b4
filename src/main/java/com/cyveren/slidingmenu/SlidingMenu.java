package com.cyveren.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyveren.lib.view.swipeback.SwipeBackLayout;

/**
 * A menu behind the content: opening slides the content aside until only behindOffset of it is
 * in sight. A swipe towards the menu's side opens it, a swipe back or a touch on the content in
 * sight closes it.
 */
public class SlidingMenu extends SwipeBackLayout implements SwipeBackLayout.SwipeListener {

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    /**
     * Redraws the shadow while the content slides and tells the listeners where it ended.
     */
    private class Slide extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            sliding = false;
            // Closed, the content covers the menu: it is hidden.
            menu.setVisibility(open ? VISIBLE : INVISIBLE);
            invalidate();
            if (open && openedListener != null) {
                openedListener.onOpened();
            } else if (!open && closedListener != null) {
                closedListener.onClosed();
            }
        }
    }

    private final Slide slide = new Slide();
    private View menu;
    private View content;
    private boolean open;
    private boolean sliding;
    private int mode;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        addSwipeListener(this);
    }

    public void setMenu(View v, ViewGroup.LayoutParams params) {
        if (menu != null) {
            removeView(menu);
        }
        menu = v;
        menu.setVisibility(open ? VISIBLE : INVISIBLE);
        addView(v, 0, params);
    }

    public void setContent(View v, ViewGroup.LayoutParams params) {
        if (content != null) {
            removeView(content);
        }
        content = v;
        addView(v, params);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    /**
     * 0: the menu is on the left and the content slides right; 1: on the right.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 1: a swipe anywhere on the content opens the menu; other modes leave it to showMenu.
     */
    public void setTouchModeAbove(int mode) {
        setEnableGesture(mode == 1);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return open;
    }

    public void showMenu() {
        slideTo(true);
    }

    public void showContent() {
        slideTo(false);
    }

    public void toggle() {
        slideTo(!open);
    }

    private int openX() {
        return (getWidth() - behindOffset) * (mode == 0 ? 1 : -1);
    }

    private void slideTo(boolean toOpen) {
        if (content == null || open == toOpen) {
            return;
        }
        open = toOpen;
        if (getWidth() == 0) {
            // Not laid out yet: onLayout places the content once the width is known.
            sliding = false;
            slide.onAnimationEnd(null);
            return;
        }
        sliding = true;
        menu.setVisibility(VISIBLE);
        content.animate().translationX(open ? openX() : 0).setDuration(250)
                .setUpdateListener(slide).setListener(slide);
    }

    @Override
    public void onSwipeFromLeftToRight() {
        slideTo(mode == 0);
    }

    @Override
    public void onSwipeFromRightToLeft() {
        slideTo(mode != 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (content != null && !sliding) {
            content.setTranslationX(open ? openX() : 0);
        }
    }

    /**
     * While the menu shows, a touch on the content in sight is the menu's: lifting it closes the
     * menu.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (open && content != null) {
            float x = ev.getX() - content.getTranslationX();
            return x >= content.getLeft() && x < content.getRight();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (open && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return open || super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float x = content == null ? 0 : content.getTranslationX();
        if (shadow != null && x != 0) {
            int edge = (int) x + (mode == 0 ? content.getLeft() - shadowWidth : content.getRight());
            shadow.setBounds(edge, content.getTop(), edge + shadowWidth, content.getBottom());
            shadow.draw(canvas);
        }
    }
}
