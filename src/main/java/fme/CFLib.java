/*
 * Shared CFType instances for fields and cells. A 0, 0 pair of bounds means plain pattern
 * matching, with no comma conversion and no range check.
 */
package fme;

/**
 * The kinds of value the fields and cells take.
 */
class CFLib {

	/**
	 * An unsigned number with at most two decimals, shared by the percentage and amount types.
	 */
	static final String VALOR = "\\d+(\\.\\d{1,2})?";

	static final CFType VLD_DATA = new CFType_Data();
	static final CFType VLD_INT = new CFType("\\d+", 0, 0);
	static final CFType VLD_ANO = new CFType("\\d{4}", 1900, 2100);
	static final CFType VLD_ANO_MES = new CFType("\\d{4}-(0[1-9]|1[0-2])", 0, 0);
	static final CFType VLD_TELEFONE = new CFType("\\d{9}", 0, 0);
	static final CFType VLD_EMAIL = new CFType("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", 0, 0);
	static final CFType VLD_PERC = new CFType(VALOR, 0, 100);
	static final CFType VLD_NUM = new CFType("\\d+(\\.\\d+)?", 0, Double.MAX_VALUE);
	static final CFType VLD_VALOR = new CFType(VALOR, 0.01, Double.MAX_VALUE);
	static final CFType VLD_VALOR_0 = new CFType(VALOR, 0, Double.MAX_VALUE);
	static final CFType VLD_VALOR_S = new CFType("-?" + VALOR, -Double.MAX_VALUE, Double.MAX_VALUE);
	static final CFType VLD_ANO_CAND = new CFType("\\d{4}", 2012, 2014);

	/** Nine digits, the last a check digit (modulo 11). */
	static final CFType VLD_NIF = new CFType("\\d{9}", 0, 0) {
		String parse(String s) {
			s = super.parse(s);
			// Empty text passes unchecked, and text that fails the pattern stays null.
			if (s == null || s.length() == 0) return s;
			int soma = 0;
			// Weights run 9 down to 2: 12345678 sums to 156, 156 % 11 = 2, so the check digit is
			// 9.
			for (int i = 0; i < 8; i++) soma += (s.charAt(i) - '0') * (9 - i);
			int dig = 11 - soma % 11;
			// Remainders 1 and 0 give 10 and 11, which both map to check digit 0.
			return (dig >= 10 ? 0 : dig) == s.charAt(8) - '0' ? s : null;
		}
	};
}
