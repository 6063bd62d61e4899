/*
 * Adds nothing to SequenceSerializer and inherits all of its behaviour.
 */
package JalriVel;

class TokenSerializer extends SequenceSerializer {
}
