/*
 * Binds a list of BlockItem entries to RecyclerView rows inflated from item_list_block, each row
 * pairing a tile background with an image. Rows are created in onCreateViewHolder and filled in
 * onBindViewHolder through a BlockHolder that caches the two child views. Binding indexes both the
 * list and the fixed 32-entry tile array by the same position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.mirror.magic.mobileeffectpro.photoeditor.R;

import java.util.ArrayList;

/**
 * Shows each BlockItem as an image over a background from blockDrawableIds. The list supplies the
 * count and the image; the array supplies only the background.
 */
public final class BlockAdapter
        extends RecyclerView.Adapter {

    /**
     * Tiles are matched to rows by position: row 0 gets block_01, row 31 gets block_032, and there
     * is no entry for row 32 or beyond.
     */
    public final int blockDrawableIds[] = {

            R.drawable.block_01,
            R.drawable.block_02,
            R.drawable.block_03,
            R.drawable.block_04,
            R.drawable.block_05,
            R.drawable.block_06,
            R.drawable.block_07,
            R.drawable.block_08,
            R.drawable.block_09,
            R.drawable.block_010,
            R.drawable.block_011,
            R.drawable.block_012,
            R.drawable.block_013,
            R.drawable.block_014,
            R.drawable.block_015,
            R.drawable.block_016,
            R.drawable.block_017,
            R.drawable.block_018,
            R.drawable.block_019,
            R.drawable.block_020,
            R.drawable.block_021,
            R.drawable.block_022,
            R.drawable.block_023,
            R.drawable.block_024,
            R.drawable.block_025,
            R.drawable.block_026,
            R.drawable.block_027,
            R.drawable.block_028,
            R.drawable.block_029,
            R.drawable.block_030,
            R.drawable.block_031,
            R.drawable.block_032
    };


    /**
     * Looks up its views once, at creation, so binding does not search the view tree again. The
     * IDs must exist in item_list_block, or the fields stay null.
     */
    final class BlockHolder
            extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        ImageView thumbnailImage;

        public BlockHolder(View view) {
            super(view);
            this.thumbnailImage = (ImageView) view.findViewById(R.id.timemachine_icon);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        }
    }

    private LayoutInflater inflater;
    private ArrayList<BlockItem> listStorage;

    public BlockAdapter(Context context,
                        ArrayList<BlockItem> customizedListView) {
        this.inflater = LayoutInflater.from(context);
        // The caller's list is stored by reference, so adding to or removing from that same list
        // changes what getItemCount returns.
        this.listStorage = customizedListView;
    }

    @Override
    public final int getItemCount() {
        return this.listStorage.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BlockHolder(this.inflater.inflate(R.layout.item_list_block, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BlockHolder blockHolder = (BlockHolder) viewHolder;
        try {

            // For a position of 32 or more, the array lookup throws before either view is set. The
            // exception is swallowed, and a recycled row keeps the tile and image it showed
            // before.
            int drawableid = blockDrawableIds[i];
            blockHolder.linearLayout.setBackgroundResource(drawableid);
            blockHolder.thumbnailImage.setImageResource(
                    this.listStorage.get(i).imageResId);


        } catch (IndexOutOfBoundsException e) {

        }
    }
}
