// Stand-in for the helper class ah of the billing SDK whose list adapter is mp/lib/ui/c.java (the
// SDK is not served by any registry here, and a billing service is not rebuilt). Only a(), which
// c calls, is written: it turns dips into pixels.
package mp.lib;

import android.content.Context;

public final class ah {
    /** The pixels of dip at the display's density, rounded to the nearest whole pixel. */
    public static int a(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
