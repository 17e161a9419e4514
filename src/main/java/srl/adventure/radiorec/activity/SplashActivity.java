/*
 * Shows a splash screen: a looping raw-resource video, the app name in an asset font and a flash
 * animation on the text layout. A delayed Handler task finishes the activity after 3000 ms,
 * whatever the video is doing, and any failure during setup finishes it at once. Back presses are
 * ignored, so the timer is the normal exit. onPause pauses the video, and onDestroy stops playback
 * before the views are unbound.
 */
package srl.adventure.radiorec.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.ui.FullScreenVideoView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @BindView(R.id.layout_txt_splash)
    LinearLayout layout_txt_splash;
    @BindView(R.id.txt_app_name)
    TextView txt_app_name;
    @BindView(R.id.videoview)
    FullScreenVideoView videoview;


    private MediaPlayer.OnCompletionListener onCompletionListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        unbinder = ButterKnife.bind(this);

        try {
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Ventography.ttf");
            txt_app_name.setTypeface(typeFace);

            // The Handler is tied to the main thread's looper, so finish runs on the main thread
            // 3000 ms after onCreate, even if the video is still playing.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    finish();
                }
            }, 3000);

            //-------------------- VideoView -------------------------------
            videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video));
            videoview.start();
            // Restarting on completion loops the video until the activity closes.
            onCompletionListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    videoview.start();
                }
            };
            videoview.setOnCompletionListener(onCompletionListener);
            //-------------------- VideoView -------------------------------

            layout_txt_splash.setVisibility(View.VISIBLE);
            // The text flashes for 600 ms after a 1500 ms delay, about halfway through the 3000 ms
            // screen.
            YoYo.with(Techniques.Flash).duration(600).delay(1500).playOn(layout_txt_splash);

        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {
        if (videoview != null) {
            videoview.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {

        // stopPlayback runs before super.onDestroy and unbind. Nulling the field and the listener
        // drops this activity's references to the video view.
        if (videoview != null) {
            videoview.stopPlayback();
            videoview = null;
            onCompletionListener = null;
        }
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The empty body makes back presses do nothing, which leaves the delayed finish as the way off
     * this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
