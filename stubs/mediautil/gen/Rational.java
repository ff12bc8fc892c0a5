/*
 * Stand-in for mediautil's Rational, a library no registry here serves. Written from SetGpsInfo's
 * calls, with only the members it uses; the Exif work is handed on to commons-imaging.
 */
package mediautil.gen;

import org.apache.commons.imaging.common.RationalNumber;

public class Rational {
	public final int numerator;
	public final int denominator;

	public Rational(int numerator, int denominator) {
		this.numerator = numerator;
		this.denominator = denominator;
	}

	/**
	 * The nearest fraction of the value, as commons-imaging finds it.
	 */
	public Rational(float value) {
		RationalNumber r = RationalNumber.valueOf(value);
		numerator = (int) r.numerator;
		denominator = (int) r.divisor;
	}
}
