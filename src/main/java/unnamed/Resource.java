package unnamed;

public interface Resource<T> {
  T get();
}
