/*
 * Checks that fingerprint authentication passes framework callbacks on to the AuthCallback when
 * the device has hardware, a secure keyguard and enrolled fingerprints, and that nothing starts
 * without enrolled fingerprints. start sets that device state through Robolectric shadows, then
 * starts authentication with a callback that writes each call's name into heard in order.
 */
package app.ui.widget;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthTest {
    /**
     * Each name is added as its callback runs, so the list also shows the order of the calls.
     */
    private final List<String> heard = new ArrayList<>();

    /** A secure device with fingerprint hardware, enrolled or not, after startAuthentication. */
    private ShadowFingerprintManager start(boolean enrolled) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(context.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // Shadow.extract gives the Robolectric shadow behind the system FingerprintManager,
        // through which the test sets the device state and raises events.
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(enrolled);
        // The device state is set before this call, so startAuthentication sees it.
        FingerprintAuth.startAuthentication(context, new AuthCallback() {
            public void onHelp(int helpMsgId, CharSequence helpString) { heard.add("help"); }
            public void onError(int errMsgId, CharSequence errString) { heard.add("error"); }
            public void onFailure() { heard.add("failure"); }
            public void onSuccess(FingerprintManagerCompat.AuthenticationResult result) { heard.add("success"); }
        });
        return fingerprints;
    }

    @Test
    public void anEnrolledSecureDevicePassesFailureAndSuccessOn() {
        ShadowFingerprintManager fingerprints = start(true);
        // The shadow reports a failure and then a success to any pending request; the list shows
        // both arrived in that order.
        fingerprints.authenticationFails();
        fingerprints.authenticationSucceeds();
        assertEquals(Arrays.asList("failure", "success"), heard);
    }

    @Test
    public void withoutEnrolledFingerprintsNothingStarts() {
        // The shadow throws IllegalStateException when no authentication is pending, which the
        // test reads as nothing having started, and no callback ran.
        assertThrows(IllegalStateException.class, start(false)::authenticationSucceeds);
        assertEquals(0, heard.size());
    }
}
