package JalriVel;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters characters based on a set of user set criteria that is
 * in the form of a Regex [] expression, optionally followed by a {min,max}
 * length.
 * 
 * With a Regex [] expression we can specify individual characters, ranges
 * and the negation operator.
 * 
 */

class CharClassFilter {
	
	//---------------------- Data Members -------------------------------
	
	private List<CharRange> includeRanges;
	private List<CharRange> excludeRanges;
	
	/**
	 * Both stay -1 until a {min,max} suffix sets them.
	 */
	private int minLength = -1;
	private int maxLength = -1;
	
	// ------------------------ Construction -------------------------------
	
	/** Creates a CharClassFilter for the user specified criteria */
	public CharClassFilter(String charClass) throws Exception {
		// process the char class string into internal char include / exclude
		// ranges and length restrictions
		for (int i = 0; i < charClass.length(); i++) {
			
			char c = charClass.charAt(i);
			
			if ('[' == c) {
				i++;
				char t = charClass.charAt(i);
				boolean negRange = false;
				
				// '^' right after '[' turns every range in that bracket into an exclusion.
				if (t == '^') {
					negRange = true;
					i++;
				}
				
				CharRange range = null;
				boolean bDash = false;
				
				// Each plain character opens a one-character range, and a following "-x" sets its
				// end. Example: "[a-z_]" gives a..z and '_'.
				while (i < charClass.length()) {
					char x = charClass.charAt(i);
					if (x == ']') {
						break;
					} else if (x == '-') {
						bDash = true;
					} else if (bDash) {
						if (range != null) {
							range.end = x;
							range = null;
						}
						bDash = false;
					} else {
						range = newRange(negRange);
						range.start = x;
					}
					
					i++;
				}
			} else if (c == '{') {
				 // One number sets both min and max; two numbers set min and max separately. A
				 // blank side keeps its previous value, and a non-number becomes -1.
				 int end = charClass.indexOf('}', i+1);
				 if (end > i) {
					 String lens = charClass.substring(i+1, end);
					 
					 String[] corners = StringUtils.split(lens, false, ',');
					 
					 if (corners.length == 1) {
						 if (!StringUtils.isBlank(corners[0])) {
							 minLength = StringUtils.toInt(corners[0], -1);
							 maxLength = minLength;
						 }
			
					 } else if (corners.length == 2) {
						 if (!StringUtils.isBlank(corners[0])) {
							 minLength = StringUtils.toInt(corners[0], -1);
						 }
						 
						 if (!StringUtils.isBlank(corners[1])) {
							 maxLength = StringUtils.toInt(corners[1], -1);
						 }
					 }					 
				 }
			}			
		}
	}	
	
	// ---------------------------- Public --------------------------------
	
	public String filter(String src) {
		
		StringBuilder out = new StringBuilder();
		
		//  substitute if we need to.
		char substitute = '\0';
		// Disallowed characters become '_' only if '_' itself passes the filter; otherwise they
		// are dropped. '\0' marks "no substitute".
		if (isAllowed('_')) {
			substitute = '_';
		}
		
		int len = src.length();
		
		for (int i = 0; i < len; i++) {
			char nextChar = src.charAt(i);
			
			if (isAllowed(nextChar)) {
				out.append(nextChar);
			} else if (substitute != '\0') {
				out.append(substitute);
			}
			
			// Output stops as soon as it reaches maxLength, if a {min,max} suffix set one.
			if (maxLength >= 0 && out.length() >= maxLength) {
				break;
			}
		}
				
		return out.toString();
	}
	
	/**
	 * Exclusions are checked first and win. With include ranges, only listed characters pass;
	 * without them, anything not excluded passes.
	 */
	private boolean isAllowed(char nextChar) {
		// unless restricted assume allowed
		boolean rv = (includeRanges == null) ? true : false;
		
		// check excluded first
		if (excludeRanges != null) {
			for (CharRange range : excludeRanges) {
				if (range.matches(nextChar)) {
					return false;
				}
			}
		}

		// include ranges if it wasn't disallowed
		if (includeRanges != null) {
			for (CharRange range : includeRanges) {
				if (range.matches(nextChar)) {
					return true;
				}
			}
		}
		
		
		return rv;
	}
	
	private CharRange newRange(boolean asExclude) {
		CharRange range = new CharRange();
		
		if (asExclude) {
			if (excludeRanges == null) {
				excludeRanges = new ArrayList<CharRange>();
			}
			excludeRanges.add(range);
		} else {
			if (includeRanges == null) {
				includeRanges = new ArrayList<CharRange>();
			}
			includeRanges.add(range);
		}
		
		return range;
	}
	
	// ----------------------------- CharRange -------------
	
	class CharRange {
		public char start = 0;
		public char end = 0;
		
		public CharRange() { }
		
		public boolean matches(char t) {
			boolean matches = false;
			
			// An end of 0 means the range is a single character.
			if (end == 0) {
				matches = (t == start);
			} else {
				matches = (t >= start && t <= end);
			}
			
			return matches;
		}
	}

}
