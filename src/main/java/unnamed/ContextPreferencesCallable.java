package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} that retrieves {@link android.content.SharedPreferences} from the
 * given Context.
 */
public final class ContextPreferencesCallable implements Callable {
  public Context context;

  public ContextPreferencesCallable(Context context) {
    this.context = context;
  }

  @Override
  public final Object call() {
    // Private mode limits the file to this app; the same name returns the same instance within a
    // process.
    return context.getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE);
  }
}
