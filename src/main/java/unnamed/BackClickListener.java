/*
 * Lets a button act like the system Back key by passing each click to the activity's
 * onBackPressed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements View.OnClickListener {
  public final Activity activity;

  public BackClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
