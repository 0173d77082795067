// Stand-in for the Alibaba Cloud OSS Android SDK's ClientException: a local failure (missing file,
// network error, inconsistent CRC-64) reported to OSSCompletedCallback.onFailure.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super("[ErrorMessage]: " + message);
    }

    public ClientException(String message, Throwable cause) {
        super("[ErrorMessage]: " + message, cause);
    }
}
