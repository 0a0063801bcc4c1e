/*
 * Starts fingerprint authentication through FingerprintManagerCompat and passes each outcome to an
 * AuthCallback through a FingerprintCallback. The one CancellationSignal is held in a static
 * field, so each successful start replaces the signal that cancelAuthentication cancels. The other
 * private helpers convert between dp and pixels and read screen dimensions.
 */
package app.ui.widget;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

public final class FingerprintAuth {

    private static CancellationSignal cancellationSignal = null;

    /**
     * Returns without any callback when the API level is below 23, no fingerprint hardware is
     * found, the lock screen is not secure or no fingerprint is enrolled.
     */
    public static void startAuthentication(Context context, AuthCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
            if (fingerprintManager.isHardwareDetected()) {
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context
                        .KEYGUARD_SERVICE);
                if (keyguardManager.isKeyguardSecure() && fingerprintManager.hasEnrolledFingerprints()) {
                    cancellationSignal = new CancellationSignal();
                    // Passes no crypto object, flags 0 and no handler.
                    fingerprintManager.authenticate(null, 0, cancellationSignal, new FingerprintCallback(callback), null);
                }
            }
        }
    }

    public static void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    private static int dpToPx(Context mContext, float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5, which truncates to 26.
        return (int) (dp * scale + 0.5f);
    }

    private static int pxToDp(Context mContext, float px) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    private static int[] getScreenSize(Context context) {
        int[] size = new int[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        size[0] = windowManager.getDefaultDisplay().getWidth();
        size[1] = windowManager.getDefaultDisplay().getHeight();
        return size;
    }

    /**
     * Falls back to fixed sizes of 720 and 1280 when no context is given.
     */
    private static int getScreenWidth(Context context) {
        if (context == null) {
            return 720;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight(Context context) {
        if (context == null) {
            return 1280;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

}
