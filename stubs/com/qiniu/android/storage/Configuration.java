// Stand-in for the Qiniu Android upload SDK (com.qiniu:qiniu-android-sdk), which is not served here:
// the upload settings the callers set (timeouts in seconds, https, concurrent resumable upload, region).
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

public final class Configuration {
    public final int connectTimeout;
    public final int responseTimeout;
    /**
     * Only the two timeouts reach UploadManager; https, concurrent upload, its task count and the
     * zone change nothing here, whereas Qiniu's SDK acts on them.
     */
    public final boolean useHttps;
    public final boolean useConcurrentResumeUpload;
    public final int concurrentTaskCount;
    public final Zone zone;

    private Configuration(Builder b) {
        connectTimeout = b.connectTimeout;
        responseTimeout = b.responseTimeout;
        useHttps = b.useHttps;
        useConcurrentResumeUpload = b.useConcurrentResumeUpload;
        concurrentTaskCount = b.concurrentTaskCount;
        zone = b.zone;
    }

    public static final class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private boolean useHttps = true;
        private boolean useConcurrentResumeUpload = false;
        private int concurrentTaskCount = 3;
        private Zone zone = FixedZone.zone0;

        public Builder connectTimeout(int seconds) { connectTimeout = seconds; return this; }
        public Builder responseTimeout(int seconds) { responseTimeout = seconds; return this; }
        public Builder useHttps(boolean useHttps) { this.useHttps = useHttps; return this; }
        public Builder useConcurrentResumeUpload(boolean use) { useConcurrentResumeUpload = use; return this; }
        public Builder concurrentTaskCount(int count) { concurrentTaskCount = count; return this; }
        public Builder zone(Zone zone) { this.zone = zone; return this; }
        public Configuration build() { return new Configuration(this); }
    }
}
