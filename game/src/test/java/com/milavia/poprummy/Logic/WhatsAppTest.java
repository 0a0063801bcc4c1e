/*
 * Checks the two WhatsApp paths from the game: a link opened as a view intent, and a picture that
 * is drawn to a file in external storage and sent to the WhatsApp package through the app's
 * content provider. goPicWhats posts its work to the UI thread, so it is called through
 * Device.fromEngine, which runs the looper afterwards.
 */
package com.milavia.poprummy.Logic;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.milavia.poprummy.Device;
import com.milavia.poprummy.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The WhatsApp link and picture share, from GameActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhatsAppTest {
    /**
     * The file the picture share writes and later exposes through the provider.
     */
    private static File picture() {
        return new File(Environment.getExternalStorageDirectory(), "shareCiContent.png");
    }

    @Test
    public void linkOpensInAViewIntent() {
        GameActivity game = Device.startGame();
        goWhatsApp.goWhatsCustom("https://wa.me/15550100");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://wa.me/15550100"), view.getData());
    }

    @Test
    public void pictureGoesToWhatsAppThroughTheShareProvider() throws Exception {
        GameActivity game = Device.startGame();
        Device.install("com.whatsapp", "2.24");
        Device.fromEngine(() -> GameActivity.goPicWhats("https://example.org/t/5", "Delhi", "Join my table"));
        byte[] png = Files.readAllBytes(picture().toPath());
        // The file must start with the PNG signature bytes.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Intent send = shadowOf(game).getNextStartedActivity();
        // The share text joins the share content and the picture address with a colon.
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "com.whatsapp", "image/*", "Join my table:https://example.org/t/5"),
                Arrays.asList(send.getAction(), send.getPackage(), send.getType(), send.getStringExtra(Intent.EXTRA_TEXT)));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.milavia.poprummy.shareProvider", stream.getAuthority());
        // Reading the content URI must give the same bytes as the file, showing the provider
        // serves that file.
        try (InputStream in = game.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    @Test
    public void withoutWhatsAppNothingIsWrittenOrSent() throws Exception {
        GameActivity game = Device.startGame();
        // Deleted first so that a file left by another test cannot hide a write; with WhatsApp
        // absent nothing may be written or started.
        picture().delete();
        Device.fromEngine(() -> GameActivity.goPicWhats("https://example.org/t/5", "Delhi", "Join my table"));
        assertFalse(picture().exists());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
