/*
 * Marker interface that extends Source without adding any members.
 */
package JalriVel;

public interface ReadableSource extends Source {
}
