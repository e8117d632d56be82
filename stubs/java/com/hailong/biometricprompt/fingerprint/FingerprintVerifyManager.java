package com.hailong.biometricprompt.fingerprint;

import android.app.Activity;

/**
 * Stand-in for the fingerprint library (not served; a device reader): this host has no
 * fingerprint hardware, so a verification always answers onHwUnavailable.
 */
public class FingerprintVerifyManager {
    private FingerprintVerifyManager(Builder builder) {
        // This stub always answers onHwUnavailable, while the library checks the sensor and shows
        // a prompt.
        if (builder.callback != null) builder.callback.onHwUnavailable();
    }

    public static class Builder {
        private FingerprintCallback callback;

        public Builder(Activity activity) {
        }

        public Builder enableAndroidP(boolean enable) {
            return this;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
