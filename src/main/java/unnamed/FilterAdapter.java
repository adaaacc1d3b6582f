/*
 * Lists each FilterItem's name as a text row and reports the tapped row's position to the hosting
 * activity. The host must implement FilterListener, or the cast in the click handler throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.metal.MusicMovieMakerEffective.R;

import java.util.ArrayList;

/**
 * The filter names in a row; a tap reports the filter's position to the activity.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public interface FilterListener {
    void onFilterSelected(int position);
  }

  public final Activity activity;
  public final ArrayList<FilterItem> filters;

  public FilterAdapter(Activity activity, ArrayList<FilterItem> filters) {
    this.activity = activity;
    this.filters = filters;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Binding casts the item_edit_text root to TextView, so that layout's root must be a TextView.
    return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_edit_text, parent, false)) {};
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    ((TextView) holder.itemView).setText(filters.get(position).name);
    // The position is taken from the holder when the tap happens, so a shifted list still reports
    // the holder's current slot.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((FilterListener) activity).onFilterSelected(holder.getAdapterPosition());
      }
    });
  }

  @Override
  public int getItemCount() {
    return filters.size();
  }
}
