package unnamed;

import android.net.Uri;

/**
 * Base for loaders that hand their model on to a Uri loader.
 */
public class BaseModelLoader<T> {
  public final ModelLoader<Uri, T> uriLoader;

  public BaseModelLoader(ModelLoader<Uri, T> uriLoader) {
    this.uriLoader = uriLoader;
  }
}
