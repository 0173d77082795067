/*
 * Keeps two maps guarded by the object's lock: waiting holds URLs asked for while the pager
 * scrolls, and running holds submitted tasks; a URL moves from the first to the second when it
 * starts. Every fetch runs on one worker thread, so downloads happen one at a time in the order
 * they were submitted. A finished or failed fetch takes its URL out of running. A copy counts as
 * cached only once its part file has been renamed into place, and that renamed file is what
 * getProxyUrl and preload test for.
 */
package com.zennelor.videowallpaper.cache;

import android.content.Context;

import com.norbelia.total.utils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The video preload cache: where each video URL's cached copy is kept. The pages near the one
 * playing are fetched ahead (preload) into that copy; playback takes the copy once it is complete
 * (getProxyUrl). Preloading waits while the pager scrolls (pausePreload) and goes on at rest
 * (resumePreload), nearest pages in the scroll direction first.
 */
public class PreloadManager {
    /** How many pages on each side of the one playing are fetched ahead. */
    private static final int PRELOAD_LENGTH = 2;

    private static PreloadManager instance;
    private final File cacheDir;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Asked for, not yet started: url -> page position. */
    private final Map<String, Integer> waiting = new LinkedHashMap<>();
    /** Started: url -> task. */
    private final Map<String, Future<?>> running = new LinkedHashMap<>();
    private boolean paused;

    private PreloadManager(Context context) {
        // Falls back to the internal cache directory when there is no external one; the directory
        // itself is created only by the first fetch.
        cacheDir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "video-cache");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton never holds
            // an Activity alive.
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The file that holds the cached copy of a video URL. */
    public String getProLoadCacheFilePath(String url) {
        return new File(cacheDir, Md5Utils.Companion.encode(url) + ".download").getAbsolutePath();
    }

    /** The cached copy of a video URL as a file URL. */
    public String getCachedPath(String url) {
        return "file://" + getProLoadCacheFilePath(url);
    }

    /** What the player should open: the cached copy when it is complete, else the URL itself. */
    public String getProxyUrl(String url) {
        return new File(getProLoadCacheFilePath(url)).exists() ? getCachedPath(url) : url;
    }

    /** Fetches the video of the page at position ahead of time. */
    public synchronized void preload(String url, int position) {
        // A URL already fetching or already complete is skipped. A URL that is only waiting is put
        // again, which updates its page position and keeps its place in the insertion order.
        if (url == null || url.isEmpty() || running.containsKey(url) || new File(getProLoadCacheFilePath(url)).exists()) return;
        waiting.put(url, position);
        if (!paused) start(url);
    }

    /** Stops fetching a video (its page left the pager). */
    public synchronized void cancel(String url) {
        waiting.remove(url);
        Future<?> task = running.remove(url);
        if (task != null) task.cancel(true);
    }

    /** The pager scrolls: nothing new starts until it rests. */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        paused = true;
    }

    /** The pager rests at position: the waiting pages within reach start, nearest first in the scroll direction. */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        paused = false;
        // With PRELOAD_LENGTH 2, resting at page 5 after a forward scroll tries 6, 7, then 4, 3;
        // after a reverse scroll it tries 4, 3, then 6, 7. Waiting pages farther away stay
        // waiting.
        for (int step = 1; step <= PRELOAD_LENGTH; step++) {
            startAt(isReverseScroll ? position - step : position + step);
        }
        for (int step = 1; step <= PRELOAD_LENGTH; step++) {
            startAt(isReverseScroll ? position + step : position - step);
        }
    }

    private void startAt(int position) {
        for (Iterator<Map.Entry<String, Integer>> it = waiting.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> entry = it.next();
            // Starts only the first waiting entry for this position and then returns; removing
            // through the iterator avoids a concurrent modification of waiting.
            if (entry.getValue() == position) {
                it.remove();
                running.put(entry.getKey(), executor.submit(() -> fetch(entry.getKey())));
                return;
            }
        }
    }

    private void start(String url) {
        waiting.remove(url);
        running.put(url, executor.submit(() -> fetch(url)));
    }

    /** Downloads into a part file, renamed to the cache path once complete. */
    private void fetch(String url) {
        File target = new File(getProLoadCacheFilePath(url));
        // Writing into a separate part file means the cache path never exists half-written, so
        // getProxyUrl never hands the player a partial copy.
        File part = new File(target.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) return;
            target.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // cancel and release interrupt the worker through Future.cancel(true); this
                    // check stops the copy at the next buffer, before the rename, so the target is
                    // never created.
                    if (Thread.currentThread().isInterrupted()) return;
                    out.write(buffer, 0, n);
                }
            }
            part.renameTo(target);
        } catch (Exception e) {
            part.delete();
        } finally {
            // The download runs without the lock, so the lock is taken here to change running
            // alongside the synchronized methods.
            synchronized (this) {
                running.remove(url);
            }
        }
    }

    /** Stops every fetch (the pager screen is gone). */
    public synchronized void release() {
        waiting.clear();
        for (Future<?> task : running.values()) task.cancel(true);
        running.clear();
    }
}
