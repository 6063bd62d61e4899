package JalriVel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Picks a value among the most frequent values.
 * 
 */

public class ModePercentileAggregate implements AggregateFunction {

   // ------------------------ Override -----------------------------

   /**
    * The algorithm will first go through the values and calculate the number of
    * occurrences per value. Afterwards, the algorithm will collect the values
    * with most occurrences and sort them numerically. The parameter provided
    * by the user is the 1-based position of the returned value among them.
    * An empty string is returned if all values are distinct or the position
    * is out of range.
    */
   @Override
   public String compute(String[] strScannedValues, String[] params) throws SigningException {
      ArrayList valuesMode = new ArrayList();

      int percentile = 1;

      // Retrieve the percentile information.
      if (params != null && params.length > 0) {
         // A missing, non-numeric or below-1 position becomes 1.
         percentile = StringUtils.toInt(params[0], 1);

         // Correct
         if (percentile < 1)
            percentile = 1;
      }

      // Count the occurrences of the scanned values.
      Hashtable values = new Hashtable();
      int maxOccurrences = 0;

      // Elements must be non-null, since Hashtable rejects null keys.
      for (int i = 0; strScannedValues != null && i < strScannedValues.length; i++) {
         // Get this value.
         String s = strScannedValues[i];

         // Increase value's occurrences.
         int occurrences = 1;
         // Counts are stored as Integer and read back through their string form.
         if (values.containsKey(s))
            // Increase by one the occurrences given.
            occurrences = StringUtils.toInt(values.get(s).toString(), 0) + 1;

         // Put the new value.
         values.put(s, occurrences);

         // Find the biggest value's occurrences.
         if (occurrences > maxOccurrences)
            maxOccurrences = occurrences;
      }

      // Go through the values to find the ones with most occurrences.
      for (Enumeration e = values.keys(); e.hasMoreElements();) {
         // Get this value.
         String s = (String) e.nextElement();

         // Every value tied at the top count is collected. Hashtable order is arbitrary, hence the
         // sort below.
         if (maxOccurrences == StringUtils.parseInt(values.get(s).toString()))
            valuesMode.add(s);
      }

      // Convert the modes found to numbers.
      double[] valueModes = new double[valuesMode.size()];
      // Non-numeric modes become 0.0. Example: 3,1,3,1,2 gives modes 1 and 3. Position 2 returns
      // 3; position 3, or input with no repeated value, returns "".
      for (int i = 0; i < valuesMode.size(); i++)
         valueModes[i] = StringUtils.toDouble(valuesMode.get(i).toString(), 0.0);

      // Sort the values.
      Arrays.sort(valueModes);

      // Check percentile requested.
      if (strScannedValues == null || values.size() == strScannedValues.length || valueModes.length < percentile)
         return "";

      // We have the values sorted then.
      return StringUtils.format(valueModes[percentile - 1]);
   }
}
