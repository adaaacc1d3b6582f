package unnamed;

import android.graphics.ColorMatrix;

/**
 * A named colour filter for the editor's filter list.
 */
public class FilterItem {
  public final String name;
  public final ColorMatrix filter;

  public FilterItem(String name, ColorMatrix filter) {
    this.name = name;
    this.filter = filter;
  }

  public ColorMatrix getFilter() {
    return filter;
  }
}
