package unnamed;

import java.util.ArrayList;

/**
 * A theme overlay. Type 0 plays the drawable frames of framesArrayRes, type 1 the files in
 * framePaths. Themes from the server carry their folder ids; imagePath is the preview image.
 */
public class ThemeItem {
  public int type;
  public int framesArrayRes;
  public int thumbRes;
  public ArrayList<String> framePaths;
  public String imagePath = "";
  public String mainFolderId;
  public String subFolderId;
  public String subFolderName;

  public ThemeItem() {
  }

  public ThemeItem(int type, int framesArrayRes, int thumbRes, ArrayList<String> framePaths, String previewPath) {
    this.type = type;
    this.framesArrayRes = framesArrayRes;
    this.thumbRes = thumbRes;
    this.framePaths = framePaths;
    this.imagePath = previewPath;
  }

  public void setMainFolderId(String mainFolderId) {
    this.mainFolderId = mainFolderId;
  }

  public void setSubFolderId(String subFolderId) {
    this.subFolderId = subFolderId;
  }

  public void setSubFolderName(String subFolderName) {
    this.subFolderName = subFolderName;
  }

  public void setSubImagePath(String subImagePath) {
    this.imagePath = subImagePath;
  }

  public String getImagePath() {
    return imagePath;
  }

  public String getFolderId() {
    return subFolderId;
  }
}
