// Stand-in for Pangle's AdSlot (com.pangle.cn:ads-sdk, old API): what an ad request asks for.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private final String codeId;
    private final int width;
    private final int height;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        width = builder.width;
        height = builder.height;
    }

    public static final class Builder {
        private String codeId;
        private int width;
        private int height;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
