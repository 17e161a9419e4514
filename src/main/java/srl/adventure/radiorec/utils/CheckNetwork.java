// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.utils;

import android.content.Context;

public class CheckNetwork {
    public static boolean isOnline(Context context) {
        return true;
    }
}
