// Stand-in for Huawei HMS Ads Kit's AdParam (com.huawei.hms:ads-lite, Huawei's repository only): an ad
// request's settings, and the error codes loads report.
package com.huawei.hms.ads;

public class AdParam {
    private AdParam() {
    }

    public static final class ErrorCode {
        public static final int NO_AD = 3;

        private ErrorCode() {
        }
    }

    public static final class Builder {
        /**
         * Builds an AdParam that carries no request settings.
         */
        public AdParam build() {
            return new AdParam();
        }
    }
}
