/*
 * Marker interface with no members, so implementing it adds no methods to write.
 */
package unnamed;

public interface LoadError {
}
