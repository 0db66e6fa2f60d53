package fme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date, kept as yyyy-MM-dd.
 */
class CFType_Data extends CFType {

	CFType_Data() {
		super("\\d{4}-\\d{2}-\\d{2}", 0, 0);
	}

	String parse(String s) {
		s = super.parse(s);
		// Empty passes as "". Otherwise the pattern must match and the date must exist.
		return s == null || s.length() == 0 || parse_date(s) != null ? s : null;
	}

	/** The date in yyyy-MM-dd, or null when s is not a date. */
	static Date parse_date(String s) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient, so a day past the month's end is refused instead of rolled over.
		f.setLenient(false);
		try {
			return s.matches("\\d{4}-\\d{2}-\\d{2}") ? f.parse(s) : null;
		} catch (ParseException e) {
			return null;
		}
	}
}
