package srl.adventure.radiorec.ui.shinebutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import srl.adventure.radiorec.R;

/**
 * The favourite heart: red when checked, grey when not. Its owner sets the state; a click does not
 * change it by itself.
 */
public class ShineButton extends ImageView {

    private boolean checked = false;

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_favorite);
        setChecked(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setColorFilter(checked ? Color.RED : Color.GRAY);
    }
}
