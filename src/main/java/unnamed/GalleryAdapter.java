/*
 * Supplies 32 fixed sticker drawables to an adapter view. When one is tapped, it is added as a
 * DrawableSticker to EditActivity's static sticker view and the sticker dialog is closed. getView
 * reuses row views through a GalleryHolder stored in the view tag and attaches a position-bound
 * click listener on every bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torteren.mirror.magic.mobileeffectpro.photoeditor.EditActivity;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.R;

public final class GalleryAdapter extends BaseAdapter {
    /**
     * Positions index this array directly: getCount returns its length, and both getView and the
     * click listener read entry i.
     */
    public static Integer[] thumbnails = new Integer[]{R.drawable.str_1, R.drawable.str_2, R.drawable.str_3, R.drawable.str_4, R.drawable.str_5, R.drawable.str_6, R.drawable.str_7, R.drawable.str_8, R.drawable.str_9, R.drawable.str_10, R.drawable.str_11, R.drawable.str_12, R.drawable.str_13, R.drawable.str_14, R.drawable.str_15, R.drawable.str_16, R.drawable.str_17, R.drawable.str_18, R.drawable.str_19, R.drawable.str_20, R.drawable.str_21, R.drawable.str_22, R.drawable.str_23, R.drawable.str_24, R.drawable.str_25, R.drawable.str_26, R.drawable.str_27, R.drawable.str_28, R.drawable.str_29, R.drawable.str_30, R.drawable.str_31, R.drawable.str_32};
    private Context context;

    /**
     * Captures the position at bind time so the tap loads the matching thumbnail. A fresh instance
     * replaces the previous one whenever a recycled row is rebound.
     */
    final class ThumbnailClickListener implements View.OnClickListener {
        final int position;

        ThumbnailClickListener(int i) {
            this.position = i;
        }

        @Override
        public final void onClick(View view) {
            // Needs EditActivity.stickerView and stickerDialog to be set when the tap arrives. The
            // sticker is added before the dialog is dismissed.
            Drawable drawable = GalleryAdapter.this.context.getResources().getDrawable(GalleryAdapter.thumbnails[this.position].intValue());
            EditActivity.stickerView.addSticker(new DrawableSticker(drawable));
            EditActivity.stickerDialog.dismiss();
        }
    }

    final class GalleryHolder {
        ImageView imageView;
    }

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return thumbnails.length;
    }

    @Override
    public final Object getItem(int i) {
        // Returns the boxed position, not the drawable ID; a caller that needs the resource must
        // read thumbnails[i].
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        GalleryHolder galleryHolder;
        if (view == null) {
            galleryHolder = new GalleryHolder();
            inflate = LayoutInflater.from(this.context).inflate(R.layout.album_row_adpter, viewGroup, false);
            galleryHolder.imageView = (ImageView) inflate.findViewById(R.id.galleryImage);
            inflate.setTag(galleryHolder);
        } else {
            galleryHolder = (GalleryHolder) view.getTag();
            inflate = view;
        }
        // The image view's ID is set to the row position, for example 5 for the sixth thumbnail.
        galleryHolder.imageView.setId(i);
        galleryHolder.imageView.setBackgroundResource(thumbnails[i].intValue());
        galleryHolder.imageView.setOnClickListener(new ThumbnailClickListener(i));
        return inflate;
    }
}
