// Stand-in for the Qiniu Android upload SDK (com.qiniu:qiniu-android-sdk), which is not served here.
// put() sends the file to the stand-in server's Qiniu area (stubserver.SdkHelpBackend) at
// <server>/qiniu/upload, where <server> is the "videowallpaper.server" setting: the upload token
// (issued by the SDK server's qiniu/token) names the bucket, the server stores the bytes under the key
// (or their hash when no key is given) and answers {key, hash}. Progress and the completion are
// delivered on the main thread, as the real SDK does.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class UploadManager {
    private final Configuration config;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(File file, String key, String token, UpCompletionHandler complete, UploadOptions options) {
        new Thread(() -> upload(file, key, token, complete, options), "qiniu-upload").start();
    }

    private void upload(File file, String key, String token, UpCompletionHandler complete, UploadOptions options) {
        UpProgressHandler progress = options == null ? null : options.progressHandler;
        UpCancellationSignal cancel = options == null ? null : options.cancellationSignal;
        HttpURLConnection connection = null;
        try {
            // Reads the whole file into memory and sends it in one POST, where Qiniu's SDK moves
            // large files as resumable blocks.
            byte[] bytes = Files.readAllBytes(file.toPath());
            String server = System.getProperty("videowallpaper.server", "http://localhost:8080/");
            if (!server.endsWith("/")) server += "/";
            String query = "token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8")
                    + (key == null ? "" : "&key=" + URLEncoder.encode(key, "UTF-8"));
            connection = (HttpURLConnection) new URL(server + "qiniu/upload?" + query).openConnection();
            connection.setConnectTimeout(config.connectTimeout * 1000);
            connection.setReadTimeout(config.responseTimeout * 1000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", options != null && options.mimeType != null
                    ? options.mimeType : "application/octet-stream");
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                // Progress and cancellation come in quarters: 10 bytes give chunks of 2, so five
                // writes report 0.2 up to 1.0; an empty file writes nothing and reports no
                // progress.
                int chunk = Math.max(1, bytes.length / 4);
                for (int sent = 0; sent < bytes.length; sent += chunk) {
                    if (cancel != null && cancel.isCancelled()) {
                        deliver(complete, key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user"), null);
                        return;
                    }
                    int n = Math.min(chunk, bytes.length - sent);
                    out.write(bytes, sent, n);
                    double percent = (sent + n) / (double) bytes.length;
                    if (progress != null) main.post(() -> progress.progress(key, percent));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "{}" : read(in);
            JSONObject json = new JSONObject(body.isEmpty() ? "{}" : body);
            if (status == 200) {
                deliver(complete, json.optString("key", key), new ResponseInfo(200, null), json);
            } else {
                deliver(complete, key, new ResponseInfo(status, json.optString("error", "upload failed")), json);
            }
        } catch (Exception e) {
            // Every failure, an unreadable file as well as a lost connection, comes back as
            // NetworkError, where Qiniu's SDK has separate codes for file errors.
            deliver(complete, key, new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e.getMessage())), null);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void deliver(UpCompletionHandler complete, String key, ResponseInfo info, JSONObject response) {
        main.post(() -> complete.complete(key, info, response));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
