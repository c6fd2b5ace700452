package unnamed;

import java.io.File;

/**
 * A saved image listed on the creations screen.
 */
public final class ImageItem {
    public File file;
    public String path;
}
