package unnamed;

import android.content.Context;

public interface ModelLoaderFactory<T, Y> {
  ModelLoader<T, Y> build(Context context, Registry registry);

  void release();
}
