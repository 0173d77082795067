package com.zennelor.videowallpaper.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.DefaultWorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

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
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;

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
        Executor executor = Executors.newSingleThreadExecutor();
        // The parameters WorkManager hands a worker it runs (the app enqueues none itself).
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(),
                new Data.Builder().putString("url", url).putString("v_url", vUrl).build(), Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, executor, EmptyCoroutineContext.INSTANCE,
                new WorkManagerTaskExecutor(executor), DefaultWorkerFactory.INSTANCE, null, null);
        return new DownloadVideoWork(context, params).doWork();
    }

    private static File target(String url) {
        return new File(StoragePaths.videoDir + "/video" + Md5Utils.Companion.encode(url) + ".mp4");
    }

    @Test
    public void downloadStoresTheFileAndRemembersIt() throws Exception {
        byte[] video = new byte[50_000];
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        server.oss.putObject("media", "videos/sea.mp4", video);
        String url = System.getProperty("videowallpaper.server") + "oss/media/videos/sea.mp4";

        assertEquals(ListenableWorker.Result.success(), download(url, "videos/sea.mp4"));
        assertArrayEquals(video, Files.readAllBytes(target(url).toPath()));
        assertEquals(target(url), new File(MMKV.defaultMMKV().decodeString("videos/sea.mp4")));
    }

    @Test
    public void aMissingVideoFailsAndStoresNothing() {
        String url = System.getProperty("videowallpaper.server") + "oss/media/videos/gone.mp4";

        assertEquals(ListenableWorker.Result.failure(), download(url, "videos/gone.mp4"));
        assertFalse(target(url).exists());
        assertNull(MMKV.defaultMMKV().decodeString("videos/gone.mp4"));
    }
}
