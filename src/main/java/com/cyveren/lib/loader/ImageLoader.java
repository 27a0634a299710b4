package com.cyveren.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.cyveren.lib.cache.BitmapCache;
import com.cyveren.lib.cache.DiskCache;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.util.BitmapUtil;
import com.cyveren.lib.util.DeviceUtils;
import com.cyveren.lib.view.RecyclingBitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
    /**
     * Created lazily by the constructor, clearCache or isCached, under the folder from
     * getImageDir; entries are keyed by md5(url).
     */
    private static DiskCache diskCache;
    /**
     * Decoded drawables kept for reuse, keyed by md5(url) and shared by all loaders.
     */
    private static BitmapCache memoryCache;
    /**
     * Decode bounds passed to BitmapUtil; the constructor replaces a value of zero or less with
     * the screen size.
     */
    private int width;
    private int height;
    private String url;
    private Context context;
    /**
     * Bound to the main looper so listener notifications run on the UI thread.
     */
    private Handler handler;
    /**
     * Each dispatcher is built with argument 1 and run on its own thread, started on first use;
     * loadQueue runs DecodeTasks and fetchQueue runs FetchTasks.
     */
    private static TaskDispatcher loadQueue;
    private static TaskDispatcher fetchQueue;
    /**
     * The DownloadTask most recently submitted by a FetchTask of this loader.
     */
    private HttpTask loader;
    /**
     * Maps a URL to the ArrayList of listeners waiting on its one download; the entry exists from
     * the first FetchTask for that URL until the download finishes or fails.
     */
    private static HashMap pendingLoads = new HashMap();

    /**
     * getImageDir ends with a separator, so this is the image folder followed by the hex digest.
     */
    public static String getCachePath(
            Context context,
            String url) {
        return getImageDir(context)
                + md5(url);
    }

    /**
     * Hex-encodes the MD5 digest of the UTF-8 bytes as 32 lowercase characters, padding each byte
     * to two digits: a byte of -1 becomes 255, written "ff", and a byte of 5 becomes "05". Returns
     * an empty string if hashing fails.
     */
    public static String md5(String url) {
        byte[] buf;
        try {

            MessageDigest algorithm = MessageDigest
                    .getInstance("MD5");
            algorithm.reset();

            byte[] bs = url.getBytes("utf-8");
            algorithm.update(bs);
            buf = algorithm.digest();
            StringBuffer hs = new StringBuffer("");
            for (int i = 0; i < buf.length; i++) {
                int nm = buf[i];
                if (nm < 0) {
                    nm += 256;
                }
                if (nm < 16) {
                    hs.append("0");
                }
                hs.append(Integer.toHexString(nm));
            }
            return hs.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Creates the disk cache if needed, so clearing works before any loader exists, then empties
     * both the disk and memory caches.
     */
    public static void clearCache(Context context) {
        if (diskCache == null) {
            diskCache = new DiskCache(getImageDir(context));
        }
        diskCache.clearAll();
        if (memoryCache != null) {
            memoryCache.clearCache();
        }
    }

    public ImageLoader(Context context,
            String url) {
        this(context, url, 0, 0);
    }

    public ImageLoader(Context context,
            String url, int width, int height) {
        this.width = width;
        this.height = height;
        this.context = context;
        this.url = url;

        // The static caches are created by the first loader and reused by later ones.
        if (diskCache == null) {
            diskCache = new DiskCache(getImageDir(context));
        }

        if (memoryCache == null) {
            memoryCache = new BitmapCache();
        }

        // 屏幕宽度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (this.width <= 0) {
            this.width = dm.widthPixels;
        }
        // 屏幕高度
        if (this.height <= 0) {
            this.height = dm.heightPixels;
        }

        handler = new Handler(context.getMainLooper());
    }

    /**
     * Runs a DrawableNotifier on the main thread through handler, so listeners see results on the
     * UI thread whichever thread did the decoding.
     */
    private void postResult(Object listener,
            BitmapDrawable drawable) {
        DrawableNotifier notifier = new DrawableNotifier(
                listener, drawable);
        handler.post(notifier);
    }

    /**
     * True only for drawables currently held in the shared memory pool; false before any loader
     * exists.
     */
    public static boolean isRecyclable(BitmapDrawable drawable) {
        if (memoryCache == null)
            return false;
        return memoryCache.containsDrawable(drawable);
    }

    public interface LoadListener {

        /**
         * Checked in ImageStreamHandler.onFinish: a download is decoded only if at least one
         * waiting listener is active.
         */
        public boolean isActive();

        public void onComplete(String url,
                BitmapDrawable drawable);

        public void onProgress(String url, int progress);

        public void onError(String url,
                Exception exception);
    }

    private class DecodeTask extends NetTask {
        private String url;
        private LoadListener listener;
        private boolean skipDiskCache;

        public DecodeTask(LoadListener listener,
                String url, boolean skipDiskCache) {
            this.skipDiskCache = skipDiskCache;
            this.url = url;
            this.listener = listener;
        }

        /**
         * Runs on the loadQueue thread. For http URLs it looks in memory and then on disk unless
         * skipDiskCache is set, in which case it goes straight to fetching; for other URLs it
         * decodes an asset or a file path directly.
         */
        @Override
        public void execute() {
            BitmapDrawable result = null;
            if (url.startsWith("http")) {
                if (!skipDiskCache) {
                    boolean mountable;
                    if (Environment
                            .getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED)) {
                        mountable = true;
                    } else {
                        mountable = false;
                    }

                    // The memory pool is consulted only while external storage is mounted; a hit
                    // is posted at once and not pooled again.
                    if (mountable) {
                        result = getCachedDrawable();
                        if (result != null) {
                            postResult(listener, result);
                            return;
                        }
                    }

                    if (isCached(context, url)) {
                        // The cached file is decoded at the target size from the cache folder
                        // entry named by md5(url).
                        String path = getImageDir(context)
                                + "/" + md5(url);
                        Bitmap bitmap = BitmapUtil
                                .decodeFile(
                                        path, width,
                                        height);
                        if (bitmap != null) {
                            // Before Honeycomb the drawable is a RecyclingBitmapDrawable tagged
                            // with the URL, and later versions get a plain BitmapDrawable; every
                            // decode branch makes the same choice.
                            if (DeviceUtils
                                    .isHoneycombOrLater()) {
                                result = new BitmapDrawable(
                                        context.getResources(),
                                        bitmap);
                            } else {
                                result = new RecyclingBitmapDrawable(
                                        context.getResources(),
                                        bitmap, url);
                            }
                        }
                    }
                }
            } else {

                Bitmap bitmap = null;
                if (url.startsWith("assets://")) {
                    String path = url.substring("assets://"
                            .length());
                    try {
                        InputStream is = context
                                .getResources().getAssets()
                                .open(path);
                        try {
                            bitmap = BitmapUtil.decodeStream(
                                    is, width, height);
                        } finally {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    bitmap = BitmapUtil.decodeFile(url,
                            width, height);
                }
                if (bitmap != null) {
                    if (DeviceUtils.isHoneycombOrLater()) {
                        result = new BitmapDrawable(
                                context.getResources(),
                                bitmap);
                    } else {
                        result = new RecyclingBitmapDrawable(
                                context.getResources(),
                                bitmap, url);
                    }
                }
            }

            // Every successful decode is pooled under md5(url) and then posted.
            if (result != null) {
                if (!(null == memoryCache)) {
                    // Put the drawable in the pool for
                    // reuse
                    memoryCache.put(md5(url), result);
                }
                postResult(listener, result);
            } else {
                // Nothing was decoded, including a non-http path that failed, so the URL is handed
                // to the fetch queue, whose thread is started on first use.
                if (fetchQueue == null) {
                    fetchQueue = new TaskDispatcher(1);
                    fetchQueue.stopped = false;
                    new Thread(fetchQueue).start();
                }

                fetchQueue.enqueue(new FetchTask(
                        listener, url, skipDiskCache));

                // notify must be called while holding the dispatcher's monitor, or it throws
                // IllegalMonitorStateException; it wakes the dispatcher thread to take the new
                // task.
                synchronized (fetchQueue) {
                    fetchQueue.notify();
                }
            }
        }
    }

    private class FetchTask extends NetTask {
        private String url;
        private LoadListener listener;
        private boolean skipDiskCache;

        public FetchTask(LoadListener listener,
                String url, boolean skipDiskCache) {
            this.skipDiskCache = skipDiskCache;
            this.url = url;
            this.listener = listener;
        }

        /**
         * Runs on the fetchQueue thread. The first listener for a URL creates its pendingLoads
         * entry and submits one DownloadTask with priority -1. Later listeners for the same URL
         * join the list, each at most once as judged by equals, and share that download.
         */
        @Override
        public void execute() {
            Request request = new ImageStreamHandler(url,
                    skipDiskCache);
            synchronized (pendingLoads) {
                ArrayList list = ((ArrayList) pendingLoads
                        .get(url));
                if (list == null) {
                    list = new ArrayList();
                    list.add(listener);
                    pendingLoads.put(url, list);
                    loader = new DownloadTask(request);
                    loader.setPriority(-1);
                    loader.submit();
                } else {
                    if (!list.contains(listener)) {
                        list.add(listener);
                    }
                }
            }
        }
    }

    /**
     * Delivers a download error on the main thread, passing the outer loader's url rather than the
     * downloaded one; objects that are not LoadListeners are skipped.
     */
    class ErrorNotifier implements Runnable {
        private Object listener;
        private Exception error;

        ErrorNotifier(Object listener,
                Exception error) {
            this.listener = listener;
            this.error = error;
        }

        @Override
        public void run() {
            if (listener instanceof LoadListener) {
                ((LoadListener) listener).onError(url,
                        error);
            }
        }

    }

    /**
     * Delivers a decoded drawable on the main thread with the outer loader's url; objects that are
     * not LoadListeners are skipped.
     */
    class DrawableNotifier implements Runnable {
        private Object listener;
        private BitmapDrawable drawable;

        DrawableNotifier(Object listener,
                BitmapDrawable drawable) {
            this.listener = listener;
            this.drawable = drawable;
        }

        @Override
        public void run() {
            if (listener instanceof LoadListener) {
                ((LoadListener) listener).onComplete(url,
                        drawable);
            }
        }

    }

    /**
     * Transport callbacks for one image download. Bytes are streamed into a disk cache entry
     * opened on the first chunk, or into memory when external storage is unavailable, and the
     * finished image is decoded and sent to every listener waiting in pendingLoads.
     */
    private class ImageStreamHandler extends Request {

        private OutputStream stream;

        private String url;

        private boolean cacheToDisk;

        /**
         * Sampled once at construction; onData clears it if the disk entry can't be opened, and
         * onFinish then decodes from the in-memory stream instead of the file.
         */
        private boolean storageMounted;

        public ImageStreamHandler(String url, boolean cacheToDisk) {
            super();
            this.url = url;
            this.cacheToDisk = cacheToDisk;

            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    storageMounted = true;
                } else {
                    storageMounted = false;
                }
            } catch (Exception e) {
                storageMounted = false;
            }
        }

        @Override
        public void writeBody(OutputStream stream) {

        }

        /**
         * Closes any partial cache write with a false success flag, then removes the URL's
         * listener list and posts an ErrorNotifier for each listener.
         */
        @Override
        public void onError(Exception exception) {
            exception.printStackTrace();
            if (stream != null) {
                try {
                    diskCache.finishWrite(md5(url),
                            stream, false);
                } catch (IOException e) {
                }
            }
            ArrayList list;
            synchronized (pendingLoads) {
                list = (ArrayList) pendingLoads
                        .remove(url);
            }
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Object listener = list.get(i);
                    if (listener instanceof LoadListener) {
                        ErrorNotifier notifier = new ErrorNotifier(
                                listener, exception);
                        handler.post(notifier);
                    }
                }
            }
        }

        @Override
        public void onData(byte[] data, int progress) {
            try {
                // The stream is opened lazily on the first chunk; if the disk entry fails to open,
                // memory is used for the rest of the download.
                if (stream == null) {
                    if (storageMounted) {
                        try {
                            stream = diskCache
                                    .openForWrite(md5(url));
                        } catch (Exception e) {
                            storageMounted = false;
                            stream = new ByteArrayOutputStream();
                        }
                    } else {
                        stream = new ByteArrayOutputStream();
                    }

                }
                if (stream != null) {
                    stream.write(data);
                }
            } catch (IOException e) {
                AppLogger.logThrowable(e);
            }

            // Progress is reported directly on the transport's thread, not through the main-thread
            // handler.
            ArrayList list;
            synchronized (pendingLoads) {
                list = (ArrayList) pendingLoads
                        .get(url);
            }
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Object listener = list.get(i);
                    if (listener instanceof LoadListener) {
                        ((LoadListener) listener)
                                .onProgress(ImageLoader.this.url, progress);
                    }
                }
            }
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse() {

        }

        /**
         * Commits the cache write with a true success flag, then decodes only if some listener is
         * still active; with none active the pendingLoads entry is simply dropped.
         */
        @Override
        public void onFinish() {
            if (stream != null) {
                try {
                    diskCache.finishWrite(md5(url),
                            stream, true);
                } catch (IOException e1) {
                }
            }
            ArrayList list = null;

            synchronized (pendingLoads) {
                list = (ArrayList) pendingLoads
                        .get(url);
            }

            int validCount = 0;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    LoadListener listener = (LoadListener) list.get(i);
                    if (listener != null
                            && listener.isActive()) {
                        validCount++;
                    }
                }
            }

            if (validCount != 0) {
                BitmapDrawable result = null;
                try {
                    Bitmap bitmap = null;
                    // storageMounted picks the source: the disk file named by the md5 of the outer
                    // loader's url, or the bytes gathered in memory, which are in a
                    // ByteArrayOutputStream whenever storageMounted is false.
                    if (storageMounted) {
                        String path = getImageDir(context)
                                + "/"
                                + md5(ImageLoader.this.url);
                        bitmap = BitmapUtil
                                .decodeFile(
                                        path, width,
                                        height);
                    } else {
                        bitmap = BitmapUtil
                                .decodeByteArray(
                                        ((ByteArrayOutputStream) stream)
                                                .toByteArray(),
                                        width, height);
                    }
                    if (bitmap != null) {
                        if (DeviceUtils
                                .isHoneycombOrLater()) {
                            result = new BitmapDrawable(
                                    context.getResources(),
                                    bitmap);
                        } else {
                            result = new RecyclingBitmapDrawable(
                                    context.getResources(),
                                    bitmap, url);
                        }
                        // Put the drawable in the
                        // pool for reuse
                        memoryCache.put(md5(getUrl()),
                                result);
                    }
                } catch (Exception e) {
                    // A decode failure goes through onError, which removes the listener list and
                    // posts errors; result stays null, so the exception below is then thrown.
                    AppLogger.logThrowable(e);
                    onError(e);
                }
                // The drawable is posted to every listener in the list, active or not, before the
                // entry is removed.
                if (result != null) {
                    for (int i = 0; i < list.size(); i++) {
                        LoadListener listener = (LoadListener) list.get(i);
                        postResult(listener, result);
                    }
                    synchronized (pendingLoads) {
                        pendingLoads.remove(url);
                    }
                    return;
                } else {
                    throw new NullPointerException(
                            "Cannot create bitmap, uri is : "
                                    + url);
                }
            }
            synchronized (pendingLoads) {
                pendingLoads.remove(url);
            }
        }

        /**
         * Request headers for the download, accepting any image type.
         */
        @Override
        public RequestParams getParams() {
            RequestParams params = new RequestParams();
            params.put("Accept", "image/*");
            return params;
        }

    }

    /**
     * Builds a folder on external storage that ends in a separator; one specific package name uses
     * the shared folder directly, and every other package gets a subfolder named after itself.
     */
    private static String getImageDir(Context context) {
        String name = context.getPackageName();
        if (name.equals("com.cyveren.recipe")) {
            return Environment
                    .getExternalStorageDirectory()
                    + "/acmefood/images/";
        }
        return Environment
                .getExternalStorageDirectory()
                + "/acmefood/images/" + context.getPackageName()
                + File.separator;
    }

    /**
     * Memory lookup only, keyed by md5(url); null on a miss or before any loader exists.
     */
    public BitmapDrawable getCachedDrawable() {
        String key = md5(url);
        if (memoryCache != null) {
            BitmapDrawable cachedDrawable = memoryCache
                    .get(key);
            if (cachedDrawable != null) {
                return cachedDrawable;
            }
        }

        return null;
    }

    /**
     * Same as submitLoad with the disk cache allowed.
     */
    public void load(LoadListener listener) {
        submitLoad(listener, false);
    }

    /**
     * Writes bytes under key into the disk cache, once a loader has created it.
     */
    public static void saveBytes(String key, byte[] data) throws IOException {
        if (diskCache != null) {
            diskCache.writeBytes(key, data);
        }
    }

    /**
     * Checks only for a disk entry under md5(url), creating the disk cache first if needed.
     */
    public static boolean isCached(Context ctx,
            String url) {
        if (diskCache == null) {
            diskCache = new DiskCache(getImageDir(ctx));
        }
        return diskCache.contains(md5(url));
    }

    /**
     * Synchronized on this loader. The first call creates the shared loadQueue and starts its
     * thread; each call then queues a DecodeTask for this loader's url and wakes the dispatcher
     * while holding its monitor.
     */
    public synchronized void submitLoad(
            LoadListener listener, boolean skipDiskCache) {
        if (loadQueue == null) {
            loadQueue = new TaskDispatcher(1);
            loadQueue.stopped = false;
            new Thread(loadQueue).start();
        }
        loadQueue.enqueue(new DecodeTask(listener, url,
                skipDiskCache));

        synchronized (loadQueue) {
            loadQueue.notify();
        }
    }
}
