/*
 * Carries one request's view, URL and shape from ImageViewHolder.request to the loader and back.
 * Each callback reads the holder's shared view-to-URL map through isActive, and a later request
 * for the same view overwrites that map, so a superseded load neither shows its image nor reports
 * onFinished.
 */
package com.cyveren.lib.view;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyveren.lib.loader.ImageLoader;

/**
 * One ImageViewHolder request. The image is shown only while the view still wants this URL;
 * progress (from the download thread) and errors go to the caller's listener, if any.
 */
class ImageViewLoadListener implements ImageLoader.LoadListener {
    private final ImageViewHolder holder;
    private final ImageView view;
    private final String url;
    private final int corner;
    private final boolean circle;
    private final ImageViewHolder.ImageDownloadListener listener;

    ImageViewLoadListener(ImageViewHolder holder, ImageView view, String url, int corner, boolean circle,
            ImageViewHolder.ImageDownloadListener listener) {
        this.holder = holder;
        this.view = view;
        this.url = url;
        this.corner = corner;
        this.circle = circle;
        this.listener = listener;
    }

    @Override
    public boolean isActive() {
        // isWanted compares under the holder's lock, so this may be asked from any thread the
        // loader uses.
        return holder.isWanted(view, url);
    }

    @Override
    public void onComplete(String key, BitmapDrawable drawable) {
        if (isActive()) {
            holder.show(view, drawable, corner, circle);
            if (listener != null) {
                listener.onFinished();
            }
        }
    }

    @Override
    public void onProgress(String key, int progress) {
        // Negative progress values are dropped: -1 never reaches the listener, 40 does.
        if (listener != null && progress >= 0) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onError(String key, Exception exception) {
        // Unlike completion, an error is reported even when the view has since been given another
        // URL.
        if (listener != null) {
            listener.onException();
        }
    }
}
