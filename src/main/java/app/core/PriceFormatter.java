/*
 * Formats prices with US symbols, so grouping uses a comma and decimals a point whatever the
 * device locale.
 */
package app.core;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Display prices: thousands separated, decimals only when there are some (1990 -> "1,990"). */
public final class PriceFormatter {
    public static String currencyPrefix = "$";

    private PriceFormatter() {
    }

    public static String format(double price) {
        // The pattern keeps at most two decimals: 1234.5 gives "1,234.5", and 0.125 gives "0.12"
        // under DecimalFormat's default HALF_EVEN rounding.
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(price);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
