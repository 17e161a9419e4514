/*
 * A dialog that shows one recorded track (artwork, duration, station, title, artist) from a
 * RecordStream passed to the constructor. onCreate inflates the layout, binds the views through
 * ButterKnife, fills them and wires the buttons. Two buttons open a music search or the track's
 * iTunes link in another activity. The listen button hands the record back to the rest of the app
 * over the default EventBus. Every button except close also dismisses the dialog after it acts.
 */
package srl.adventure.radiorec.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.global.GlobalFunctions;
import srl.adventure.radiorec.model.RecordStream;

public class RecordPopup extends Dialog {

    @BindView(R.id.txt_artist)
    TextView txt_artist;
    @BindView(R.id.txt_song_title)
    TextView txt_song_title;
    @BindView(R.id.txt_station_name)
    TextView txt_station_name;
    @BindView(R.id.txt_record_duration)
    TextView txt_record_duration;
    @BindView(R.id.btn_close)
    ImageView btn_close;
    @BindView(R.id.btn_listen)
    TextView btn_listen;
    @BindView(R.id.btn_open_g_music)
    ImageView btn_open_g_music;
    @BindView(R.id.imgTrack)
    ImageView imgTrack;
    @BindView(R.id.img_radio_recordpopup)
    ImageView img_radio_recordpopup;
    @BindView(R.id.btn_open_itunes)
    ImageView btn_open_itunes;

    private RecordStream recordStream;
    /**
     * Kept so the button handlers can start activities from the context that created the dialog.
     */
    private Context mContext;

    public RecordPopup(Context context, RecordStream record) {
        super(context);
        // Back press or a touch outside the dialog both close it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mContext = context;
        recordStream = record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_record);
        // Fills the @BindView fields, so it must come after setContentView and before any view is
        // used.
        ButterKnife.bind(this);

        // Any exception, for example a null field in recordStream, is only printed and stops the
        // rest of the setup, so later views stay empty and later buttons get no listener.
        try {
            // Image strings of five characters or fewer are treated as having no artwork, and the
            // placeholder layout stays as it is.
            if(recordStream.iTunesImage.length() > 5) {
                ImageLoader.getInstance().displayImage(recordStream.iTunesImage,
                        imgTrack, Constants.UILOptions);
            }

            txt_record_duration.setText(GlobalFunctions.getStringDuration(recordStream.duration));
            txt_station_name.setText(recordStream.station.name);
            txt_song_title.setText(recordStream.trackName);
            txt_artist.setText(recordStream.artistName);

            String image_url = recordStream.station.image;

            // Relative station image paths are served from the app's host
            if(!image_url.startsWith("http")) {
                image_url = "http://radio-media.example".concat(image_url);
            }

            ImageLoader.getInstance().displayImage(image_url,img_radio_recordpopup);

            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            btn_open_g_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Encoded, so the artist or title cannot end or change the q parameter.
                        mContext.startActivity(new Intent(
                                Intent.ACTION_VIEW)
                                .setData(Uri.parse("https://play.google.com/store/search?c=music&q="+ Uri.encode(recordStream.artistName + " " + recordStream.trackName))));

                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    dismiss();
                }
            });

            btn_open_itunes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The extra parameters join an existing query with "&" or start one with
                        // "?", so "x?a=1" gets "&at=..." and "x" gets "?at=...".
                        String url;
                        if(recordStream.iTunesLink.contains("?"))
                            url = recordStream.iTunesLink + "&at=AFFILIATE_TOKEN&ct=radiorec";
                        else
                            url = recordStream.iTunesLink + "?at=AFFILIATE_TOKEN&ct=radiorec";

                        // The whole URL is decoded as UTF-8 form encoding before it is parsed into
                        // a Uri.
                        url = URLDecoder.decode(url,"UTF-8");

                        mContext.startActivity(new Intent(
                                Intent.ACTION_VIEW)
                                .setData(Uri.parse(url)));

                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    dismiss();
                }
            });

            btn_listen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the shared RecordStream object itself, then posts that same
                    // instance, so subscribers read the action from it.
                    recordStream.action = "play_record";
                    EventBus.getDefault().post(recordStream);
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
