package unnamed;

/**
 * One file to download from url into dirPath + fileName.
 */
public class DownloadRequest {
  public final String url;
  public final String dirPath;
  public final String fileName;
  public final String title;
  public final String extra;

  public DownloadRequest(String url, String dirPath, String fileName, String title, String extra) {
    this.url = url;
    this.dirPath = dirPath;
    this.fileName = fileName;
    this.title = title;
    this.extra = extra;
  }
}
