package unnamed;

/**
 * A sticker category: its assets folder name and its menu icon.
 */
public class StickerCategory {
  public final String name;
  public final int iconRes;

  public StickerCategory(String name, int iconRes) {
    this.name = name;
    this.iconRes = iconRes;
  }

  public String getName() {
    return name;
  }
}
