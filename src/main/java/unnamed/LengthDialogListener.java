/*
 * Set as the dialog's show listener, it replaces the positive button's handler so the dialog stays
 * open until an entry is accepted. Accepted values are whole seconds from 1 to 150; they are
 * stored in milliseconds as the activity's countDownTime, and then recording starts.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melsaro.metal.MusicMovieMakerEffective.activity.MainActivity;

/**
 * Takes over the length dialog's OK button so a refused entry keeps the dialog open.
 */
public class LengthDialogListener implements DialogInterface.OnShowListener, View.OnClickListener {
  public final MainActivity activity;
  public final EditText editText;
  public AlertDialog dialog;

  public LengthDialogListener(MainActivity activity, EditText editText) {
    this.activity = activity;
    this.editText = editText;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // AlertDialog buttons exist only once the dialog is shown, so the handler is attached here
    // rather than when the dialog is built.
    this.dialog = (AlertDialog) dialog;
    this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    String text = editText.getText().toString().trim();
    if (text.isEmpty()) {
      Toast.makeText(activity, "Enter the video length in seconds", Toast.LENGTH_SHORT).show();
      return;
    }
    int seconds = Integer.parseInt(text);
    if (seconds < 1 || seconds > 150) {
      Toast.makeText(activity, "Enter 1 to 150 seconds", Toast.LENGTH_SHORT).show();
      return;
    }
    dialog.dismiss();
    // The long literal keeps the product in long arithmetic; for example, 45 seconds becomes
    // 45000.
    activity.countDownTime = seconds * 1000L;
    activity.startRecording();
  }
}
