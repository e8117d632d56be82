package com.hailong.biometricprompt.fingerprint;

/**
 * Stand-in for the fingerprint library's callback (not served).
 */
public interface FingerprintCallback {
    void onHwUnavailable();

    void onNoneEnrolled();

    void onSucceeded();

    void onFailed();

    void onUsepwd();

    void onCancel();
}
