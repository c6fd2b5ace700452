package unnamed;

/**
 * Handler to flip the sticker horizontally
 *
 * @see StickerFlipHandler
 */

public final class HorizontalFlipHandler extends StickerFlipHandler {
}
