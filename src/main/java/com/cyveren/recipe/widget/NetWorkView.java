/*
 * A list footer that shows one of four children: more items, progress, no data or list ending.
 * onFinishInflate finds them and gives each a click listener. Each show method records the state,
 * then makes its child the only visible one, and some variants also set a message. Every show
 * method catches exceptions, so before the children are found it updates state only.
 */
package com.cyveren.recipe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveren.lib.R;

public class NetWorkView extends LinearLayout {
	/**
	 * The values are not in display order: progress is 1 and no data is 2.
	 */
	public static final int STATE_MORE_ITEMS = 0;
	public static final int STATE_NO_DATA = 2;
	public static final int STATE_PROGRESS = 1;
	/**
	 * A failed load. No show method records it.
	 */
	public static final int STATE_FAILE = 3;
	/**
	 * Reads as more items until a show method runs.
	 */
	private int state = STATE_MORE_ITEMS;

	public int getState() {
		return state;
	}

	private View listEndView;
	private View moreItemView;
	private View noDataView;
	private View progressView;

	/**
	 * Without XML inflation, onFinishInflate does not run, so the child fields stay null and the
	 * show methods change only state.
	 */
	public NetWorkView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		moreItemView = findViewById(R.id.more_items);
		moreItemView.setOnClickListener(new com.cyveren.recipe.widget.NetWorkViewClick(this));
		progressView = findViewById(R.id.progress);
		progressView.setOnClickListener(new com.cyveren.recipe.widget.NetWorkViewEmptyClick(this));
		noDataView = findViewById(R.id.no_data);
		noDataView.setOnClickListener(new com.cyveren.recipe.widget.NetWorkViewNoopClick(this));
		// list_ending comes from the app's R class, while the other ids come from the imported lib
		// R.
		listEndView = findViewById(com.cyveren.abiteofchina2yq.R.id.list_ending);
		listEndView.setOnClickListener(new com.cyveren.recipe.widget.NetWorkViewIdleClick(this));
	}

	public NetWorkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showEnding() {
		try {
			// Ending records STATE_NO_DATA as well, so getState cannot tell the list end from an
			// empty list.
			state = STATE_NO_DATA;
			moreItemView.setVisibility(View.GONE);
			progressView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
			listEndView.setVisibility(View.VISIBLE);
		} catch (Exception e) {

		}
	}

	public void showMoreItem() {
		try {
			state = STATE_MORE_ITEMS;
			moreItemView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
			listEndView.setVisibility(View.GONE);
		} catch (Exception e) {

		}
	}

	public void showMoreItem(final String message) {
		try {
			state = STATE_MORE_ITEMS;
			moreItemView.setVisibility(View.VISIBLE);
			TextView messageView = (TextView) moreItemView.findViewById(R.id.more_items_text);
			// The message stays in more_items_text, so a later showMoreItem() without a message
			// keeps this text.
			messageView.setText(message);
			progressView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
			listEndView.setVisibility(View.GONE);
		} catch (Exception e) {

		}
	}

	public void showNoData(final String message) {
		try {
			state = STATE_NO_DATA;
			moreItemView.setVisibility(View.GONE);
			progressView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			listEndView.setVisibility(View.GONE);
			// The no-data view is made visible before its text is set. If the text lookup fails,
			// the view stays visible with its old text.
			TextView messageView = (TextView) noDataView.findViewById(R.id.no_data_text);
			messageView.setText(message);
		} catch (Exception e) {

		}
	}

	public void showProgress() {
		try {
			state = STATE_PROGRESS;
			moreItemView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			listEndView.setVisibility(View.GONE);
		} catch (Exception e) {

		}
	}

	public void showProgress(final String message) {
		try {
			state = STATE_PROGRESS;
			moreItemView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			listEndView.setVisibility(View.GONE);
			TextView messageView = (TextView) progressView.findViewById(R.id.progress_message);
			messageView.setText(message);
		} catch (Exception e) {

		}
	}

	public static interface NetWorkViewClickListener {
		public void onClick(final View ref);
	}

	NetWorkViewClickListener listener;

	public void setNetWorkViewClickListener(NetWorkViewClickListener listener) {
		this.listener = listener;
	}
}
