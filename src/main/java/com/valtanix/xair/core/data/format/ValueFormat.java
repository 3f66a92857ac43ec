/*
 * Formats numbers as display strings: a float rounded to a fixed number of decimals with an
 * optional plus sign, and an integer padded to two digits.
 */
package com.valtanix.xair.core.data.format;

import java.util.Locale;

public final class ValueFormat {

    public static String formatFloat(float value, final int decimals, final boolean hasSign) {
        double num = Math.pow(10.0, decimals);
        // Rounds half up at the chosen decimal: with 2 decimals, 1.234f gives round(123.4) = 123,
        // then 1.23.
        value = (float) (Math.round(value * num) / num);
        String value2;
        // Zero gets no plus sign, and negatives keep their own minus.
        if (hasSign && value > 0) {
            value2 = "+" + String.valueOf(value);
        } else {
            value2 = String.valueOf(value);
        }
        int decimals2 = value2.indexOf('.');
        int len = value2.length() - decimals2 - 1;
        String s2;
        // Pads with zeros: 1.5f with 2 decimals and a sign gives "+1.5", which has one fraction
        // digit, so one '0' is added to make "+1.50".
        if (len < decimals) {
            int len2 = decimals - len;
            StringBuilder sb = new StringBuilder(value2);
            for (int j = 0; j < len2; j += 1) {
                sb.append('0');
            }
            s2 = sb.toString();
        } else {
            // With 0 decimals, 2.6f rounds to 3.0. The string "3.0" has len 1, so the result is
            // "3".
            if (len > decimals) {
                // drops the whole fraction together with the point
                s2 = value2.substring(0, value2.length() - len - 1);
            } else {
                s2 = value2;
            }
        }
        return s2;
    }

    public static String formatTwoDigits(int number) {
        // Locale.US keeps the digits ASCII. 5 gives "05", while 123 stays "123".
        return String.format(Locale.US, "%02d", new Object[]{
                Integer.valueOf(number)});
    }
}
