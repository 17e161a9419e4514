// SKELETON (compile only): to be replaced by the real stand-in.
package mp.lib;

import android.content.Context;

public final class ah {
    public static int a(Context context, float dip) {
        return (int) dip;
    }
}
