package unnamed;

public abstract class BaseTarget<Z> implements Target<Z> {
  public abstract void getSize(SizeReadyCallback cb);
}
