/*
 * Reports whether storage permission must still be requested. On API 23 and up it asks the context
 * about WRITE_EXTERNAL_STORAGE; below that it returns false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

@SuppressLint("NewApi")
public class StoragePermissionChecker {
  /**
   * needsPermission tests only the write entry of this array.
   */
  public static final String[] storagePermissions = new String[]{
      "android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.WRITE_EXTERNAL_STORAGE"};
  public Context context;
  public SharedPreferences preferences;

  public StoragePermissionChecker(Context context) {
    this.context = context;
    this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  public boolean needsPermission() {
    // 0 is PackageManager.PERMISSION_GRANTED. The && short-circuits, so checkSelfPermission never
    // runs below API 23.
    return (Build.VERSION.SDK_INT >= 23)
        && (context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0);
  }
}
