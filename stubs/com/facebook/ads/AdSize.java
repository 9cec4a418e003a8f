/* Stand-in for Facebook Audience Network (an ad service, not rebuilt here): no network, blank ads. */
package com.facebook.ads;

/**
 * Banners fill the width; only their height in dp is set.
 */
public enum AdSize {
    BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90), RECTANGLE_HEIGHT_250(250);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
