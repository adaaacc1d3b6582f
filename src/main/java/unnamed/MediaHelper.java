package unnamed;

import android.content.Context;

/**
 * The one shared helper instance, bound to the application context.
 */
public class MediaHelper {
  public static MediaHelper instance;
  public final Context context;

  public MediaHelper(Context context) {
    this.context = context.getApplicationContext();
  }

  public static MediaHelper getInstance(Context context) {
    if (instance == null)
      instance = new MediaHelper(context);
    return instance;
  }
}
