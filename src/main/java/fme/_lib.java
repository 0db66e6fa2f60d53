package fme;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small helpers for the numbers and the XML kept by the records and tables.
 */
class _lib {

	/** The number in v, or 0 when v is empty or not a number. */
	static double to_double(String v) {
		try {
			// Trimmed first; null or an unparsable value falls through to 0.
			return Double.parseDouble(v.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Rounds to cents. */
	static double round(double v) {
		// Going through Double.toString makes 2.675 round to 2.68, not down as its binary value
		// would.
		return new BigDecimal(Double.toString(v)).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** The value as it is kept: a dot, two decimals, no grouping. */
	static String to_number(double v) {
		// 1234.5 gives "1234.50"; 1e7 gives "10000000.00", with no exponent.
		return new BigDecimal(Double.toString(v)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String xml_encode(String tag, String v) {
		// & is replaced first, or the & of &lt; and &gt; would be encoded again.
		v = v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + tag + ">" + v + "</" + tag + ">";
	}
}
