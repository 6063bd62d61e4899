/*
 * Illegal-argument exception whose message names the parameter that was null.
 */
package JalriVel;

public class NullArgumentException extends IllegalArgumentException {
	public NullArgumentException(String arg) {
		super("Parameter " + arg + " cannot be null.");
	}
}
