package srl.adventure.radiorec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
    * Takes the size offered by the parent instead of the video's own
    * aspect ratio, so the video fills the whole view.
    */
    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
        // With an EXACTLY or AT_MOST spec this is the parent's size; an UNSPECIFIED spec yields 0,
        // so the view collapses rather than using the video size.
        int width = getDefaultSize(0, widthMeasureSpec); 
        int height = getDefaultSize(0, heightMeasureSpec); 
        setMeasuredDimension(width, height); 
    } 
}
