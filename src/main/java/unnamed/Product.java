package unnamed;

/**
 * An app of the market list: its store id, name and icon address.
 */
public final class Product {
    public String id;
    public String name;
    public String imageUrl;
}
