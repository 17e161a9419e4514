// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.ui.shinebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShineButton extends ImageView {
    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
