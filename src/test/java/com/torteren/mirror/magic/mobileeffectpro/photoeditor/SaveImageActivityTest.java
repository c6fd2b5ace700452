/*
 * Tests sharing the finished card: a 10x10 result bitmap is handed over through
 * PolaCameraActivity.resultBitmap, and the WhatsApp button must write it as a JPEG to a MediaStore
 * URI and offer it in a chooser aimed at that package. The home button must then open MainActivity
 * and null both static bitmaps.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.torteren.mirror.magic.mobileeffectpro.photoeditor.PolaCamera.PolaCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

/** Job 8: the result is shared as a JPEG to the chosen app, and home clears the hand-off. */
@RunWith(RobolectricTestRunner.class)
public class SaveImageActivityTest {

    @Test
    public void directShareSendsAJpegAndHomeClearsTheHandOff() throws Exception {
        PolaCameraActivity.resultBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        SaveImageActivity share = Robolectric.buildActivity(SaveImageActivity.class).setup().get();
        ShadowContentResolver resolver = shadowOf(share.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The test expects the first insert into external images to receive id 1. Registering an
        // output stream there captures the bytes written to it.
        Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        resolver.registerOutputStream(image, written);

        share.findViewById(R.id.img_whatsapp).performClick();
        // The started intent is a chooser; the actual send intent travels in its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] jpeg = written.toByteArray();
        // 0xFF 0xD8 is the JPEG start-of-image marker, and & 0xFF turns Java's signed bytes into 0
        // to 255 for the comparison.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);

        share.findViewById(R.id.main_page).performClick();
        // The home start is not queued at click time, so waitFor runs the looper until it is.
        TestServer.waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // Both statics must be null once home opens, so the bitmaps are not kept alive after
        // leaving the share screen.
        assertNull(PolaCameraActivity.resultBitmap);
        assertNull(SaveImageActivity.imageBitmap);
    }
}
