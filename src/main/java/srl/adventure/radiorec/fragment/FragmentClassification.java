/*
 * Shows an iTunes chart for one media and feed type in a staggered grid, and plays a preview of an
 * item the user taps. onCreateView reads the type arguments and the COUNTRY_CODE preference, then
 * loadiTunesRSS fetches the chart JSON and passes the feed to the adapter. onResume starts a new
 * load when the stored country has changed. A tap runs searchRecordOniTunes, which looks the item
 * up in the iTunes search API and posts a Station built from the first hit as a "play_radio"
 * RadioEvent. The isSearching flag allows one lookup at a time, and the error layout also acts as
 * a tap-to-reload button.
 */
package srl.adventure.radiorec.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.adapter.ClassificationAdapter;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.model.Classification;
import srl.adventure.radiorec.model.ITunesResult;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.model.Station;
import srl.adventure.radiorec.parser.MyRetrofitParser;
import srl.adventure.radiorec.utils.ItemClickSupport;

public class FragmentClassification extends Fragment {

    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;
    @BindView(R.id.aviLoadingView)
    AVLoadingIndicatorView aviLoadingView;
    @BindView(R.id.txt_no_result)
    TextView txt_no_result;
    @BindView(R.id.ic_no_result)
    ImageView ic_no_result;
    @BindView(R.id.txt_tap_reload)
    TextView txt_tap_reload;
    @BindView(R.id.linearlayout_no_result)
    LinearLayout linearlayout_no_result;

    private MyRetrofitParser myRetrofitParser;
    /**
     * The pending chart call, which onResume cancels before reloading. searchRecordOniTunes uses a
     * local variable with the same name, so this field only ever holds chart loads.
     */
    Call<Classification> calliTunesSearch;
    /**
     * The adapter and the size check in onCreateView read this before any response arrives. Each
     * non-null chart body replaces it, and the click handler always indexes the current value.
     */
    private Classification iTunesResult = new Classification();
    private ClassificationAdapter adapter;
    private String mediaType;
    private String feedType;
    private String entity;
    private String title;
    private Unbinder unbinder;
    private SharedPreferences pref;
    /**
     * The country the last chart load used. onResume compares it with COUNTRY_CODE to detect a
     * change.
     */
    private String country_iso = "IT";
    /**
     * searchRecordOniTunes sets this, and each of its callbacks clears it, as does a failure
     * before the request is sent. While it is true, taps on the grid are ignored.
     */
    private boolean isSearching = false;


