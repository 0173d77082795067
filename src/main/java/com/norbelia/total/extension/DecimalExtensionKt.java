/*
 * Rounds numbers to two decimal places. The double overload rounds down, toward negative infinity:
 * 1.239 gives 1.23 and -1.231 gives -1.24. The whole-number overloads widen to double and reuse
 * it, while the float overload rounds half up.
 */
package com.norbelia.total.extension;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DecimalExtensionKt {
    public static final double roundToTwoDecimalPlaces(double value) {
        // BigDecimal.valueOf reads the double's decimal string, so 1.239 becomes exactly 123.9
        // before the floor. NaN and infinities would make it throw, so they take the Math.floor
        // branch and come back unchanged.
        double floor = Double.isFinite(value)
                ? BigDecimal.valueOf(value).movePointRight(2).setScale(0, RoundingMode.FLOOR).doubleValue()
                : Math.floor(value * 100);
        return floor / 100;
    }

    public static final double roundToTwoDecimalPlaces(byte value) {
        return roundToTwoDecimalPlaces((double) value);
    }

    public static final double roundToTwoDecimalPlaces(int value) {
        return roundToTwoDecimalPlaces((double) value);
    }

    public static final double roundToTwoDecimalPlaces(short value) {
        return roundToTwoDecimalPlaces((double) value);
    }

    public static final double roundToTwoDecimalPlaces(long value) {
        // Longs beyond 2^53 lose low digits in the cast.
        return roundToTwoDecimalPlaces((double) value);
    }

    public static final float roundToTwoDecimalPlaces(float value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        // Rounds the float's exact binary value half up, so 0.125f gives 0.13 where the double
        // overload gives 0.12.
        return bigDecimal.setScale(2, RoundingMode.HALF_UP).floatValue();
    }
}
