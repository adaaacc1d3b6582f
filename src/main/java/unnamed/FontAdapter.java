/*
 * Shows each font asset's file name, without its extension, in that same typeface loaded from the
 * assets folder font. A tapped row's position goes to the hosting activity, which must implement
 * FontSelectListener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.util.ArrayList;

/**
 * Each font's name written in that font; a tap reports the font's position to the activity.
 */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public interface FontSelectListener {
    void onFontSelected(int position);
  }

  public final Activity activity;
  public final ArrayList<FontItem> fonts;

  public FontAdapter(Activity activity, ArrayList<FontItem> fonts) {
    this.activity = activity;
    this.fonts = fonts;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_edit_text, parent, false)) {};
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    String fileName = fonts.get(position).getFileName();
    TextView text = (TextView) holder.itemView;
    // Example: "Title.ttf" shows as "Title". A name with no dot makes lastIndexOf return -1 and
    // substring throw, so every file name needs an extension.
    text.setText(fileName.substring(0, fileName.lastIndexOf('.')));
    // The typeface is created from the asset on each bind; a file missing under font/ makes
    // createFromAsset throw.
    text.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/" + fileName));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((FontSelectListener) activity).onFontSelected(holder.getAdapterPosition());
      }
    });
  }

  @Override
  public int getItemCount() {
    return fonts.size();
  }
}
