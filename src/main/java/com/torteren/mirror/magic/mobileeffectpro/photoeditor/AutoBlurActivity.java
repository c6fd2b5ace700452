/*
 * Shows MainActivity.selectedBitmap twice: sharp in blur_sharp, and through blur() in blur_image.
 * Above them sits a ShapeLayout whose shape the four buttons switch by name. Save renders
 * blur_frame through SaveImageActivity.saveView and keeps the result in blurredBitmap.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout;

/**
 * Shows the picked photo blurred, but sharp inside the chosen shape.
 */
public class AutoBlurActivity extends AppCompatActivity {
    /**
     * Static so later screens can read the last render; each save replaces it.
     */
    public static Bitmap blurredBitmap;

    private ShapeLayout shapeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_blur);
        getDelegate().getSupportActionBar().hide();
        // Must be set before this screen starts, because blur() reads its width and height.
        Bitmap photo = MainActivity.selectedBitmap;
        ((ImageView) findViewById(R.id.blur_sharp)).setImageBitmap(photo);
        ((ImageView) findViewById(R.id.blur_image)).setImageBitmap(blur(photo));
        shapeLayout = findViewById(R.id.blur_shape);
        shapeButton(R.id.blur_square, "square");
        shapeButton(R.id.blur_rectangle, "rectangle");
        shapeButton(R.id.blur_circle, "circle");
        shapeButton(R.id.blur_cut, "cut");
        findViewById(R.id.blur_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blurredBitmap = SaveImageActivity.saveView(AutoBlurActivity.this, findViewById(R.id.blur_frame));
            }
        });
    }

    private void shapeButton(int id, final String shape) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapeLayout.setTypeOfShape(shape);
            }
        });
    }

    /** Scales the photo down to a sixteenth and back up, which smooths it out. */
    static Bitmap blur(Bitmap photo) {
        // Math.max keeps each side at least 1, since a zero size is rejected. A 1080 x 1080 photo
        // shrinks to 67 x 67 (1080 / 16 = 67.5, truncated) and is stretched back, so each small
        // pixel spreads over about 16 x 16.
        Bitmap small = Bitmap.createScaledBitmap(photo, Math.max(1, photo.getWidth() / 16), Math.max(1, photo.getHeight() / 16), true);
        return Bitmap.createScaledBitmap(small, photo.getWidth(), photo.getHeight(), true);
    }
}
