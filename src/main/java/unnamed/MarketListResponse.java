/*
 * Gson fills items from the answer's JSON key of that name.
 */
package unnamed;

import java.util.List;

public final class MarketListResponse {
    public List<Product> items;
}
