// Stand-in for the Alibaba Cloud OSS Android SDK's OSSClient. The object store can't be reached
// here, so objects go to the stand-in server's OSS area (stubserver.OssBackend) at
// <server>/oss/<bucket>/<key>, where <server> is the "videowallpaper.server" setting (default
// http://localhost:8080/), whatever endpoint the caller gives. As the real client it runs each
// request on a pool of getMaxConcurrentRequest() threads, reports progress while the bytes flow,
// retries network failures getMaxErrorRetry() times, checks the CRC-64 of downloads that ask for
// it, and calls back on its worker thread.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OSSClient implements OSS {
    private final ClientConfiguration conf;
    private final ExecutorService executor;

    /**
     * The context and credential provider are ignored, so requests go out unsigned, while the real
     * client signs each request with credentials from the provider.
     */
    public OSSClient(Context context, String endpoint, OSSAuthCredentialsProvider credentialProvider, ClientConfiguration conf) {
        this.conf = conf != null ? conf : new ClientConfiguration();
        executor = Executors.newFixedThreadPool(Math.max(1, this.conf.getMaxConcurrentRequest()), task -> {
            Thread thread = new Thread(task, "oss-request");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(() -> {
            // Only an upload from a file path is read; the real PutObjectRequest can also carry
            // the data as a byte array.
            File file = new File(request.getUploadFilePath());
            if (!file.isFile()) {
                callback.onFailure(request, new ClientException("File doesn't exist: " + file), null);
                return;
            }
            for (int attempt = 0; ; attempt++) {
                try {
                    HttpURLConnection connection = open(request.getBucketName(), request.getObjectKey(), "PUT");
                    long total = file.length();
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(total);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                        copy(request, in, out, total, request.getProgressCallback());
                    }
                    int status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        callback.onFailure(request, null, serviceException(connection, status));
                        return;
                    }
                    PutObjectResult result = new PutObjectResult();
                    result.setStatusCode(status);
                    result.setRequestId(connection.getHeaderField("x-oss-request-id"));
                    String eTag = connection.getHeaderField("ETag");
                    result.setETag(eTag == null ? null : eTag.replace("\"", ""));
                    callback.onSuccess(request, result);
                    return;
                } catch (IOException e) {
                    OSSLog.logDebug("PUT " + request.getObjectKey() + " failed: " + e);
                    if (attempt >= conf.getMaxErrorRetry()) {
                        callback.onFailure(request, new ClientException(e.toString(), e), null);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void asyncGetObject(GetObjectRequest request, OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        executor.execute(() -> {
            for (int attempt = 0; ; attempt++) {
                try {
                    // A range set on the request is not sent, unlike the real client, so the whole
                    // object is always fetched.
                    HttpURLConnection connection = open(request.getBucketName(), request.getObjectKey(), "GET");
                    int status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        callback.onFailure(request, null, serviceException(connection, status));
                        return;
                    }
                    long total = connection.getContentLengthLong();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        copy(request, in, out, total, request.getProgressListener());
                    }
                    byte[] bytes = out.toByteArray();
                    String serverCrc = connection.getHeaderField("x-oss-hash-crc64ecma");
                    if (request.getCRC64() == OSSRequest.CRC64Config.YES && serverCrc != null
                            && !serverCrc.equals(Long.toUnsignedString(crc64(bytes)))) {
                        callback.onFailure(request, new ClientException("InconsistentException: the CRC-64 of "
                                + request.getObjectKey() + " differs from the server's " + serverCrc), null);
                        return;
                    }
                    GetObjectResult result = new GetObjectResult();
                    result.setStatusCode(status);
                    result.setRequestId(connection.getHeaderField("x-oss-request-id"));
                    result.setContentLength(bytes.length);
                    // The whole body is read into memory before onSuccess; the real client hands
                    // back the response stream for the caller to read and close.
                    result.setObjectContent(new ByteArrayInputStream(bytes));
                    callback.onSuccess(request, result);
                    return;
                } catch (IOException e) {
                    OSSLog.logDebug("GET " + request.getObjectKey() + " failed: " + e);
                    if (attempt >= conf.getMaxErrorRetry()) {
                        callback.onFailure(request, new ClientException(e.toString(), e), null);
                        return;
                    }
                }
            }
        });
    }

    private HttpURLConnection open(String bucket, String key, String method) throws IOException {
        String server = System.getProperty("videowallpaper.server", "http://localhost:8080/");
        URI base = URI.create(server.endsWith("/") ? server : server + "/");
        URL url;
        try {
            url = new URI(base.getScheme(), base.getRawAuthority(), base.getPath() + "oss/" + bucket + "/" + key, null, null).toURL();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        OSSLog.logDebug(method + " " + url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(conf.getConnectionTimeout());
        connection.setReadTimeout(conf.getSocketTimeout());
        return connection;
    }

    private static <T> void copy(T request, InputStream in, OutputStream out, long total, OSSProgressCallback<T> progress) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        long done = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            done += n;
            if (progress != null) progress.onProgress(request, done, total);
        }
    }

    private static ServiceException serviceException(HttpURLConnection connection, int status) throws IOException {
        InputStream error = connection.getErrorStream();
        String raw = error == null ? "" : new String(error.readAllBytes(), StandardCharsets.UTF_8);
        String requestId = tag(raw, "RequestId");
        return new ServiceException(status, tag(raw, "Message"), tag(raw, "Code"),
                requestId != null ? requestId : connection.getHeaderField("x-oss-request-id"), tag(raw, "HostId"), raw);
    }

    private static String tag(String xml, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** CRC-64/ECMA-182 as OSS computes it (reflected, all bits set before and after). */
    private static long crc64(byte[] bytes) {
        long crc = -1L;
        for (byte b : bytes) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc >>> 1) ^ (0xC96C5795D7870F42L & -(crc & 1));
        }
        return ~crc;
    }
}
