// Stand-in for the Qiniu Android upload SDK (com.qiniu:qiniu-android-sdk), which is not served here:
// a storage region. Uploads go to the stand-in server whatever the region (see UploadManager).
package com.qiniu.android.common;

public abstract class Zone {
}
