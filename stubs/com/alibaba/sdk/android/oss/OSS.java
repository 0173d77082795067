// Stand-in for the Alibaba Cloud OSS Android SDK's OSS interface (com.aliyun.dpa:oss-android-sdk).
// The real SDK is served, but its response parsing reads header names case-sensitively and the
// stand-in server (JDK HttpServer) rewrites them, so the app talks to OssBackend through this
// stand-in; see OSSClient.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OSS {
    /**
     * The real SDK returns an OSSAsyncTask for cancelling or waiting on the request; this stub
     * returns nothing.
     */
    void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback);

    void asyncGetObject(GetObjectRequest request, OSSCompletedCallback<GetObjectRequest, GetObjectResult> completedCallback);
}
