/*
 * Binds each ImageItem's path into a square ImageView and decodes the file at reduced size. A tap
 * stores that path in imagePath, then starts SaveImageActivity. The adapter keeps the caller's
 * list itself, so its count follows that list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.mirror.magic.mobileeffectpro.photoeditor.SaveImageActivity;

import java.util.List;

/**
 * Shows each saved image as a thumbnail. A tap opens it on the share screen.
 */
public final class CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The image handed to SaveImageActivity, which reads it first. */
    public static String imagePath;

    private final Context context;
    private final List<ImageItem> images;

    public CreationAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ImageView imageView = new ImageView(context);
        // Half the screen width, so a 1080 px wide screen gives 540 px squares.
        int size = viewGroup.getResources().getDisplayMetrics().widthPixels / 2;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final String path = images.get(i).path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes a quarter of each side, a sixteenth of the pixels, so a 4000 x 3000 file becomes
        // 1000 x 750. A file that can't be decoded gives null and an empty cell.
        options.inSampleSize = 4;
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(path, options));
        // Set again on each bind, since a recycled holder must open its new path.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePath = path;
                context.startActivity(new Intent(context, SaveImageActivity.class));
            }
        });
    }
}
