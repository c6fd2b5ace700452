/*
 * Covers the camera screen's three ways out. A capture is fed to mPicture as a 40 x 20 JPEG. It
 * must arrive turned to 20 x 40, with galleryBitmap cleared and EditActivity started. A gallery
 * result must fill galleryBitmap and start the editor. Switching must open the front id, then the
 * back id, and Back must finish with capturedBitmap cleared.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

import unnamed.MarketCache;

/** Job 4: the camera hands a capture or a gallery pick to the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    @Test
    public void captureOpensTheEditorWithThePhotoTurned() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // A stale pick that the capture must clear, since EditActivity shows galleryBitmap
        // whenever it is set.
        MarketCache.galleryBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        camera.findViewById(R.id.button_capture).performClick();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The callback is called directly with the encoded bytes, as the camera would after
        // button_capture.
        camera.mPicture.onPictureTaken(jpeg.toByteArray(), camera.camera);
        // Width and height swap: 40 x 20 goes in and 20 x 40 comes out, a quarter turn.
        assertEquals(20, CameraActivity.capturedBitmap.getWidth());
        assertEquals(40, CameraActivity.capturedBitmap.getHeight());
        assertNull(MarketCache.galleryBitmap);
        assertEquals(EditActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPickOpensTheEditor() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.frame_aply).performClick();
        // Delivers the pick as the answer to the intent that frame_aply just started.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
                MainActivityTest.pickedImage());
        assertNotNull(MarketCache.galleryBitmap);
        assertEquals(EditActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchTogglesBetweenBackAndFrontAndBackFinishes() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Id 0 faces back and id 1 faces front, so the last opened id tells which camera is live.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.btnSwitch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(camera.usingFrontCamera);
        camera.findViewById(R.id.btnSwitch).performClick();
        // A second switch returns to the back camera.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        camera.onBackPressed();
        TestServer.waitFor(camera::isFinishing);
        // Leaving by Back leaves no capture behind.
        assertNull(CameraActivity.capturedBitmap);
    }
}
