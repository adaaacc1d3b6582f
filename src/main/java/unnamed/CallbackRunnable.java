/*
 * Defers a callback: run hands the stored request to the stored callback, so the pair can be
 * posted as a Runnable.
 */
package unnamed;

public class CallbackRunnable implements Runnable {
  public final Request request;
  public final RequestCallback callback;

  public CallbackRunnable(Request request, RequestCallback callback) {
    this.request = request;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.handle(request);
  }
}
