// Stand-in for the Qiniu Android upload SDK (com.qiniu:qiniu-android-sdk), which is not served here:
// the fixed regions. Uploads go to the stand-in server whatever the region (see UploadManager).
package com.qiniu.android.common;

public final class FixedZone extends Zone {
    /** East China. */
    public static final FixedZone zone0 = new FixedZone("z0");

    public final String regionId;

    public FixedZone(String regionId) {
        this.regionId = regionId;
    }
}
