/*
 * Mutable record of one audio track's album, artist, duration, genre, path, title and year as
 * strings. It also holds an isSelected flag that starts false.
 */
package unnamed;

public class SongMetadata {
  public String album;
  public String artist;
  public String duration;
  public String genre;
  /**
   * Has no accessor, so callers read and write the public field directly.
   */
  public boolean isSelected = false;
  public String path;
  public String title;
  public String year;

  /**
   * album, genre, path and year have setters only; artist, title and duration have both.
   */
  public void setAlbum(String album) {
    this.album = album;
  }

  public String getArtist() {
    return this.artist;
  }

  public String getTitle() {
    return this.title;
  }

  public void setArtist(String artist) {
    this.artist = artist;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setGenre(String genre) {
    this.genre = genre;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getDuration() {
    return this.duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setYear(String year) {
    this.year = year;
  }
}
