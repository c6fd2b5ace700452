/*
 * Puts MainActivity.selectedBitmap on the card and lists 32 blocks in a horizontal row. A tap sets
 * the card's background to the adapter's blockDrawableIds entry at that position. Save renders the
 * card, background included, with SaveImageActivity.saveView into resultBitmap.
 */
package com.torteren.mirror.magic.mobileeffectpro.photoeditor.PolaCamera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.mirror.magic.mobileeffectpro.photoeditor.MainActivity;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.R;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.SaveImageActivity;

import java.util.ArrayList;

import unnamed.BlockAdapter;
import unnamed.BlockItem;
import unnamed.RecyclerClickListener;

/**
 * Photo lab: the picked photo on a card whose frame is the block chosen from the list.
 */
public class PolaCameraActivity extends AppCompatActivity {
    /**
     * Static so later screens can read the last render; each save replaces it.
     */
    public static Bitmap resultBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pola_camera);
        getDelegate().getSupportActionBar().hide();
        final View card = findViewById(R.id.pola_card);
        ((ImageView) findViewById(R.id.pola_image)).setImageBitmap(MainActivity.selectedBitmap);

        ArrayList<BlockItem> blocks = new ArrayList<>();
        // Every item carries the same drawable. The frame a tap applies comes from
        // blockDrawableIds, indexed by the same position, so that array needs an entry for each of
        // the 32.
        for (int i = 0; i < 32; i++) {
            BlockItem item = new BlockItem();
            item.imageResId = R.drawable.card;
            blocks.add(item);
        }
        final BlockAdapter adapter = new BlockAdapter(this, blocks);
        RecyclerView list = findViewById(R.id.pola_blocks);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // i is the position RecyclerClickListener reports, so tapping the third block
                // applies blockDrawableIds[2].
                card.setBackgroundResource(adapter.blockDrawableIds[i]);
            }
        }));
        findViewById(R.id.pola_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultBitmap = SaveImageActivity.saveView(PolaCameraActivity.this, card);
            }
        });
    }
}
