/* Stand-in for Facebook Audience Network (an ad service, not rebuilt here): no network, blank ads. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        String getMessage();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            if (listener != null) {
                // This always reports success with a fixed message, while the SDK's result can
                // report a failed start.
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(() -> "Initialized (stand-in)"));
            }
        }
    }
}
