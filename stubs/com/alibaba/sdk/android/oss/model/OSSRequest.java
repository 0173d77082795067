// Stand-in for the Alibaba Cloud OSS Android SDK's OSSRequest: the base of requests, with the
// per-request CRC-64 check switch.
package com.alibaba.sdk.android.oss.model;

public abstract class OSSRequest {
    public enum CRC64Config {
        NULL, YES, NO
    }

    private CRC64Config crc64 = CRC64Config.NULL;

    public CRC64Config getCRC64() {
        return crc64;
    }

    public void setCRC64(CRC64Config crc64) {
        this.crc64 = crc64;
    }
}
