package unnamed;

import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

/**
 * An interface that provides a method for converting a given model into
 * a corresponding {@link java.io.InputStream}.
 *
 * @param <T> The type of model the {@link InputStream} retrieved from this loader
 *            will be decoded into a resource from.
 */
public interface StreamLoader<T> extends ModelLoader<T, InputStream> { }
