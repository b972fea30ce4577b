/*
 * Small image loader. Each load call records the url a view now wants and answers straight from an
 * LRU memory cache when it can. Otherwise it reads and downsamples the image on a four-thread
 * pool, then posts the result back to the main thread. The pending map lets a view reused in a
 * list drop results for urls it no longer shows. Calls must come from the main thread, because
 * pending is only touched there.
 */
package com.hk.syvevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from an http(s) URL or a local file path into an ImageView. The bitmap is read
 * on a background thread and set on the main thread; decoded bitmaps are kept in a memory cache.
 */
public class ImageLoader2 {

    /**
     * Longest side, in pixels, that downsampling aims to stay at or below.
     */
    private static final int MAX_SIZE = 1080;
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The url each view waits for (main thread only), so a recycled view ignores an older result.
    private static final Map<ImageView, String> pending = new WeakHashMap<>();
    /**
     * The budget is one eighth of the maximum heap. sizeOf counts bitmap bytes, so eviction
     * follows memory use rather than entry count.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, 0, 0, imageView);
    }

    public static void load(Context context, String url, int placeholder, ImageView imageView) {
        loadImage(context, url, placeholder, placeholder, imageView);
    }

    public static void loadImage(Context context, String url, int placeholder, final int error, final ImageView imageView) {
        // Recorded before any early return, so a slower earlier request for this view is ignored
        // when it finishes.
        pending.put(imageView, url);
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // A placeholder or error of 0 means none. A null or empty url shows the error image at
        // once and starts no work.
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        if (url == null || url.length() == 0) {
            if (error != 0) {
                imageView.setImageResource(error);
            }
            return;
        }
        final String key = url;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(key);
                if (bitmap != null) {
                    // Failed decodes are not cached, so the next load of the same url tries again.
                    cache.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the latest request for this view may set its image. A stale result
                        // is dropped here but stays in the cache.
                        if (!key.equals(pending.get(imageView))) {
                            return;
                        }
                        pending.remove(imageView);
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else if (error != 0) {
                            imageView.setImageResource(error);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String url) {
        try {
            byte[] data = read(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions, so no pixel memory is allocated yet.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample while the longest side still exceeds MAX_SIZE. For a 4000x3000
            // image the side goes 4000, 2000, then 1000, so the sample is 4.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] read(String url) throws Exception {
        InputStream in;
        HttpURLConnection connection = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            // Runs whichever way the copy ends, releasing the stream and, for http, the
            // connection.
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
