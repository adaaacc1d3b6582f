package com.melsaro.metal.MusicMovieMakerEffective;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.melsaro.metal.MusicMovieMakerEffective.activity.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example, not a test: Robolectric hosts the app as the launcher would (MyApplication,
 * then HomeActivity resumed and visible), with the content server and media store stand-ins
 * serving the sample files, and prints what the Home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    TestEnv.server();
    TestEnv.gallery();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    System.out.println("== Home screen ==");
    print(home.getWindow().getDecorView(), "");
  }

  static void print(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) return;
    String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    if (!id.isEmpty() || !text.isEmpty()) {
      System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
