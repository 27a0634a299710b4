/*
 * Shows a paged list of activities in a pull-to-refresh list, with a footer view for progress,
 * loading more and retrying. Loading is started from onViewCreated, and again from onVisible when
 * no items are held yet. loadActivities shows the footer's progress, turns off both auto-load on
 * scroll and pull-to-refresh, cancels any request in flight, then asks for page pageIndex of
 * pageSize rows and passes the result to ActivitiesRequestCallback along with the more flag.
 * onDestroy cancels the request, drops queued handler work and clears the items.
 */
package com.cyveren.abiteofchina2.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2.ApiRequests;
import com.cyveren.abiteofchina2.App;
import com.cyveren.abiteofchina2yq.R;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.recipe.bean.ActivitiesBean;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.PullToRefreshListView;
import com.cyveren.widget.LoadMoreScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AcitivitiesFragmet extends BaseFragment {

    private ApiRequest request;
    /**
     * Number of rows asked for on each request, sent together with pageIndex.
     */
    private final int pageSize = 30;
    private View rootView;
    PullToRefreshListView listView;

    /**
     * Page number sent by loadActivities; nothing in this class changes it.
     */
    int pageIndex;

    BaseAdapter adapter;
    NetWorkView footerView;
    LoadMoreScrollListener autoLoadListener;
    /**
     * Rows shown by the list; onVisible treats an empty list as "not loaded yet", and onDestroy
     * clears it.
     */
    ArrayList<ActivitiesBean.ActivityBean> items = new ArrayList<>();

    class ViewHolder {
        ImageView statusIcon;
        TextView title;
        TextView sourceText;
        TextView status;
        ImageView image;
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /**
     * Any callbacks or messages queued on it are removed in onDestroy, so none run after the
     * fragment is gone.
     */
    Handler handler = new Handler();

    /**
     * 返回截止时间字串，已过截止时间或无法解析时返回"已结束"
     *
     * @param timeStr 时间字串 xxxx-xx-xx xx:xx:xx
     * @return 原时间字串或"已结束"
     */
    String formatEndTime(String timeStr) {

        // A new formatter is made on each call; a string not matching the pattern makes parse
        // throw, which is caught below.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        Date endDate;
        try {
            calendar.setTime(df.parse(timeStr));
            endDate = df.parse(timeStr);
        } catch (ParseException e) {
            AppLogger.logThrowable(e);
            return "已结束";
        }

        // Milliseconds left until the end time; zero counts as ended, so a deadline equal to the
        // current time already reads "已结束".
        if (endDate.getTime() - System.currentTimeMillis() <= 0) {
            return "已结束";
        }
        return timeStr;
    }


    void loadActivities(final boolean more) {
        // Auto-load and pull-to-refresh are switched off first, so scrolling or pulling cannot
        // start a second load while this one is running.
        footerView.showProgress();
        autoLoadListener.setLoadMoreEnabled(false);
        listView.setRefreshable(false);
        // Only one request is kept: an earlier one, for example from onViewCreated when onVisible
        // also loads, is cancelled before being replaced.
        if (request != null) {
            request.cancel();
            request = null;
        }
        request = ApiRequests.getActivityLists(App.instance.getApplicationContext(), pageIndex, pageSize);
        request.createTask(new ActivitiesRequestCallback(this, ActivitiesBean.class, more));
    }

    /**
     * Needs rootView already inflated, since the list is looked up inside it; onCreateView calls
     * this right after inflating.
     */
    private void initViews() {

        adapter = new ActivitiesAdapter(this);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.activity_list);


        listView.setFastScrollEnabled(true);
        listView.setOnRefreshListener(new ActivitiesRefreshListener(this));
        autoLoadListener = new ActivitiesScrollListener(this);
        listView.setAutoLoadListScrollListener(autoLoadListener);
        // Footer is inflated from the library's network-view layout and starts in its "more items"
        // state until a load shows progress.
        footerView = (NetWorkView) View.inflate(App.instance, com.cyveren.lib.R.layout.v_net_work_view, null);
        footerView.showMoreItem();
        listView.addFooterView(footerView);
        footerView.setNetWorkViewClickListener(new ActivitiesRetryListener(this));


        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ActivitiesItemClickListener(this));


    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Loads only while nothing has arrived, so showing the fragment again does not refetch a
        // filled list.
        if (items.size() == 0) {
            loadActivities(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the application context rather than the given inflater, and wires the
        // views before handing the root back.
        rootView = View.inflate(App.instance.getApplicationContext(), R.layout.f_activity, null);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
        handler.removeCallbacksAndMessages(null);
        items.clear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // While hidden, images held by imageHolder are freed; on showing again the adapter is
            // told to redraw its rows.
            imageHolder.free();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadActivities(false);
    }


}
