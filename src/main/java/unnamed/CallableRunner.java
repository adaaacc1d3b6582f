package unnamed;

import java.util.concurrent.Callable;

public final class CallableRunner {

  /**
   * Runs the callable on the calling thread and returns its result as the caller's type.
   */
  @SuppressWarnings("unchecked")
  public static <T> T run(Callable<?> callable) throws Exception {
    return (T) callable.call();
  }
}
