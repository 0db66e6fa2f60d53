package fme;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * A kind of value a field or a cell takes: the pattern it must match and, for numbers, its bounds.
 */
class CFType {

	/** Numbers as the messages show them: 1.000,5 */
	static final DecimalFormat FMT = new DecimalFormat("#,##0.##");

	static {
		DecimalFormatSymbols s = FMT.getDecimalFormatSymbols();
		s.setGroupingSeparator('.');
		s.setDecimalSeparator(',');
		FMT.setDecimalFormatSymbols(s);
	}

	private final String re;
	private final double max;
	/** The lowest value; for a year, the first year allowed. */
	final int ano_inicial;
	private final double min;

	/** min and max both 0: no bounds. */
	CFType(String re, double min, double max) {
		this.re = re;
		this.min = min;
		this.max = max;
		ano_inicial = (int) min;
	}

	/** The value to keep for the text typed, "" when empty, or null when it is not valid. */
	String parse(String s) {
		s = s.trim();
		if (s.length() == 0) return "";
		// Only bounded types take a comma as the decimal point: "12,5" is kept as "12.5".
		if (min != max) s = s.replace(',', '.');
		if (!s.matches(re)) return null;
		// The bounds are inclusive. The pattern has already ensured the text is a number.
		if (min != max && (Double.parseDouble(s) < min || Double.parseDouble(s) > max)) return null;
		// The value kept is trimmed and has a dot as decimal point.
		return s;
	}
}
