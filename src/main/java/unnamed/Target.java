package unnamed;

public interface Target<Z> {
  /**
   * Asks for the resource at its own size. Not Integer.MIN_VALUE, which SizedTarget's no-arg
   * constructor uses for "not given".
   */
  int SIZE_ORIGINAL = -1;
}
