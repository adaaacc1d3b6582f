package unnamed;

public interface Registry {
  <T, Y> ModelLoader<T, Y> getLoader(Class<T> modelClass, Class<Y> dataClass);
}
