package srl.adventure.radiorec.ui.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import srl.adventure.radiorec.R;

/**
 * Alert dialog with a title, an optional content text, a confirm button and an optional cancel
 * button. Type 6 adds a text field; types 2 (success) and 3 (warning) have none. The setters
 * return the dialog so they can be chained before show().
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTextView;
    private TextView mContentTextView;
    private EditText mEditText;
    private Button mConfirmButton;
    private Button mCancelButton;
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sweet_alert_dialog);
        mTitleTextView = findViewById(R.id.title_text);
        mContentTextView = findViewById(R.id.content_text);
        mEditText = findViewById(R.id.edit_text);
        mConfirmButton = findViewById(R.id.confirm_button);
        mCancelButton = findViewById(R.id.cancel_button);
        mConfirmButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        changeAlertType(alertType);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleTextView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentTextView.setText(text);
        mContentTextView.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }

    /**
     * The text the field starts with.
     */
    public SweetAlertDialog setEditText(String text) {
        mEditText.setText(text);
        return this;
    }

    /**
     * The text of the field as it is now.
     */
    public String getEditText_text() {
        return mEditText.getText().toString();
    }

    /**
     * The cancel button is hidden until this shows it.
     */
    public SweetAlertDialog showCancelButton(boolean show) {
        mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    /**
     * Only type 6 shows the text field.
     */
    public void changeAlertType(int alertType) {
        mEditText.setVisibility(alertType == 6 ? View.VISIBLE : View.GONE);
    }

    /**
     * A button without a listener just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = v == mConfirmButton ? mConfirmClickListener : mCancelClickListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
