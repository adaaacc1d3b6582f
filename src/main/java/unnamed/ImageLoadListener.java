/*
 * Hides the gifView of the one row holder it was built for once the image loader reports the
 * preview loaded. Only onLoadingComplete is overridden, so failed or cancelled loads leave the
 * placeholder visible.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.melsaro.metal.MusicMovieMakerEffective.activity.ThemeActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Hides the row's placeholder once its theme preview has loaded.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {
  public final ThemeActivity.ThemeAdapter adapter;
  public final ThemeActivity.ThemeAdapter.ThemeViewHolder holder;

  public ImageLoadListener(ThemeActivity.ThemeAdapter adapter, ThemeActivity.ThemeAdapter.ThemeViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    holder.gifView.setVisibility(View.GONE);
  }
}
