/*
 * ListView that registers itself as its own scroll listener and fires a one-shot callback when the
 * last row comes into view. It rearms only after the adapter's item count changes. Every scroll
 * event is also forwarded to an optional OverrideOnScrollListener, which is set through an
 * overload of setOnScrollListener. The constructors pass this, which is not an
 * OverrideOnScrollListener, so their calls resolve to the framework's AbsListView overload.
 */
package com.cyveren.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyveren.lib.util.AppLogger;

public class DownloadListView extends ListView
		implements
		android.widget.AbsListView.OnScrollListener
{
	/**
	 * True after the bottom callback fires, which blocks further calls until the item count
	 * changes.
	 */
	private boolean	isBottom;
	private int	lastCount;
	private OnScrollToBottomListener scrollToBottomListener;
	private OverrideOnScrollListener scrollListener;

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
	{
		// Passes the scroll position to AppLogger.error on every scroll event.
		AppLogger.error("firstVisibleItem : " + firstVisibleItem + " visibleItemCount : " + visibleItemCount + " totalItemCount : " + totalItemCount);
		final ListAdapter adapter = this.getAdapter();
		// The first event with a known adapter records its count as the baseline.
		if (this.lastCount == 0) {
			this.lastCount = adapter == null ? 0 : adapter.getCount();
		}

		int headerCount = this.getHeaderViewsCount();
		int footerCount = this.getFooterViewsCount();
		int acount = adapter == null ? 0 : adapter.getCount();
		if (this.isBottom) {
			// A changed count, such as 20 growing to 40 after loading, rearms the callback. An
			// unchanged count keeps it disarmed.
			if (acount != this.lastCount) {
				this.lastCount = acount;
				this.isBottom = false;
			}
		}
		// The total must exceed the headers plus footers so real rows exist; e.g. first 15,
		// visible 5, total 20 matches and fires.
		if (!this.isBottom && this.scrollToBottomListener != null
				&& totalItemCount > headerCount + footerCount
				&& (firstVisibleItem + visibleItemCount == totalItemCount)) {
			this.isBottom = true;
			this.scrollToBottomListener.onScrollToBottom();
		}
		// Forwarding happens after the bottom check, so the callback runs before the forwarded
		// onScroll.
		if (this.scrollListener != null) {
			this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState)
	{
		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void setOnScrollListener(final OverrideOnScrollListener l)
	{
		this.scrollListener = l;
	}

	public void setOnScrollToBottomListener(final OnScrollToBottomListener scrollToBottomListener) {
		this.scrollToBottomListener = scrollToBottomListener;
	}

	public DownloadListView(final Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public DownloadListView(final Context context, final AttributeSet attribute) {
		super(context, attribute);
		setOnScrollListener(this);
	}

	public DownloadListView(final Context context, final AttributeSet attribute, final int style) {
		super(context, attribute, style);
		setOnScrollListener(this);
	}

	public static interface OnScrollToBottomListener
	{
		public void onScrollToBottom();
	}

	public static interface OverrideOnScrollListener
	{
		public void onScrollStateChanged(final AbsListView view, final int scrollState);

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}
}
