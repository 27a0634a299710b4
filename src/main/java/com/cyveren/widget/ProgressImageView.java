/*
 * Shows an image with a progress overlay while the image downloads. loadImage passes the inner
 * ImageView and a ProgressCallback to an ImageViewHolder. The callback's updaters run on this
 * view's handler and move the two bar views: progressPast grows from the left and progressFuture
 * fills the rest. The child views are looked up in onFinishInflate, so the inflated layout must
 * contain those ids, and the fields stay null until then.
 */
package com.cyveren.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyveren.lib.R;
import com.cyveren.lib.view.ImageViewHolder;

public class ProgressImageView extends RelativeLayout
{
    public ImageView     imageView;

    View                 progressContainer;
    View                 progressBack;
    RelativeLayout       progressFuture;
    RelativeLayout       progressPast;

    /**
     * Created together with the view, so it posts to the looper of the thread that constructs the
     * view.
     */
    Handler              handler      = new Handler();
    RequestImageListener requestImageListener;

    public static interface RequestImageListener
    {
        public void onFinished();
    }

    private String currentUrl;

    public void setRequestImageListener(
            RequestImageListener requestImageListener)
    {
        this.requestImageListener = requestImageListener;
    }

    /**
     * Hides the image and resets the bars to empty: progressPast gets zero width and
     * progressFuture spans the container.
     */
    public void showProgress()
    {
        progressContainer.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        progressPast.layout(0, progressPast.getTop(), 0,
                progressPast.getBottom());
        progressFuture.layout(0, progressFuture.getTop(),
                progressContainer.getWidth(), progressFuture.getBottom());
    }

    public void loadImage(ImageViewHolder manager, String url, int corner,
            boolean isCircle)
    {
        // The overlay is reset only when a different URL replaces an earlier one. The first load,
        // and any repeat load of the same URL, keeps the current overlay state.
        if (currentUrl != null && !currentUrl.equals(url))
            showProgress();

        currentUrl = url;
        // Each request gets a new callback, so events from an earlier URL's download still reach
        // this view.
        ProgressCallback callback = new ProgressCallback(this);
        manager.request(imageView, R.drawable.transparent, url, corner,
                isCircle, callback);
    }

    public ProgressImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        progressContainer = findViewById(R.id.progress_container);

        progressBack = findViewById(R.id.progress_back);
        progressPast = (RelativeLayout) findViewById(R.id.progress_past);
        progressFuture = (RelativeLayout) findViewById(R.id.progress_future);

        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    public void removeAllViews()
    {
        super.removeAllViews();
        imageView.setImageDrawable(null);
    }
}
