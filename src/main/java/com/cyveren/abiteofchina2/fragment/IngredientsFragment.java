/*
 * Shows ingredients in a grid, fetched in pages of 200 starting at the current offset.
 * onCreateView sets up the grid with its scroll listener and adapter, and onViewCreated then
 * starts the first request. loadData turns load-more off, cancels any request in flight and starts
 * a new one whose callback gets this fragment. onDestroy cancels the pending request and clears
 * queued callbacks.
 */
package com.cyveren.abiteofchina2.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyveren.abiteofchina2.ApiRequests;
import com.cyveren.abiteofchina2.App;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.recipe.bean.ABiteOfChina2IngredientsBean;
import com.cyveren.widget.LoadMoreScrollListener;

/**
 * Grid of ingredients requested page by page, 200 per page, starting at the current offset.
 */
public class IngredientsFragment extends BaseFragment {

    /**
     * Number of ingredients asked for in each request.
     */
    private final int pageSize = 200;
    /**
     * Start offset for the next request, read by loadData each time it is called.
     */
    public int offset = 0;
    ABiteOfChina2IngredientsBean ingredientsBean;
    BaseAdapter adapter;
    LoadMoreScrollListener scrollListener;
    GridView gridView;
    Handler handler = new Handler();
    private View rootView;
    private ApiRequest pendingRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.f_ingredients, null);
        gridView = (GridView) rootView.findViewById(R.id.ingredient_list);
        // The scroll listener must exist before onViewCreated calls loadData, which disables it.
        scrollListener = new IngredientsLoadMoreListener(this);
        gridView.setOnScrollListener(scrollListener);
        adapter = new IngredientsGridAdapter(this);
        gridView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the callback from reaching a destroyed fragment.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first page as soon as the grid and its adapter are in place.
        loadData();
    }

    final void loadData() {
        // Load-more is turned off while this request is in flight, so scrolling cannot start
        // another one.
        scrollListener.setLoadMoreEnabled(false);
        // Only the newest request is kept. Cancelling the old one stops it delivering a stale
        // page.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // For example, offset 400 with the page size asks for ingredients 400 to 599.
        pendingRequest = ApiRequests.getFlatCatalogs(App.instance.getApplicationContext(), offset, pageSize);
        pendingRequest.createTask(new IngredientsRequestCallback(this, ABiteOfChina2IngredientsBean.class));
    }

    /** Makes the view square, using its measured width. */
    static class SquareOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        private View view;

        public SquareOnPreDrawListener(View view) {
            this.view = view;
        }

        /**
         * Runs once per attach: it sets both sides to the measured width, so a view measured 240
         * wide becomes 240 by 240.
         */
        @Override
        public boolean onPreDraw() {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int measuredViewWidth = view.getMeasuredWidth();
            params.width = measuredViewWidth;
            params.height = measuredViewWidth;
            view.setLayoutParams(params);
            // Removing itself keeps the resize from running again on later draws.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            // Returning false cancels this draw, so the next pass draws with the new square size.
            return false;
        }
    }

    class TextHolder {
        TextView text;
    }
}
