package unnamed;

/**
 * Addresses of the app's content server. The base is the system property "api.base", by default
 * the content server stand-in on this machine.
 */
public class ApiConstants {
  public static final String BASE_URL = System.getProperty("api.base", "http://127.0.0.1:8765/");
  public static final String SONG_LIST_URL = BASE_URL + "songs?page=";
  public static final String THEME_LIST_URL = BASE_URL + "themes?page=";
  public static final String THEME_IMAGES_URL = BASE_URL + "theme?id=";
}
