/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, blank ads. */
package com.google.android.gms.ads;

import java.util.List;

/**
 * Test device ids change nothing in the stand-in, whose ads are all blank.
 */
public class RequestConfiguration {

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
