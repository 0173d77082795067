// Stand-in for the Alibaba Cloud OSS Android SDK's OSSProgressCallback: bytes sent/received so
// far of the total, called on the client's worker thread as the transfer goes.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
