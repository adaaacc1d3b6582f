/*
 * Caches the first SharedPreferences obtained through CallableRunner in a static field and returns
 * it to every later caller.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A helper class for working with preferences.
 */
public final class PreferenceHolder {

  public static SharedPreferences preferences;

  public static SharedPreferences getPreferences(Context context) throws Exception {
    // The lock stops concurrent first calls from loading twice. Once cached, the context of later
    // calls is ignored.
    synchronized (SharedPreferences.class) {
      if (preferences == null) {
        preferences = CallableRunner.run(new ContextPreferencesCallable(context));
      }
      return preferences;
    }
  }
}
