// Stand-in for AdView of Google Mobile Ads (com.google.android.gms:play-services-ads), which no
// registry here serves. An ad service is not rebuilt: this is a plain, empty view that the layout
// can hold and MainActivity can show or hide.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
