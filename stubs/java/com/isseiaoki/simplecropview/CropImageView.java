// Stand-in for com.isseiaoki.simplecropview.CropImageView (SimpleCropView, not served): an
// ImageView that holds the bitmap, rotates it and returns its centred square crop.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
  public enum CropMode { SQUARE }

  public enum RotateDegrees {
    ROTATE_90D(90), ROTATE_M90D(-90);

    public final int degrees;

    RotateDegrees(int degrees) {
      this.degrees = degrees;
    }
  }

  public Bitmap bitmap;
  public CropMode cropMode = CropMode.SQUARE;

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCropMode(CropMode mode) {
    cropMode = mode;
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    super.setImageBitmap(bitmap);
  }

  public void rotateImage(RotateDegrees rotation) {
    if (bitmap == null) return;
    Matrix matrix = new Matrix();
    matrix.postRotate(rotation.degrees);
    setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
  }

  /**
   * Always the centred largest square, whatever the crop mode; SimpleCropView crops the frame the
   * user has moved and sized.
   */
  public Bitmap getCroppedBitmap() {
    if (bitmap == null) return null;
    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
    return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
  }
}
