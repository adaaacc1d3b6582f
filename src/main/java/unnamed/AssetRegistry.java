/*
 * Builds a fresh list on every call, so callers can change what they get without affecting later
 * calls. getFilters pairs each colour matrix with a name from R.array.filter_names by index. The
 * other three methods return drawable resource ids or font file names.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The editor's fixed choices: filters, overlays, fonts and text backgrounds. Entry 0 of the
 * filters, overlays and backgrounds stands for "none".
 */
public class AssetRegistry {

  public static ArrayList<FilterItem> getFilters(Context context) {
    ColorMatrix grayscale = new ColorMatrix();
    // Saturation 0 turns each pixel into its luminance-weighted grey.
    grayscale.setSaturation(0);
    ColorMatrix sepia = new ColorMatrix();
    sepia.setSaturation(0);
    ColorMatrix tint = new ColorMatrix();
    tint.setScale(1f, 0.85f, 0.65f, 1f);
    // Sepia is grey first, then the channels scaled by 1, 0.85 and 0.65, so a grey of 200 becomes
    // 200, 170 and 130.
    sepia.postConcat(tint);
    // Maps each colour channel c to 255 - c and leaves alpha unchanged.
    ColorMatrix invert = new ColorMatrix(new float[]{
        -1, 0, 0, 0, 255,
        0, -1, 0, 0, 255,
        0, 0, -1, 0, 255,
        0, 0, 0, 1, 0});
    // This order fixes each filter's index; entry 0 is the identity matrix.
    ColorMatrix[] matrices = {new ColorMatrix(), grayscale, sepia, invert};
    // The names array needs at least four entries, matched to the matrices by index.
    String[] names = context.getResources().getStringArray(R.array.filter_names);
    ArrayList<FilterItem> filters = new ArrayList<>();
    for (int i = 0; i < matrices.length; i++) {
      filters.add(new FilterItem(names[i], matrices[i]));
    }
    return filters;
  }

  public static ArrayList<Integer> getOverlays() {
    return new ArrayList<>(Arrays.asList(R.drawable.overlay_none, R.drawable.overlay_1, R.drawable.overlay_2, R.drawable.overlay_3));
  }

  public static ArrayList<FontItem> getFonts() {
    return new ArrayList<>(Arrays.asList(new FontItem("DejaVuSans.ttf"), new FontItem("DejaVuSerif.ttf"), new FontItem("DejaVuSansMono.ttf")));
  }

  public static ArrayList<Integer> getBackgrounds() {
    return new ArrayList<>(Arrays.asList(R.drawable.xml_sticker_background, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3));
  }
}
