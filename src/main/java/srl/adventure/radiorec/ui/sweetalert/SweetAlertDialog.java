// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.ui.sweetalert;

import android.app.Dialog;
import android.content.Context;

public class SweetAlertDialog extends Dialog {
    public SweetAlertDialog(Context context, int alertType) {
        super(context);
    }

    public SweetAlertDialog setTitleText(String text) { return this; }
    public SweetAlertDialog setContentText(String text) { return this; }
    public SweetAlertDialog setCancelText(String text) { return this; }
    public SweetAlertDialog setConfirmText(String text) { return this; }
    public SweetAlertDialog setEditText(String text) { return this; }
    public String getEditText_text() { return ""; }
    public SweetAlertDialog showCancelButton(boolean show) { return this; }
    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) { return this; }
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) { return this; }
    public void changeAlertType(int alertType) {}

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
