package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

/**
 * Built around the registry's Uri-to-InputStream loader, which is handed to the base class.
 */
public class FileStreamLoader extends BaseModelLoader<InputStream> implements StreamLoader<File> {

  public FileStreamLoader(ModelLoader<Uri, InputStream> uriLoader) {
    super(uriLoader);
  }

  public static class Factory implements ModelLoaderFactory<File, InputStream> {
    @Override
    public ModelLoader<File, InputStream> build(Context context, Registry registry) {
      return new FileStreamLoader(registry.getLoader(Uri.class, InputStream.class));
    }

    /**
     * The factory holds no state, so there is nothing to release.
     */
    @Override
    public void release() {

    }
  }
}
