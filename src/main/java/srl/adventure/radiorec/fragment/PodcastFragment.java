/*
 * Lists iTunes podcasts matching a search term in a grid, and opens a tapped podcast's feed in
 * PodcastRSSFragment. newInstance always returns one shared instance kept in a static field, so
 * its results and country outlive each view. onCreateView reuses results kept for the current
 * country and otherwise searches the "radio" string. SearchPodcast events arrive on the EventBus,
 * which is registered in onCreateView and unregistered in onDestroy. loadPodcast cancels the
 * pending search before starting the next one.
 */
package srl.adventure.radiorec.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.adapter.PodcastiTunesAdapter;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.model.ITunesResult;
import srl.adventure.radiorec.model.SearchPodcast;
import srl.adventure.radiorec.parser.MyRetrofitParser;
import srl.adventure.radiorec.utils.ItemClickSupport;

public class PodcastFragment extends Fragment {

    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;
    @BindView(R.id.aviLoadingView)
    AVLoadingIndicatorView aviLoadingView;
    @BindView(R.id.txt_no_result)
    TextView txt_no_result;
    @BindView(R.id.ic_no_result)
    ImageView ic_no_result;
    @BindView(R.id.linearlayout_no_result)
    LinearLayout linearlayout_no_result;


    private PodcastiTunesAdapter adapter;

    private MyRetrofitParser myRetrofitParser;

    /**
     * The pending search. onCreateView assigns it before any load, so the cancel in loadPodcast
     * never meets null.
     */
    Call<ITunesResult> calliTunesSearch;
    /**
     * A count of zero means "nothing loaded". It triggers a search in onCreateView and the
     * no-result view after a response.
     */
    private ITunesResult iTunesResult = new ITunesResult(0);
    /**
     * True until the first view is created after onCreate or onDestroy. It guards the EventBus
     * registration.
     */
    private boolean firstIn = true;
    /**
     * The shared instance. Nothing here clears it, so every showing reuses the same fragment.
     */
    public static PodcastFragment _PodcastFragment;
    private Unbinder unbinder;
    private SharedPreferences pref;
    /**
     * The country of the results currently held. onCreateView compares it with COUNTRY_CODE to
     * decide whether to search again.
     */
    private String country_iso = "it";


