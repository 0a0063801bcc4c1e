/*
 * Declares the four outcomes a fingerprint check can report: help text, an error, a failed match,
 * or success with its result.
 */
package app.ui.widget;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Outcomes of FingerprintAuth.startAuthentication, passed on by FingerprintCallback.
 */
public interface AuthCallback {
    void onHelp(int helpMsgId, CharSequence helpString);

    void onError(int errMsgId, CharSequence errString);

    void onFailure();

    void onSuccess(FingerprintManagerCompat.AuthenticationResult result);
}
