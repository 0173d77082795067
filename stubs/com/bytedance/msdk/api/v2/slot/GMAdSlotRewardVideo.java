// Stand-in for GroMore v2 (the GroMore mediation SDK, vendor repo only): an ad request's settings.
package com.bytedance.msdk.api.v2.slot;

/**
 * Stores size, ad count and orientation, the last two defaulting to 1, with no getters to read
 * them.
 */
public final class GMAdSlotRewardVideo {
    private final int width;
    private final int height;
    private final int adCount;
    private final int orientation;

    private GMAdSlotRewardVideo(Builder builder) {
        width = builder.width;
        height = builder.height;
        adCount = builder.adCount;
        orientation = builder.orientation;
    }

    public static final class Builder {
        private int width;
        private int height;
        private int adCount = 1;
        private int orientation = 1;

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(this);
        }
    }
}
