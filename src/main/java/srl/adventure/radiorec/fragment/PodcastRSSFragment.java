/*
 * Shows one podcast's episode list from an RSS feed and posts a play request when an episode is
 * tapped. newInstance packs the feed address and header texts into the arguments bundle, and
 * onCreateView reads them back, binds the views, shows an empty list and starts fetchRss. fetchRss
 * loads the feed through Retrofit in the background. On a reply with a body it swaps in a new
 * adapter over the parsed feed; on no body, failure or a setup exception it hides the spinner and
 * calls showLayoutError. The click handler reads the rssFeed field at tap time, so taps use
 * whichever feed was last stored.
 */
package srl.adventure.radiorec.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.adapter.RSSPodcastAdapter;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.model.RecordStream;
import srl.adventure.radiorec.model.Station;
import srl.adventure.radiorec.parser.MyRetrofitParser;
import srl.adventure.radiorec.parser.RssConverterFactory;
import srl.adventure.radiorec.parser.RssFeed;
import srl.adventure.radiorec.parser.RssItem;
import srl.adventure.radiorec.utils.ItemClickSupport;

public class PodcastRSSFragment extends Fragment
{

    /**
     * Values copied from the arguments in onCreateView; each falls back to a single space if its
     * key is absent.
     */
    private String rss_url;
    private String podcast_name;
    private String radio_name;
    private String podcast_image;
    private String podcast_genre;

    @BindView(R.id.aviLoadingView)
    AVLoadingIndicatorView aviLoadingView;
    @BindView(R.id.txt_no_result)
    TextView txt_no_result;
    @BindView(R.id.ic_no_result)
    ImageView ic_no_result;
    @BindView(R.id.img_podcastiTunes)
    ImageView img_podcastiTunes;
    @BindView(R.id.podcastiTunes_radioName)
    TextView podcastiTunes_radioName;

    @BindView(R.id.podcast_recycler_view)
    RecyclerView my_recycler_view;
    @BindView(R.id.podcastiTunes_Name)
    TextView podcastiTunes_Name;
    @BindView(R.id.txt_goback)
    TextView txt_goback;
    @BindView(R.id.linearlayout_no_result)
    LinearLayout linearlayout_no_result;
    /**
     * Starts as an empty feed and is replaced by the parsed reply; the item click handler indexes
     * into whatever it holds when the tap happens.
     */
    private RssFeed rssFeed;
    private RSSPodcastAdapter adapter;
    private RecordStream recordStream;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which clears the bound view
     * fields.
     */
    private Unbinder unbinder;


