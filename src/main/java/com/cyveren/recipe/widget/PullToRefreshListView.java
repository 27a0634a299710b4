package com.cyveren.recipe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.widget.LoadMoreScrollListener;

/**
 * A list with a hidden header that comes out as the list, at its top, is pulled down. Let go
 * after a pull past the header's height, the header shows that it refreshes and onRefresh is
 * called once; onRefreshComplete hides the header again.
 */
public class PullToRefreshListView extends ListView {

	public static interface OnRefreshListener {
		void onRefresh();
	}

	private static final int IDLE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private final View header;
	private final ImageView arrow;
	private final View progress;
	private final TextView text;
	private final int headerHeight;
	private OnRefreshListener refreshListener;
	private boolean refreshable = true;
	private int state = IDLE;
	// Where the pull began; negative while no pull is under way.
	private float startY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = View.inflate(context, R.layout.v_pull_to_refresh_header, null);
		arrow = (ImageView) header.findViewById(R.id.pull_to_refresh_arrow);
		progress = header.findViewById(R.id.pull_to_refresh_progress);
		text = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headerHeight = header.getMeasuredHeight();
		addHeaderView(header, null, false);
		setState(IDLE, 0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * With false, a pull does nothing; a refresh under way goes on.
	 */
	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	public void setAutoLoadListScrollListener(LoadMoreScrollListener listener) {
		setOnScrollListener(listener);
	}

	/**
	 * True while the header is out, pulled or refreshing, so the list is not ready to load more.
	 */
	public boolean isTapToRefreshEnabled() {
		return state != IDLE;
	}

	public void onRefreshComplete() {
		setState(IDLE, 0);
	}

	/**
	 * The header shows as much of itself as was pulled, all of it while refreshing.
	 */
	private void setState(int newState, int pulled) {
		state = newState;
		int shown = newState == REFRESHING ? headerHeight : (newState == IDLE ? 0 : pulled);
		header.setPadding(0, shown - headerHeight, 0, 0);
		arrow.setVisibility(newState == REFRESHING ? View.GONE : View.VISIBLE);
		arrow.setRotation(newState == RELEASE ? 180 : 0);
		progress.setVisibility(newState == REFRESHING ? View.VISIBLE : View.GONE);
		text.setText(newState == REFRESHING ? R.string.pull_to_refresh_refreshing
				: (newState == RELEASE ? R.string.pull_to_refresh_release : R.string.pull_to_refresh_pull));
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	/**
	 * The pull is followed here, before any touch listener of the callers can take the events.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			if (startY < 0 && refreshable && state == IDLE && atTop()) {
				startY = ev.getY();
			}
			if (startY >= 0 && action == MotionEvent.ACTION_MOVE) {
				// The header comes out at half the speed of the finger.
				int pulled = (int) (ev.getY() - startY) / 2;
				if (pulled <= 0) {
					startY = -1;
				}
				setState(pulled > headerHeight ? RELEASE : (pulled > 0 ? PULL : IDLE), pulled);
			}
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && startY >= 0) {
			startY = -1;
			if (state == RELEASE && action == MotionEvent.ACTION_UP) {
				setState(REFRESHING, 0);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else {
				setState(IDLE, 0);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
