package unnamed;

/**
 * A font file under the assets folder "font".
 */
public class FontItem {
  public final String fileName;

  public FontItem(String fileName) {
    this.fileName = fileName;
  }

  public String getFileName() {
    return fileName;
  }
}
