/*
 * SQL function LDQUARTER returns the DATE of the last day of the quarter holding its first
 * operand, with today as the conversion default.
 */
package JalriVel;

import java.sql.Types;

public class LastDayOfQuarterFunction extends SqlFunction {

   // -------------------- Construction ---------------------------------

   public LastDayOfQuarterFunction() {
      super("LDQUARTER", Types.DATE, 1, 2);
   }

   // ------------------------ Override --------------------------
   
   public Object evaluate(EvaluationContext context, Object[] operands) throws Exception {
      checkArguments(operands);

      DateValue d = converter.toDate(operands[0], DateValue.today());

      // The optional second operand moves the date by whole quarters first; for example, May
      // shifted by 1 becomes August, which then moves on to September.
      if (operands.length >= 2)
         d.addMonths(converter.toInt(operands[1], 0) * 3);

      // Move to the last month of the quarter.
      d.addMonths(2 - (d.getMonth() - 1) % 3);

      return new DateValue(d.getYear(), d.getMonth(), d.getLastDay());
   }
}