    /**
     * The four values are stored as arguments, so they survive the fragment being re-created.
     * onCreateView reads them back.
     */
    public static FragmentClassification newInstance(String mediaType,String feedType,String entity,String title) {
        synchronized (FragmentClassification.class) {
            FragmentClassification fragment = new FragmentClassification();
            Bundle args = new Bundle();
            args.putString("mediaType", mediaType);
            args.putString("feedType", feedType);
            args.putString("entity", entity);
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stations, container, false);
        // The unbinder is released in onDestroyView. After that the bound view fields are null.
        unbinder = ButterKnife.bind(this, view);

        try {

            // GET PREFERENCES
            pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // GET BUNDLE ARGUMENTS FOR THE TYPE OF FEED
            if (getArguments() != null) {
                // When the arguments exist, a missing key falls back to " " rather than null.
                mediaType = getArguments().getString("mediaType", " ");
                feedType = getArguments().getString("feedType", " ");
                entity = getArguments().getString("entity", " ");
                title = getArguments().getString("title", " ");
            }

            getActivity().setTitle(title);
            // The adapter is created once. Later loads pass it new data through updateData instead
            // of replacing it.
            adapter = new ClassificationAdapter(getActivity(), iTunesResult.feed);
            my_recycler_view.setAdapter(adapter);
            // The column count comes from an integer resource, so it can differ by screen
            // configuration.
            my_recycler_view.setLayoutManager(new StaggeredGridLayoutManager(getResources().getInteger(R.integer.num_colunm), StaggeredGridLayoutManager.VERTICAL));
            myRetrofitParser = Constants.getMyRetrofitForiTunes().create(MyRetrofitParser.class);

            // An empty feed triggers a fetch unless the stored country is " ". For example, with
            // no COUNTRY_CODE stored the value is "IT", so loading starts. A non-empty feed is
            // simply attached again.
            if (iTunesResult.feed.results.size() == 0) {
                country_iso = pref.getString("COUNTRY_CODE", "IT");
                if (!country_iso.equals(" ")) {
                    loadiTunesRSS();
                } else
                    showLayoutError();
            } else {
                my_recycler_view.setAdapter(adapter);
            }

            // IF USER CAN'T LOAD THE CHART HE TAPS ON THE SCREEN TO RELOAD THE DATA
            linearlayout_no_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadiTunesRSS();
                }
            });

            //CALLBACK TAPPING ON RECYCLER VIEW ITEM
            ItemClickSupport.addTo(my_recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                    // ONLY IF NO SEARCH IS ALREADY RUNNING
                    if (!isSearching) {
                        try {
                            // A position outside the current list, for example while the list is
                            // cleared for a reload, throws here and is caught, so no search
                            // starts.
                            Classification.Results result = iTunesResult.feed.results.get(position);
                            searchRecordOniTunes(result.name, result.artistName, result.artworkUrl100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onResume() {
        try {
            super.onResume();
            // The reload runs only when the stored country differs from the one last used. The
            // pending chart call is cancelled first, so only the call for the new country stays in
            // flight.
            if (!country_iso.equals(pref.getString("COUNTRY_CODE", " "))) {
                country_iso = pref.getString("COUNTRY_CODE", "IT");
                // No call was made when no country was set at the first showing.
                if (calliTunesSearch != null)
                    calliTunesSearch.cancel();
                loadiTunesRSS();
            }
        } catch (Exception e) {
        }
    }

    // THIS FUNTION HELP US TO SEARCH A RECORD ON ITUNES STORE TO GET A PREVIEW
    private void searchRecordOniTunes(String title, String artist, final String artworkUrl) {
        try {
            // The flag is set before the request is sent, so a second tap during the lookup does
            // nothing.
            isSearching = true;
            aviLoadingView.setVisibility(View.VISIBLE);
            aviLoadingView.show();
            // Separators and punctuation become "+". For example, artist "A-ha" and title "Take On
            // Me (Live)" become "A+ha+Take+On+Me++Live+", and the final pass turns this into
            // "A+ha+Take+On+Me+Live+". That pass runs once, so a run of three "+" still leaves
            // two.
            String search = artist + "+" + title;
            search = search.replace(" - ", "+");
            search = search.replace("~", "+");
            search = search.replace(" ", "+");
            search = search.replace("*", "+");
            search = search.replace("-", "+");
            search = search.replace("'", "+");
            search = search.replace("(", "+");
            search = search.replace(")", "+");
            search = search.replace("++", "+");

            // A parser is built locally here; the field of the same name is not used.
            MyRetrofitParser myRetrofitParser = Constants.getMyRetrofitForiTunes().create(MyRetrofitParser.class);
            // The country goes lowercase into the path and unchanged into the query, and entity
            // comes from the arguments. The term is encoded, keeping its "+" separators, so that
            // "&", "#" or "?" in a name stay part of it.
            Call<ITunesResult> calliTunesSearch = myRetrofitParser.searchOnITunes("http://itunes.apple.com/" + country_iso.toLowerCase() + "/search?entity="+entity+"&term=" + URLEncoder.encode(search, "UTF-8").replace("%2B", "+") + "&country=" + country_iso);
            calliTunesSearch.enqueue(new Callback<ITunesResult>() {
                @Override
                public void onResponse(Call<ITunesResult> call, Response<ITunesResult> response) {
                    try {
                        if(response.body()!=null) {
                            ITunesResult iTunesResult = response.body();
                            // Only the first hit is used. An empty result list posts nothing and
                            // just ends the lookup.
                            if (iTunesResult.results.size() > 0) {
                                Station station = new Station();
                                // The preview URL serves as both the station id and its stream.
                                station.station_id = iTunesResult.results.get(0).previewUrl;
                                station.image = artworkUrl;
                                station.stream = iTunesResult.results.get(0).previewUrl;
                                station.name = artist;
                                station.setType(2);
                                // Audiobooks link to the collection page; other entities link to
                                // the track page.
                                String url = entity.equals("audiobook") ? iTunesResult.results.get(0).collectionViewUrl : iTunesResult.results.get(0).trackViewUrl;
                                // The fixed parameters are joined with "&" when the URL already
                                // has a query string, and with "?" otherwise.
                                url = url.contains("?") ? url + "&at=1010lJ8x&ct=radiorec" : url + "?at=1010lJ8x&ct=radiorec";
                                station.setiTunes_url(url);
                                // The names are encoded so they cannot split the Play search
                                // query.
                                station.setGoogle_url("https://play.google.com/store/search?c="+(entity.equals("audiobook") ? "audiobooks":"music")+"&q=" + Uri.encode(artist + " " + title));
                                station.description = title;
                                // The fragment does not play anything itself. Whatever subscribes
                                // to RadioEvent handles the "play_radio" action.
                                EventBus.getDefault().post(new RadioEvent(station, "play_radio", -1));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached whether or not building the station threw. The view is gone when
                    // the screen was left meanwhile.
                    if (aviLoadingView != null)
                        aviLoadingView.hide();
                    isSearching = false;
                }
                @Override
                public void onFailure(Call<ITunesResult> call, Throwable throwable) {
                    Log.e("error", " " + throwable.getMessage());
                    if (aviLoadingView != null)
                        aviLoadingView.hide();
                    isSearching = false;
                }
            });
        } catch (Exception e) {
            // A failure here, such as an encoding error, means no callback will run, so the flag
            // is cleared at this point.
            e.printStackTrace();
            isSearching = false;
        }
    }

    // EXECUTE THE COMMAND TO GET DATA FROM NETWORK
    private void loadiTunesRSS() {
        try {
            // The country is read again, so onResume compares against the country this load
            // actually uses.
            country_iso = pref.getString("COUNTRY_CODE", "IT");
            // The visible list is emptied and the grid refreshed before the request, so the old
            // chart disappears while the spinner shows.
            iTunesResult.feed.results.clear();
            adapter.notifyDataSetChanged();
            linearlayout_no_result.setVisibility(View.GONE);
            aviLoadingView.setVisibility(View.VISIBLE);
            aviLoadingView.show();
            calliTunesSearch = myRetrofitParser.rssiTunes("https://rss.itunes.apple.com/api/v1/" + pref.getString("COUNTRY_CODE", "IT").toLowerCase() + "/" + mediaType + "/" + feedType + "/all/100/explicit.json");
            calliTunesSearch.enqueue(new Callback<Classification>() {
                @Override
                public void onResponse(Call<Classification> call, Response<Classification> response) {
                    try {
                        if (response.body() != null) {
                            // A null body keeps the feed that was just cleared, so the size check
                            // below shows the error layout.
                            iTunesResult = response.body();
                        }
                        if (iTunesResult.feed.results.size() == 0)
                            showLayoutError();
                        aviLoadingView.hide();
                        // The adapter receives the feed even when it is empty, so the grid always
                        // matches iTunesResult.
                        adapter.updateData(iTunesResult.feed);
                    } catch (Exception e) {
                        showLayoutError();
                    }
                }

                @Override
                public void onFailure(Call<Classification> call, Throwable t) {
                    try {
                        Log.e("error", " " + t.getMessage());
                        aviLoadingView.hide();
                        showLayoutError();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            // A failure before the call is queued shows the error layout instead of leaving the
            // spinner running.
            aviLoadingView.hide();
            showLayoutError();
        }
    }

    // THIS FUNTION SHOW AN ERROR MESSAGE
    private void showLayoutError() {
        try {
            // Exceptions are swallowed here, for example when a callback arrives after the views
            // were unbound.
            linearlayout_no_result.setVisibility(View.VISIBLE);
            txt_tap_reload.setVisibility(View.VISIBLE);
            ic_no_result.setImageResource(R.drawable.no_connection);
            txt_no_result.setText(getString(R.string.error));
            adapter.updateData(iTunesResult.feed);
        } catch (Exception e) {
        }
    }

    // release the view bindings
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null. This is why the search callbacks check
        // aviLoadingView before hiding it.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
