/*
 * Inflates item_product rows. Each bind sets the product's name and queues an ImageRequest for its
 * icon on ApiClient's shared queue. It also sets a tap that opens a market details page for the
 * product id. ProductListAdapter reuses all of this unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.torteren.mirror.magic.mobileeffectpro.photoeditor.R;

import java.util.List;

/**
 * Shows each app's icon and name. A tap opens the app's store page.
 */
public class ProductGridAdapter extends RecyclerView.Adapter<ProductGridAdapter.ProductHolder> {

    /**
     * Looks up the two views once per inflated row, so later binds reuse them.
     */
    final class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ProductHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.product_icon);
            this.name = view.findViewById(R.id.product_name);
        }
    }

    private final Context context;
    private final List<Product> products;

    public ProductGridAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.item_product, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ProductHolder holder, int i) {
        final Product product = products.get(i);
        holder.name.setText(product.name);
        // Cleared first so a recycled row doesn't keep the previous product's icon while the new
        // one loads. The 0, 0 below asks for no size limit on the decoded icon.
        holder.icon.setImageDrawable(null);
        // A failed icon load leaves the icon empty.
        ApiClient.getInstance().queue.add(new ImageRequest(product.imageUrl, new Response.Listener<Bitmap>() {
            // The queue delivers on the main thread, so the view is set directly.
            @Override
            public void onResponse(Bitmap bitmap) {
                holder.icon.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product id is appended as the id parameter of a market details address.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + product.id)));
            }
        });
    }
}
