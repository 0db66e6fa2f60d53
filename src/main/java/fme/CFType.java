package fme;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * A kind of value a field or a cell takes: the pattern it must match and, for numbers, its bounds.
 */
class CFType {

	static final NumberFormat FMT = NumberFormat.getInstance(new Locale("pt", "PT"));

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
		if (min != max) s = s.replace(',', '.');
		if (!s.matches(re)) return null;
		if (min != max && (Double.parseDouble(s) < min || Double.parseDouble(s) > max)) return null;
		return s;
	}
}
