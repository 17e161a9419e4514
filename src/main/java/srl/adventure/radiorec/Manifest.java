/*
 * Exposes the app's two custom permission names as string constants for code that uses them.
 */
package srl.adventure.radiorec;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "srl.adventure.radiorec.permission.C2D_MESSAGE";

    public static final java.lang.String PAYMENT_BROADCAST_PERMISSION = "srl.adventure.PAYMENT_BROADCAST_PERMISSION";
  }
}
