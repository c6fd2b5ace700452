package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-offs that outlive one screen: the gallery pick for the editor and the market lists.
 */
public final class MarketCache {
    public static Bitmap galleryBitmap;

    public static List<Product> allItems = new ArrayList<>();
    public static List<Product> topItems = new ArrayList<>();

    /** Preference keys of the saved lists. */
    public static final String allCacheKey = "market_all";
    public static final String topCacheKey = "market_top";
}
