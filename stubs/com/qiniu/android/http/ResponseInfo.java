// Stand-in for the Qiniu Android upload SDK (com.qiniu:qiniu-android-sdk), which is not served here:
// the outcome of an upload (HTTP status and the server's error text).
package com.qiniu.android.http;

public final class ResponseInfo {
    /** Set when the upload was cancelled. */
    public static final int Cancelled = -2;
    /** Set when the server could not be reached. */
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
