/*
 * Mutable holder for one song's path, title, name, delay, lyrics, lyrics id and creation date, all
 * stored as strings with no validation.
 */
package unnamed;

public class SongInfo {
  /**
   * create_date and lyrics_id have setters but no getters. Apart from toString, they are read
   * through the public fields.
   */
  public String create_date;
  public String songPath;
  public String title;
  public String delay;
  public String lyrics_id;
  public String songName;
  public String songLyrics;

  public void setCreateDate(String create_date) {
    this.create_date = create_date;
  }

  public void setDelay(String delay) {
    this.delay = delay;
  }

  public String getSongPath() {
    return songPath;
  }

  public String getTitle() {
    return title;
  }

  public String getSongName() {
    return songName;
  }

  public void setSongName(String songName) {
    this.songName = songName;
  }

  public void setSongPath(String songPath) {
    this.songPath = songPath;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Prints all seven fields, and unset ones appear as null, so a fresh instance yields title =
   * null and so on.
   */
  public String toString() {
    return "ClassPojo [title = " + title + ", create_date = " + create_date + ", songPath = " + songPath + ", songName = " + songName + ", delay = " + delay + ", songLyrics = " + songLyrics + ", lyrics_id = " + lyrics_id + "]";
  }

  public String getDelay() {
    return delay;
  }

  public String getSongLyrics() {
    return songLyrics;
  }

  public void setLyricsId(String lyrics_id) {
    this.lyrics_id = lyrics_id;
  }

  public void setSongLyrics(String songLyrics) {
    this.songLyrics = songLyrics;
  }
}
