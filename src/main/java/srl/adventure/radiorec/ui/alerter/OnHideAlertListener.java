/*
 * Callback with one no-argument method, for when an alert is hidden.
 */
package srl.adventure.radiorec.ui.alerter;

public interface OnHideAlertListener {
    void onHide();
}
