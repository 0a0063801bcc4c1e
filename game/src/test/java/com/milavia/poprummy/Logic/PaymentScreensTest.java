/*
 * Opens the payment screen from the game as the bridge does and checks which screen TMAInOne
 * starts and what the game hears back. Without Paytm installed the url goes to goWInterface; with
 * Paytm the version picks the target activity and how the order JSON is passed, and
 * Device.paytmAnswers plays Paytm's reply, which TMAInOne turns into a paymentRsp script before it
 * finishes.
 */
package com.milavia.poprummy.Logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.milavia.poprummy.Device;
import com.milavia.poprummy.GameActivity;
import com.milavia.poprummy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import static com.milavia.poprummy.Device.ORDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment screen TMAInOne, the Paytm app played by Robolectric's package manager, and goWInterface. */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {
    /**
     * Returns the Intent TMAInOne started for a result with Paytm at the given version installed,
     * or null when it started none.
     */
    private static Intent paytmStarted(String version, String order) throws InterruptedException {
        GameActivity game = Device.startGame();
        Device.install("net.one97.paytm", version);
        ShadowActivity.IntentForResult started = shadowOf(Device.openPayment(game, order)).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    @Test
    public void withoutPaytmTheUrlOpensInTheWebPageScreen() throws InterruptedException {
        GameActivity game = Device.startGame();
        Device.openPayment(game, ORDER);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(goWInterface.class.getName(), page.getComponent().getClassName());
        goWInterface screen = Robolectric.buildActivity(goWInterface.class, page).setup().get();
        // The WebView is the second child of parentLinear; its last loaded url must be the one
        // passed to goPayPage, and a click on the toolbar closes the screen.
        WebView web = (WebView) ((ViewGroup) screen.findViewById(R.id.parentLinear)).getChildAt(1);
        assertEquals("https://example.org/pay", shadowOf(web).getLastLoadedUrl());
        screen.findViewById(R.id.toolbar).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newPaytmGetsTheOrderAsExtras() throws InterruptedException {
        // With version 8.7.1 the order fields go as separate extras, the amount under the key
        // "price".
        Intent started = paytmStarted("8.7.1", ORDER);
        assertEquals("net.one97.paytm.AJRRechargePaymentActivity", started.getComponent().getClassName());
        assertEquals(Arrays.asList("A17", "M9", "T5", "20.5"), Arrays.asList(started.getStringExtra("orderid"),
                started.getStringExtra("mid"), started.getStringExtra("txnToken"), started.getStringExtra("price")));
    }

    @Test
    public void oldPaytmGetsTheBillBundle() throws InterruptedException {
        // With 8.5.0 they go inside a "bill" Bundle instead, the amount parsed from the string
        // "20.5" to a double.
        Intent started = paytmStarted("8.5.0", ORDER);
        assertEquals("net.one97.paytm.AJRJarvisSplash", started.getComponent().getClassName());
        Bundle bill = started.getBundleExtra("bill");
        assertEquals(Arrays.asList("A17", "M9", "T5"), Arrays.asList(bill.getString("orderid"),
                bill.getString("mid"), bill.getString("txnToken")));
        assertEquals(20.5, bill.getDouble("nativeSdkForMerchantAmount"), 0);
    }

    @Test
    public void anOrderWithoutTokenStartsNothing() throws InterruptedException {
        assertNull(paytmStarted("8.7.1", "{\"orderid\":\"A17\",\"mid\":\"M9\",\"amount\":\"20.5\"}"));
    }

    /** Paytm answers unpaid unless the test itself says paid. */
    private static TMAInOne answered(boolean paid) throws InterruptedException {
        GameActivity game = Device.startGame();
        Device.install("net.one97.paytm", "8.7.1");
        TMAInOne screen = Device.openPayment(game, ORDER);
        Device.paytmAnswers(screen, paid);
        return screen;
    }

    @Test
    public void unpaidTellsTheGameAndCloses() throws InterruptedException {
        // An unpaid answer carries a non-empty message, which the game receives after 'false'.
        assertTrue(answered(false).isFinishing());
        assertEquals(Collections.singletonList("MultiPlatform.getInstance().paymentRsp('false','Transaction cancelled')"), Device.gameReceived());
    }

    @Test
    public void anAnswerWithoutMessageOrDataIsACancel() throws InterruptedException {
        GameActivity game = Device.startGame();
        Device.install("net.one97.paytm", "8.7.1");
        TMAInOne noMessage = Device.openPayment(game, ORDER);
        // Both an OK answer with an empty Intent and a cancel with no data reach the game as
        // 'false','cancel'; since gameReceived returns every script logged so far, the two
        // screens' replies appear in order.
        Device.paytmAnswers(noMessage, Activity.RESULT_OK, new Intent());
        TMAInOne noData = Device.openPayment(game, ORDER);
        Device.paytmAnswers(noData, Activity.RESULT_CANCELED, null);
        assertTrue(noMessage.isFinishing() && noData.isFinishing());
        assertEquals(Collections.nCopies(2, "MultiPlatform.getInstance().paymentRsp('false','cancel')"), Device.gameReceived());
    }

    @Test
    public void paidTellsTheGameAndCloses() throws InterruptedException {
        assertTrue(answered(true).isFinishing());
        // A paid answer has an empty message and reaches the game as 'true','success' rather than
        // the message.
        assertEquals(Collections.singletonList("MultiPlatform.getInstance().paymentRsp('true','success')"), Device.gameReceived());
    }
}
