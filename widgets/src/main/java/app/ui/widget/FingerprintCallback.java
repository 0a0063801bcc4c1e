/*
 * Passes fingerprint authentication events from FingerprintManagerCompat on to the AuthCallback
 * given by FingerprintAuth, adding no logic of its own.
 */
package app.ui.widget;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Each framework callback forwards to a private handler of the same kind, which passes the outcome
 * on to the AuthCallback.
 */
final class FingerprintCallback extends FingerprintManagerCompat.AuthenticationCallback {

    /**
     * Never null-checked, so a null callback makes every event throw NullPointerException.
     */
    private AuthCallback callback;

    FingerprintCallback(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        handleHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        handleError(errMsgId, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        handleFailure();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        handleSuccess(result);
    }

    private void handleHelp(int helpMsgId, CharSequence helpString) {
        callback.onHelp(helpMsgId, helpString);
    }

    private void handleFailure() {
        callback.onFailure();
    }

    private void handleSuccess(FingerprintManagerCompat.AuthenticationResult result) {
        callback.onSuccess(result);
    }

    private void handleError(int errMsgId, CharSequence errString) {
        callback.onError(errMsgId, errString);
    }
}
