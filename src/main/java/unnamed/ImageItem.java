package unnamed;

/**
 * One gallery image. selectionCount counts how often it sits in the selection.
 */
public class ImageItem {
  public String imagePath;
  public String albumName;
  public int selectionCount = 0;

  public void setPath(String path) {
    this.imagePath = path;
  }
}
