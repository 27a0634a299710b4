package com.cyveren.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cyveren.lib.loader.ImageLoader;
import com.cyveren.lib.util.StringUtils;

import java.util.WeakHashMap;

/**
 * Loads images into the ImageViews of one screen through ImageLoader. Each view remembers the
 * last URL requested for it, so a late image for a recycled row is not shown.
 */
public class ImageViewHolder {
    public interface ImageDownloadListener {
        void onProgress(int progress);

        void onFinished();

        void onException();
    }

    private final Context context;

    /** View to requested URL. Read by the loader's threads, so access it under synchronized. */
    private final WeakHashMap<ImageView, String> requests = new WeakHashMap<ImageView, String>();

    public ImageViewHolder(Context context) {
        this.context = context;
    }

    public void request(ImageView view, int defaultResId, String url) {
        request(view, defaultResId, url, -1, false, null);
    }

    public void request(ImageView view, int defaultResId, String url, int corner, boolean circle) {
        request(view, defaultResId, url, corner, circle, null);
    }

    /**
     * Shows defaultResId until the image arrives. corner is the radius of the rounded corners in
     * pixels (0 or less: square); circle crops the image to a circle.
     */
    public void request(ImageView view, int defaultResId, String url, int corner, boolean circle,
            ImageDownloadListener listener) {
        release(view);
        view.setImageResource(defaultResId);
        synchronized (requests) {
            requests.put(view, url);
        }
        if (!StringUtils.isEmpty(url)) {
            new ImageLoader(context, url).load(new ImageViewLoadListener(this, view, url, corner, circle, listener));
        }
    }

    /** Drops the pending requests and the images set, until the views are requested again. */
    public void free() {
        synchronized (requests) {
            for (ImageView view : requests.keySet()) {
                release(view);
                view.setImageDrawable(null);
            }
            requests.clear();
        }
    }

    boolean isWanted(ImageView view, String url) {
        synchronized (requests) {
            return url.equals(requests.get(view));
        }
    }

    void show(ImageView view, BitmapDrawable drawable, int corner, boolean circle) {
        release(view);
        if (corner > 0 || circle) {
            drawable = new BitmapDrawable(context.getResources(), round(drawable.getBitmap(), corner, circle));
        } else if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setIsDisplayed(true);
        } else {
            // The memory cache hands one drawable to every view of a URL: each view sizes its own.
            drawable = new BitmapDrawable(context.getResources(), drawable.getBitmap());
        }
        view.setImageDrawable(drawable);
    }

    private static void release(ImageView view) {
        Drawable old = view.getDrawable();
        if (old instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) old).setIsDisplayed(false);
        }
    }

    private static Bitmap round(Bitmap source, int corner, boolean circle) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        if (circle) {
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, w, h), corner, corner, paint);
        }
        return result;
    }
}
