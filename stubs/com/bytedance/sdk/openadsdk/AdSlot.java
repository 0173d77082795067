// Stand-in for Pangle's AdSlot (com.pangle.cn:ads-sdk, old and 5.x APIs): what an ad request asks for.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private final String codeId;
    private final int width;
    private final int height;
    private final float expressWidth;
    private final float expressHeight;
    private final int adCount;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        width = builder.width;
        height = builder.height;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
        adCount = builder.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public static final class Builder {
        private String codeId;
        private int width;
        private int height;
        private float expressWidth;
        private float expressHeight;
        private int adCount = 1;
        private boolean supportDeepLink;
        private int orientation = TTAdConstant.VERTICAL;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Sizes in dp, for express (template) ads. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * Only the code ID, sizes and ad count reach the built slot. Deep-link support and
         * orientation stay in the builder and are dropped, whereas Pangle's AdSlot carries them
         * into the request.
         */
        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
