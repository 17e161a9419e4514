/*
 * Callback with one no-argument method, for when an alert is shown.
 */
package srl.adventure.radiorec.ui.alerter;

public interface OnShowAlertListener {
    void onShow();
}