    /**
     * Synchronizing on the class means concurrent callers all receive the same instance.
     */
    public static PodcastFragment newInstance() {
        synchronized (PodcastFragment.class) {
            if (_PodcastFragment == null) {
                _PodcastFragment = new PodcastFragment();
            }
            return _PodcastFragment;
        }
    }


    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stations, container, false);
        unbinder = ButterKnife.bind(this, view);

        try {

            pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

            getActivity().setTitle(getString(R.string.podcast));
            setHasOptionsMenu(true);
            // The results may be left over from an earlier view of this shared instance.
            adapter = new PodcastiTunesAdapter(getActivity(), iTunesResult);
            my_recycler_view.setAdapter(adapter);
            my_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.num_colunm)));
            my_recycler_view.setHasFixedSize(true);

            myRetrofitParser = Constants.getMyRetrofitForiTunes().create(MyRetrofitParser.class);
            // This call is never queued; it only gives the first loadPodcast something to cancel.
            calliTunesSearch = myRetrofitParser.searchOnITunes("http://itunes.apple.com/" + pref.getString("COUNTRY_CODE", "IT").toLowerCase() + "/search?entity=podcast&term="+"radio"+"&country=" + pref.getString("COUNTRY_CODE", "IT"));
            // Kept results are reused only when some exist and the country is unchanged. Otherwise
            // the default term is searched and the country recorded.
            if(iTunesResult.resultCount!=0&&country_iso.equals(pref.getString("COUNTRY_CODE", "IT")))
                my_recycler_view.setAdapter(adapter);
            else {
                loadPodcast(getString(R.string.radio));
                country_iso = pref.getString("COUNTRY_CODE", "IT");
            }
            // A retry searches the default term, not the last key that was posted.
            linearlayout_no_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPodcast(getString(R.string.radio));
                }
            });


            ItemClickSupport.addTo(my_recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    try {
                        ITunesResult.Results mResult = iTunesResult.results.get(position);
                        // The podcast list is replaced and the transaction added to the back
                        // stack. Back returns to this shared instance, which still holds its
                        // results.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_container, PodcastRSSFragment.newInstance(mResult.feedUrl,mResult.artistName,mResult.collectionName,mResult.artworkUrl100,mResult.primaryGenreName), "RSSPodcastFragment").addToBackStack(null).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The shared instance can create its view many times. EventBus throws on a second
            // register, so only the first creation after onCreate registers.
            if (firstIn) {
                try {
                    EventBus.getDefault().register(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared even if setup threw, so registration waits for the next onDestroy.
        firstIn = false;
        return view;
    }

    @Override
    public void onDestroy() {
        try {
            // Matches the register in onCreateView, which the next showing does again.
            EventBus.getDefault().unregister(this);
            // Reset so that the next onCreateView registers again.
            firstIn = true;
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // RELOAD THE PODCASTS WHEN A NEW SEARCH KEY IS POSTED
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchPodcast(SearchPodcast searchPodcast) {
        try {
            // Each posted key replaces the current search through loadPodcast.
            loadPodcast(searchPodcast.getKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPodcast(String query) {
        try {
            linearlayout_no_result.setVisibility(View.GONE);
            aviLoadingView.setVisibility(View.VISIBLE);
            aviLoadingView.show();
            // Cancelling the earlier search stops its late answer from replacing the results of
            // this one.
            calliTunesSearch.cancel();
            // The empty result set gets its own adapter, so the old list is not shown or tapped
            // while loading.
            iTunesResult = new ITunesResult(0);
            adapter = new PodcastiTunesAdapter(getActivity(), iTunesResult);
            my_recycler_view.setAdapter(adapter);

            // The query goes into the URL encoded. Example: "IT" and "radio" give
            // ".../it/search?entity=podcast&limit=100&term=radio&country=IT".
            calliTunesSearch = myRetrofitParser.searchOnITunes("http://itunes.apple.com/" + pref.getString("COUNTRY_CODE", "IT").toLowerCase() + "/search?entity=podcast&limit=100&term="+URLEncoder.encode(query, "UTF-8")+"&country=" + pref.getString("COUNTRY_CODE", "IT"));
            calliTunesSearch.enqueue(new Callback<ITunesResult>() {
                @Override
                public void onResponse(Call<ITunesResult> call, Response<ITunesResult> response) {
                    try {
                        if(response.body()!=null) {
                            // Each non-null body gets a fresh adapter. A null body leaves the
                            // empty result, so the zero-count branch shows the no-result view.
                            iTunesResult = response.body();
                            adapter = new PodcastiTunesAdapter(getActivity(), iTunesResult);
                            my_recycler_view.setAdapter(adapter);
                        }
                        aviLoadingView.hide();
                        // The no-result view is hidden first and shown again only when the count
                        // is zero.
                        linearlayout_no_result.setVisibility(View.GONE);
                        if (iTunesResult.resultCount == 0) {
                            showLayoutError();
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showLayoutError();
                    }
                }

                @Override
                public void onFailure(Call<ITunesResult> call, Throwable t) {
                    // A search replaced by a newer one leaves the screen to the newer one.
                    if (call.isCanceled())
                        return;
                    try {
                        Log.e("error", " " + t.getMessage());
                        aviLoadingView.hide();
                        showLayoutError();
                    }catch (Exception e){

                    }
                }
            });
        } catch (Exception e) {
            // A failure before the call is queued, such as an encoding error, shows the no-result
            // view.
            showLayoutError();
        }
    }


    private void showLayoutError() {
        try {
            linearlayout_no_result.setVisibility(View.VISIBLE);
            // Unlike the chart screen, this error view shows the podcast icon and the no_podcast
            // text, and has no reload hint.
            ic_no_result.setImageResource(R.drawable.ic_podcast);
            txt_no_result.setText(getString(R.string.no_podcast));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ADD ACTION BTN ON ACTIONBAR
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_void, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Responses that arrive after unbinding meet null views, and the catch blocks in the
        // callbacks absorb the resulting exceptions.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
