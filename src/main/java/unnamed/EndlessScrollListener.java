package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the last item is in view, and reports every scroll position.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
  public final LinearLayoutManager layoutManager;
  public int currentPage = 1;
  public int previousTotal = 0;
  public boolean loading = true;

  public EndlessScrollListener(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    int total = layoutManager.getItemCount();
    // A shorter list was reloaded from the first page.
    if (total < previousTotal) {
      currentPage = 1;
      previousTotal = total;
      loading = total == 0;
    }
    // A grown list means the requested page arrived.
    if (loading && total > previousTotal) {
      loading = false;
      previousTotal = total;
    }
    if (!loading && layoutManager.findLastVisibleItemPosition() >= total - 1) {
      currentPage++;
      loading = true;
      onLoadMore(currentPage);
    }
    onScrollChanged(layoutManager.findFirstVisibleItemPosition());
  }

  public abstract void onLoadMore(int page);

  public abstract void onScrollChanged(int firstVisible);
}
