/*
 * Builds a download tile in code: a vertical layout holding a frame with a 60dp thumbnail, a
 * hidden placeholder and a hidden horizontal progress bar at the bottom, then a title and a hidden
 * percentage text, both 60dp wide. The percentage text, progress bar and title are stored in
 * ViewMaps under the item's id, so progress updates can find them later without going through the
 * adapter.
 */
package com.cyveren.abiteofchina2.progress;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyveren.abiteofchina2.download.bean.ItemBean;
import com.cyveren.abiteofchina2.download.util.DensityUtil;
import com.cyveren.abiteofchina2.download.util.ViewMaps;

public class DownloadItemView extends LinearLayout {
    ImageView thumbnail;
    private FrameLayout imageContainer;
    private ProgressBar progressBar;
    private ImageView placeholder;
    private TextView percentView;
    TextView titleView;
    final ItemAdapter host;

    public DownloadItemView(final ItemAdapter adapter, Context context, ItemBean item, int index,
                            ViewGroup parent) {
        super(context);
        host = adapter;
        setOrientation(LinearLayout.VERTICAL);
        // The wrapper is built with the adapter's context, while the child views use the context
        // passed in.
        LinearLayout wrapper = new LinearLayout(adapter.context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        {
            LayoutParams wrapperLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(wrapper, wrapperLp);
        }
        {
            imageContainer = new FrameLayout(context);
            FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            containerLp.gravity = Gravity.CENTER;
            wrapper.addView(imageContainer, containerLp);
        }
        {
            thumbnail = new ImageView(context);
            FrameLayout.LayoutParams thumbnailLp = new FrameLayout.LayoutParams(DensityUtil.dip2px(adapter.context, 60),
                    DensityUtil.dip2px(adapter.context, 60));
            thumbnailLp.gravity = Gravity.CENTER;
            imageContainer.addView(thumbnail, thumbnailLp);
        }
        {
            placeholder = new ImageView(context);
            // Made visible and then hidden before being added, so the placeholder starts out gone.
            placeholder.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams placeholderLp = new FrameLayout.LayoutParams(DensityUtil.dip2px(adapter.context, 60),
                    DensityUtil.dip2px(adapter.context, 60));
            placeholder.setVisibility(View.GONE);
            placeholderLp.gravity = Gravity.CENTER_HORIZONTAL;
            imageContainer.addView(placeholder, placeholderLp);
        }
        {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // A maximum of 100 lets the progress value be the same percentage shown in
            // percentView.
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            FrameLayout.LayoutParams progressLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            progressLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            imageContainer.addView(progressBar, progressLp);
        }

        {
            // 标题
            titleView = new TextView(context);
            titleView.setTextColor(Color.BLACK);
            // Text size is in sp, the unit setTextSize(float) uses by default.
            titleView.setTextSize(10);
            titleView.setSingleLine(true);
            // A TextView must be selected for its marquee ellipsizing to scroll.
            titleView.setSelected(true);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleViewLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(adapter.context, 60),
                    LayoutParams.WRAP_CONTENT);
            titleViewLp.gravity = Gravity.CENTER_HORIZONTAL;
            wrapper.addView(titleView, titleViewLp);
        }
        {
            // 下载进度数字百分比
            percentView = new TextView(context);
            percentView.setTextSize(10);
            percentView.setSingleLine(true);
            percentView.setSelected(true);
            percentView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            percentView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams percentViewLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(adapter.context, 60),
                    LayoutParams.WRAP_CONTENT);
            // 默认隐藏
            percentView.setVisibility(View.GONE);
            // Starts at "0%", matching the progress bar's initial value of 0.
            percentView.setText("0%");
            percentViewLp.gravity = Gravity.CENTER_HORIZONTAL;
            wrapper.addView(percentView, percentViewLp);
        }
        // Registers only when index equals the parent's current child count, i.e. the view for the
        // next position to be added; with 3 children and index 3 it registers, but with index 1
        // the maps keep the views stored earlier. Putting under an id already present replaces the
        // older views.
        if (parent.getChildCount() == index) {
            ViewMaps.percentViews.put(item.id, percentView);
            ViewMaps.progressBars.put(item.id, progressBar);
            ViewMaps.titleViews.put(item.id, titleView);
        }
    }
}
