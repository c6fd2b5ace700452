package com.torteren.mirror.magic.mobileeffectpro.photoeditor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.xiaopo.flying.sticker.StickerView;

import unnamed.GalleryAdapter;
import unnamed.MarketCache;
import unnamed.Sticker;

/**
 * Sticker editor. Shows the gallery pick, else the captured photo, under the stickers and saves
 * both into one image.
 */
public class EditActivity extends AppCompatActivity {
    public static Bitmap editedBitmap;
    public static StickerView stickerView;
    public static Dialog stickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getDelegate().getSupportActionBar().hide();
        stickerView = findViewById(R.id.sticker_view);
        ((ImageView) findViewById(R.id.edit_image)).setImageBitmap(
                MarketCache.galleryBitmap != null ? MarketCache.galleryBitmap : CameraActivity.capturedBitmap);

        // GalleryAdapter adds the tapped sticker and closes this dialog.
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new GalleryAdapter(this));
        stickerDialog = new Dialog(this);
        stickerDialog.setContentView(grid);
        findViewById(R.id.edit_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerDialog.show();
            }
        });
        findViewById(R.id.edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The border and icons of the current sticker are left out of the saved image.
                Sticker current = stickerView.currentSticker;
                stickerView.currentSticker = null;
                editedBitmap = SaveImageActivity.saveView(EditActivity.this, stickerView);
                stickerView.currentSticker = current;
                stickerView.invalidate();
            }
        });
    }
}
