/*
 * Formats numbers for display with DecimalFormat: percentages with two decimals, grouped
 * two-decimal values and grouped whole numbers.
 */
package app.util;

import java.text.DecimalFormat;

public class NumberFormatUtils {

    public static String formatPercent(int fenzi, int fenmu) {
        DecimalFormat df1;
        // A zero denominator returns "0.00%" instead of dividing; otherwise 1 of 3 gives "33.33%".
        if (fenmu == 0) {
            return "0.00%";
        } else {
            df1 = new DecimalFormat("0.00%");
            return df1.format((float) fenzi / (float) fenmu);
        }
    }

    public static String formatDecimal(double db) {
        DecimalFormat df1;
        df1 = new DecimalFormat("#,##0.00");
        return df1.format(db);
    }

    public static String formatInteger(double db) {
        // Floors before formatting, so 1234.9 gives "1,234" and -1.5 gives "-2".
        int intValue = (int) Math.floor(db);
        DecimalFormat df1;
        df1 = new DecimalFormat("#,###");
        return df1.format(intValue);
    }

}
