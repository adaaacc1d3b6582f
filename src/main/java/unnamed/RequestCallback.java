/*
 * Single-method callback that receives one Request to handle.
 */
package unnamed;

public interface RequestCallback {
  void handle(Request request);
}
