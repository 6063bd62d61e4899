/*
 * Delegates to HmacBase.computeHmac with the HmacSHA1 algorithm, passing key and input unchanged.
 */
package JalriVel;

public class HmacSha1Signer extends HmacBase implements Function {
    @Override
    public String evaluate(String key, String[] input) throws SigningException {
        return this.computeHmac(key, input, HmacBase.Algorithm.HmacSHA1);
    }
}
