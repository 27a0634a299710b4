/*
 * Keeps an ItemInfo list of the adapter's pages around curItem, lays each child at its position
 * times the page stride, and shows page curItem by scrolling to curItem times that stride. A
 * sideways drag scrolls by the finger's movement, and its release picks a target page and passes
 * it to setCurrentItemInternal. A smooth change then runs the Scroller one frame at a time through
 * settleStep and posts endScroll when it ends; a jump scrolls at once and runs endScroll directly.
 * When the adapter reports new data, every page is destroyed and the current item is placed again.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the pages of a PagerAdapter side by side, one at a time, and pages by a sideways swipe or
 * by setCurrentItem. Only the current page and its two neighbours exist as views.
 */
public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * One page the adapter made: the object it returned and the page's position.
     */
    static class ItemInfo {
        Object object;
        int position;
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new ViewPagerSavedStateCreator());
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the order writeToParcel writes them (position, then adapter state)
         * and keeps the loader for restoreState.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            // The order here must match the Parcel constructor, which reads the same fields back.
            out.writeParcelable(adapterState, flags);
        }
    }

    private class PagerObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    }

    // scroll states besides 0, idle
    private static final int DRAGGING = 1;
    private static final int SETTLING = 2;

    /**
     * Puts items in order after each populate.
     */
    private static final ViewPagerItemComparator COMPARATOR = new ViewPagerItemComparator();
    /**
     * At most three entries: curItem and whichever of its neighbours exist.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    /**
     * Run when a jump or a smooth scroll has finished.
     */
    private final Runnable endScroll = new ViewPagerPopulateRunnable(this);
    /**
     * Posted once per animation frame while a smooth scroll runs.
     */
    private final Runnable settleStep = this::settle;
    private final DataSetObserver observer = new PagerObserver();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private VelocityTracker velocityTracker;
    private int curItem;
    private int pageMargin;
    private int scrollState;
    /**
     * True from a sideways move past the slop until release; while it is set, onLayout does not
     * snap the scroll back.
     */
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * The x of the previous move, so that each move scrolls by only the finger's latest step.
     */
    private float lastX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
        minFlingVelocity = conf.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        // The old adapter's pages are destroyed through that adapter before it is replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            destroyItems();
        }
        this.adapter = adapter;
        curItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setPageMargin(int margin) {
        pageMargin = margin;
        requestLayout();
    }

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, false);
    }

    /**
     * Clamps item to the pages there are; the listener hears of a new page at once, before a
     * smooth scroll has reached it.
     */
    private void setCurrentItemInternal(int item, boolean smooth) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // With 5 pages, item 7 becomes 4 and item -3 becomes 0.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
        // Page width 1000 and margin 20 give x = 2 × 1020 = 2040 for item 2.
        int x = item * pageStride();
        // A smooth scroll runs only if there is distance to cover, and always takes 300 ms.
        if (smooth && x != getScrollX()) {
            setScrollState(SETTLING);
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 300);
            postOnAnimation(settleStep);
        } else {
            // Aborting finishes the scroller, so a settleStep already posted does nothing when it
            // runs.
            scroller.abortAnimation();
            scrollTo(x, 0);
            endScroll.run();
        }
    }

    void setScrollState(int state) {
        // Listeners hear only real changes, never the same state twice.
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Makes the pages next to the current one and drops those further away.
     */
    void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        adapter.startUpdate(this);
        // Walking backwards lets items be removed without skipping the next one.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            // With curItem 3 this keeps positions 2 to 4 and drops 0, 1 and 5, as well as any
            // position past a reduced count.
            if (ii.position >= count || Math.abs(ii.position - curItem) > 1) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        // With curItem 0 and 5 pages this makes 0 and 1; with a single page it makes only 0.
        for (int p = Math.max(0, curItem - 1); p < count && p <= curItem + 1; p++) {
            if (infoForPosition(p) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = p;
                ii.object = adapter.instantiateItem(this, p);
                items.add(ii);
            }
        }
        Collections.sort(items, COMPARATOR);
        adapter.finishUpdate(this);
    }

    private void destroyItems() {
        adapter.startUpdate(this);
        for (ItemInfo ii : items) {
            adapter.destroyItem(this, ii.position, ii.object);
        }
        items.clear();
        adapter.finishUpdate(this);
    }

    /**
     * The adapter's data changed: every page is made again from it.
     */
    private void dataSetChanged() {
        destroyItems();
        // curItem is clamped to the new count, and the pager jumps there, so endScroll runs.
        setCurrentItemInternal(curItem, false);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            // Children that match no item get null and are left where they are.
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private int edgeWidth() {
        return adapter == null ? 0 : adapter.getShowChildEdgeWidth();
    }

    private int pageWidth() {
        // Width 1080 with no padding and an edge of 40 gives 1080 - 80 = 1000.
        return Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - 2 * edgeWidth());
    }

    private int pageStride() {
        return pageWidth() + pageMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured to exactly one page's width and the inner height.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = MeasureSpec.makeMeasureSpec(pageWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            if (ii != null) {
                // With edge 40 and stride 1020, page 2 starts at 40 + 2040 = 2080.
                int left = getPaddingLeft() + edgeWidth() + ii.position * pageStride();
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
        // After a relayout the scroll is realigned to curItem, except while a drag or a smooth
        // scroll is moving it.
        if (scroller.isFinished() && !dragging) {
            scrollTo(curItem * pageStride(), 0);
        }
    }

    /**
     * One step of a smooth scroll, run on each animation frame until the scroll ends.
     */
    private void settle() {
        // computeScrollOffset advances the position and returns false once the scroll is over.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            if (scroller.isFinished()) {
                // endScroll is posted rather than called, so it runs after this frame's step.
                post(endScroll);
            } else {
                postOnAnimation(settleStep);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int stride = pageStride();
        if (listener != null && stride > 0) {
            // Stride 1020 and l 1530 give position 1, 510 offset pixels and an offset of 0.5.
            int position = l / stride;
            int offsetPixels = l - position * stride;
            listener.onPageScrolled(position, offsetPixels / (float) stride, offsetPixels);
        }
    }

    /**
     * A sideways move past the touch slop starts a drag, but only towards a page that exists, so
     * a swipe past the first or last page is left to the parents (e.g. swipe-back).
     */
    private void startDragIfSideways(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!dragging && adapter != null && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY)
                && (dx > 0 ? curItem > 0 : curItem < adapter.getCount() - 1)) {
            dragging = true;
            lastX = ev.getX();
            scroller.abortAnimation();
            // Stops parents from intercepting the rest of the gesture; SwipeBackLayout records
            // this and does not report a swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
            setScrollState(DRAGGING);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfSideways(ev);
                break;
        }
        // Once true, the rest of the gesture comes to onTouchEvent instead of going to the
        // children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without pages, touches are not consumed.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfSideways(ev);
                if (dragging) {
                    int max = (adapter.getCount() - 1) * pageStride();
                    // A finger moving left raises scrollX; the result is held between page 0 and
                    // the last page.
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - ev.getX()))), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A fling goes on to the page it heads for; a slow release goes to the page
                    // that shows most.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // Max with 1 avoids a division by zero before the first measure.
                    int stride = Math.max(1, pageStride());
                    int page = getScrollX() / stride;
                    // Stride 1000 and scrollX 2600 give page 2 and a remainder of 600; since 1200
                    // > 1000, the target is 3.
                    int target = page + ((getScrollX() - page * stride) * 2 > stride ? 1 : 0);
                    if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        // A cancelled gesture goes back to the page it started from.
                        target = curItem;
                    } else if (Math.abs(velocity) > minFlingVelocity) {
                        // Negative velocity means a leftward fling, so the target is the next
                        // page; any rightward fling stays on page.
                        target = velocity < 0 ? page + 1 : page;
                    }
                    dragging = false;
                    setCurrentItemInternal(target, true);
                }
                // The tracker is recycled at the end of each gesture and obtained again on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = curItem;
        if (adapter != null) {
            // Only the adapter's own state and the position are saved; pages are not.
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Without an adapter set beforehand, the saved position and adapter state are ignored.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItem(ss.position);
        }
    }
}
