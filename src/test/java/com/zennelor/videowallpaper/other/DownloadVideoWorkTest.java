/*
 * Runs DownloadVideoWork directly through TestWorkerBuilder against a stub server whose object
 * store holds the test video. Each test checks the worker's result, the file it writes and the
 * MMKV entry it keys by v_url. download builds the worker with url and v_url as input data and
 * calls doWork synchronously. target computes where a URL's file is expected: the video folder,
 * then "video", the MD5 of the URL and ".mp4".
 */
package com.zennelor.videowallpaper.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.norbelia.total.utils.Md5Utils;
import com.tencent.mmkv.MMKV;
import com.zennelor.videowallpaper.common.StoragePaths;
import com.zennelor.videowallpaper.download.DownloadVideoWork;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import stubserver.StubServer;

/** The download worker: a video from the server into the video folder, remembered by its v_url. */
@RunWith(RobolectricTestRunner.class)
public class DownloadVideoWorkTest {
    static StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    private static ListenableWorker.Result download(String url, String vUrl) {
        Context context = ApplicationProvider.getApplicationContext();
        // The worker as WorkManager hands it its input (the app enqueues none itself).
        return TestWorkerBuilder.from(context, DownloadVideoWork.class, Executors.newSingleThreadExecutor())
                .setInputData(new Data.Builder().putString("url", url).putString("v_url", vUrl).build())
                .build().doWork();
    }

    private static File target(String url) {
        // The name is derived from the full URL rather than from v_url, so the same object fetched
        // through two URLs would land in two files.
        return new File(StoragePaths.videoDir + "/video" + Md5Utils.Companion.encode(url) + ".mp4");
    }

    @Test
    public void downloadStoresTheFileAndRemembersIt() throws Exception {
        byte[] video = new byte[50_000];
        // Each byte is its index cast to byte, a repeating 0 to 255 pattern, so a copy with
        // shifted or zeroed bytes fails the array comparison.
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        server.oss.putObject("media", "videos/sea.mp4", video);
        // The server's base URL comes from a system property; the object put under bucket media
        // and key videos/sea.mp4 is fetched at oss/media/videos/sea.mp4.
        String url = System.getProperty("videowallpaper.server") + "oss/media/videos/sea.mp4";

        assertEquals(ListenableWorker.Result.success(), download(url, "videos/sea.mp4"));
        assertArrayEquals(video, Files.readAllBytes(target(url).toPath()));
        // MMKV maps v_url to the path of the file the worker wrote.
        assertEquals(target(url), new File(MMKV.defaultMMKV().decodeString("videos/sea.mp4")));
    }

    @Test
    public void aMissingVideoFailsAndStoresNothing() {
        String url = System.getProperty("videowallpaper.server") + "oss/media/videos/gone.mp4";

        // Nothing was stored under gone.mp4, so the fetch fails and the worker returns failure,
        // with no file written and no MMKV key set.
        assertEquals(ListenableWorker.Result.failure(), download(url, "videos/gone.mp4"));
        assertFalse(target(url).exists());
        assertNull(MMKV.defaultMMKV().decodeString("videos/gone.mp4"));
    }
}
