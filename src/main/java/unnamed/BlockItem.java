/*
 * Holds the drawable resource ID that BlockAdapter shows as a row's image.
 */
package unnamed;

public final class BlockItem {

    public int imageResId;
}
