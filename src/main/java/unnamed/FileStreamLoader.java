/*
 * A Glide model loader that turns a File into an InputStream through FileLoader, which delegates
 * to a Uri-to-InputStream loader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.File;
import java.io.InputStream;

public class FileStreamLoader extends FileLoader<InputStream> implements StreamLoader<File> {

  public FileStreamLoader(ModelLoader<Uri, InputStream> uriLoader) {
    super(uriLoader);
  }

  /**
   * The Uri loader is taken from Glide's registry at build time, so File loading follows whatever
   * is registered for Uri.
   */
  public static class Factory implements ModelLoaderFactory<File, InputStream> {
    @Override
    public ModelLoader<File, InputStream> build(Context context, GenericLoaderFactory factories) {
      return new FileStreamLoader(factories.buildModelLoader(Uri.class, InputStream.class));
    }

    /**
     * Nothing to release, since the factory holds no state.
     */
    @Override
    public void teardown() {

    }
  }
}