    /**
     * The only shown way to supply the arguments that onCreateView reads; each value goes under a
     * key with the same name as its parameter.
     */
    public static PodcastRSSFragment newInstance(String rss_url,String radio_name,String podcast_name,String podcast_image,String podcast_genre)
    {
        synchronized (PodcastRSSFragment.class)
        {
            PodcastRSSFragment fragment = new PodcastRSSFragment();
            Bundle b = new Bundle();
            b.putString("rss_url", rss_url);
            b.putString("radio_name", radio_name);
            b.putString("podcast_name", podcast_name);
            b.putString("podcast_image", podcast_image);
            b.putString("podcast_genre", podcast_genre);
            fragment.setArguments(b);
            return fragment;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rss_podcasts, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Change animations on the list run for 700 ms.
        my_recycler_view.getItemAnimator().setChangeDuration(700);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        my_recycler_view.setHasFixedSize(true);
        // Null when the fragment was made without newInstance, and the getString calls below would
        // then throw.
        Bundle b = getArguments();
        rss_url =b.getString("rss_url", " ");
        radio_name =b.getString("radio_name", " ");
        podcast_name =b.getString("podcast_name", " ");
        podcast_image =b.getString("podcast_image", " ");
        podcast_genre =b.getString("podcast_genre", " ");
        // The list first shows an empty feed, so the view has an adapter before the network reply
        // arrives.
        rssFeed=new RssFeed();
        adapter=new RSSPodcastAdapter(rssFeed);
        my_recycler_view.setAdapter(adapter);
        // The request is only queued here; the header lines below run before any reply comes back.
        fetchRss();
        podcastiTunes_Name.setText(podcast_name);
        podcastiTunes_Name.setTypeface( Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Black.ttf"));
        podcastiTunes_radioName.setText(radio_name);
        // Loads the cover from the podcast_image address with the shared display options in
        // Constants.
        ImageLoader.getInstance().displayImage(podcast_image,img_podcastiTunes,Constants.UILOptions);

        txt_goback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Pops the top entry of the fragment back stack; any exception is printed and
                    // the screen stays.
                    PodcastRSSFragment.this.getFragmentManager().popBackStack();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        ItemClickSupport.addTo(my_recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v)
            {
                try
                {
                   // The position indexes rssFeed.getItems(); an item without an enclosure throws
                   // on getUrl, and because the exception is caught, nothing is posted.
                   RssItem rssItem=rssFeed.getItems().get(position);
                   Station station=new Station();
                   // The enclosure URL serves as both the station id and the address to play,
                   // while the podcast's name and cover fill the station's name and image.
                   station.station_id=rssItem.mEnclosure.getUrl();
                   station.image=podcast_image;
                   station.stream=rssItem.mEnclosure.getUrl();
                   station.name=podcast_name;
                   station.setType(1);
                   station.description=rssItem.getTitle();
                   // Subscribers on the default EventBus receive the station with the "play_radio"
                   // action.
                   EventBus.getDefault().post(new RadioEvent(station,"play_radio",-1));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }



    /**
     * Hides the error panel and shows the spinner before the call is queued; the failure and
     * setup-error paths hide the spinner again and show the error panel.
     */
    private void fetchRss()
    {
        try
        {
            linearlayout_no_result.setVisibility(View.GONE);
            aviLoadingView.setVisibility(View.VISIBLE);
            aviLoadingView.show();
            // Retrofit needs a base URL to build. The feed address itself goes to getRss on each
            // call, and RssConverterFactory turns the body into an RssFeed.
            Retrofit retrofitClient = new Retrofit.Builder().baseUrl("https://github.com")
                    .addConverterFactory(RssConverterFactory.create()).build();
            MyRetrofitParser restApi =retrofitClient.create(MyRetrofitParser.class);
            Call<RssFeed> call =restApi.getRss(rss_url);
            // enqueue returns at once; on Android, Retrofit runs these callbacks on the main
            // thread, so they can touch views.
            call.enqueue(new Callback<RssFeed>()
            {
                @Override
                public void onResponse(Call<RssFeed> call, Response<RssFeed> response)
                {
                    try
                    {
                        // An HTTP error status brings no body: the error panel is shown instead.
                        if (response.body() == null)
                        {
                            aviLoadingView.hide();
                            showLayoutError();
                            return;
                        }
                        // A new adapter is built because the one from onCreateView wraps the old
                        // empty feed.
                        rssFeed=response.body();
                        adapter=new RSSPodcastAdapter(rssFeed);
                        my_recycler_view.setAdapter(adapter);
                        aviLoadingView.hide();
                    }
                    catch (Exception e)
                    {
                        showLayoutError();
                        e.printStackTrace();
                    }

                }
                @Override
                public void onFailure(Call<RssFeed> call, Throwable t)
                {
                    try
                    {
                        // Called on I/O or conversion errors; any exception here is swallowed
                        // without being printed.
                        PodcastRSSFragment.this.aviLoadingView.hide(); showLayoutError();
                    }
                    catch (Exception e){}
                }
            });
        }
        catch (Exception e)
        {
            // Reached only if building the client or queuing the call throws synchronously.
            aviLoadingView.hide();
            showLayoutError();
        }
    }
    /**
     * Shows the no-connection icon and title in the no-result panel; it does not hide the list,
     * which keeps its current adapter.
     */
    private void showLayoutError()
    {
        try
        {
            linearlayout_no_result.setVisibility(View.VISIBLE);
            ic_no_result.setImageResource(R.drawable.no_connection);
            txt_no_result.setText(getString(R.string.error_connection_title));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_void, menu);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound views; a second call would throw from the binding's unbind.
        unbinder.unbind();
    }






}
