// Stand-in for the Qiniu Android upload SDK (com.qiniu:qiniu-android-sdk), which is not served here:
// asked during an upload whether to stop it.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
