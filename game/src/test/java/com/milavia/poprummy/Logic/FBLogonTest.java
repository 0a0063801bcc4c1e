/*
 * Drives Facebook login and share through GameActivity: FBLogon starts a screen for a result, the
 * test answers it through Robolectric, and the result travels through
 * GameActivity.onActivityResult and CallbackManager to FBLogon's callback. For login the profile
 * fetch is posted to the main looper, so Device.idle must run before the script sent to the game
 * can be read from the bridge's log.
 */
package com.milavia.poprummy.Logic;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.milavia.poprummy.Device;
import com.milavia.poprummy.GameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Facebook login and share from the game, through GameActivity and the Facebook stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FBLogonTest {
    /**
     * The script prefix the game receives after a login; the profile JSON follows as a
     * single-quoted JavaScript string.
     */
    private static final String RSP = "MultiPlatform.getInstance().FacebookLoginRsp('";

    /** Starts the login screen and answers it with resultCode and, when OK, token tok-1 and profile. */
    private static List<String> login(int resultCode, JSONObject profile) {
        GameActivity game = Device.startGame();
        FBLogon.startLogonFB();
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, screen.intent.getAction());
        // With no profile the answer carries no data; otherwise it carries the token and profile
        // extras that CallbackManager's login result reads.
        Intent result = profile == null ? null
                : new Intent().putExtra("token", "tok-1").putExtra("profile", profile.toString());
        shadowOf(game).receiveResult(screen.intent, resultCode, result);
        Device.idle();
        return Device.gameReceived();
    }

    /** The profile the game received, read back from the single-quoted JavaScript literal. */
    private static JSONObject received(List<String> scripts) throws Exception {
        String script = scripts.get(scripts.size() - 1);
        assertTrue(script, script.startsWith(RSP) && script.endsWith("')"));
        // Strips the prefix and the closing quote and parenthesis, then undoes escapes: a
        // backslash keeps the next character as is, and a bare single quote fails the test because
        // it would end the literal early.
        String literal = script.substring(RSP.length(), script.length() - 2);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            assertFalse("unescaped quote in " + literal, c == '\'');
            text.append(c == '\\' ? literal.charAt(++i) : c);
        }
        return new JSONObject(text.toString());
    }

    @Test
    public void loginSendsTheProfileToTheGame() throws Exception {
        JSONObject profile = new JSONObject().put("id", "42").put("name", "Ann Lee").put("email", "ann@example.org")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", "https://example.org/ann.png")));
        JSONObject rsp = received(login(Activity.RESULT_OK, profile));
        assertEquals("Ann Lee", rsp.getString("name"));
        assertEquals("ann@example.org", rsp.getString("email"));
        assertEquals("tok-1", rsp.getString("token"));
        // headimgurl is taken from picture.data.url, sex comes back as 1, and the nested picture
        // object is not passed on.
        assertEquals("https://example.org/ann.png", rsp.getString("headimgurl"));
        assertEquals(1, rsp.getInt("sex"));
        assertFalse(rsp.has("picture"));
    }

    @Test
    public void quotesInTheProfileArriveEscapedAndIntact() throws Exception {
        // A single quote, double quotes and a backslash together check that each is escaped for
        // the literal and decoded back to the same name.
        String name = "O'Neil \"Bo\" \\ Ng";
        assertEquals(name, received(login(Activity.RESULT_OK, new JSONObject().put("id", "7").put("name", name))).getString("name"));
    }

    @Test
    public void cancelledLoginSendsNothing() {
        // Cancelled with no data, CallbackManager calls onCancel, so the bridge gets no script and
        // only a log line is written.
        assertTrue(login(Activity.RESULT_CANCELED, null).isEmpty());
        assertEquals("Logon onCancel", ShadowLog.getLogsForTag("FBLogon").get(0).msg);
    }

    @Test
    public void shareResultReachesTheShareCallback() {
        GameActivity game = Device.startGame();
        FBLogon.ShareCityContent("https://example.org/city", "#city");
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(ShareDialog.ACTION_SHARE, screen.intent.getAction());
        assertEquals("https://example.org/city", screen.intent.getStringExtra("url"));
        assertEquals("#city", screen.intent.getStringExtra("hashtag"));
        // The result is fed straight to FBLogon with the screen's own request code, which is the
        // key CallbackManager uses to find the share callback.
        FBLogon.toShareResult(screen.requestCode, Activity.RESULT_OK, new Intent());
        assertEquals("shareSuccess", ShadowLog.getLogsForTag("FBLogon").get(0).msg);
    }
}
