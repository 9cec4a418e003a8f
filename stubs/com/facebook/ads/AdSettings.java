/* Stand-in for Facebook Audience Network (an ad service, not rebuilt here): no network, blank ads. */
package com.facebook.ads;

public class AdSettings {

    /**
     * Ignored here; the SDK applies this mode.
     */
    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE
    }
}
