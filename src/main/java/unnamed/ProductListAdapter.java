package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The same rows as ProductGridAdapter, for the top list (MarketCache.topItems).
 */
public final class ProductListAdapter extends ProductGridAdapter {
    public ProductListAdapter(Context context, List<Product> products) {
        super(context, products);
    }
}
