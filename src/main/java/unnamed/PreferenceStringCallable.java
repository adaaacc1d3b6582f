/*
 * Wraps one SharedPreferences.getString lookup as a Callable. call returns the value stored under
 * key, or defaultValue when the key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * A {@link java.util.concurrent.Callable} that retrieves a string value
 * from SharedPreferences.
 */
public final class PreferenceStringCallable implements Callable {
  public SharedPreferences preferences;
  public String key;
  public String defaultValue;

  public PreferenceStringCallable(SharedPreferences preferences, String key, String defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Object call() {
    // Returns Object because the Callable is raw, so callers must cast. A non-string value under
    // the key makes getString throw ClassCastException.
    return preferences.getString(key, defaultValue);
  }
}
