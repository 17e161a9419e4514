/*
 * Shows the favourite stations read from StationDataSource in a staggered grid, and posts a
 * RadioEvent on the default EventBus when one is tapped to play it. newInstance hands out one
 * shared instance. The station list, adapter and empty-result view are static, so
 * refreshStationsList can reload the grid from outside the fragment. onCreateView builds the grid
 * and starts loadFavoriteRadios to fill the list asynchronously. onDestroy drops the statics
 * again, so refreshStationsList only has an effect between those two calls.
 */
package srl.adventure.radiorec.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.adapter.FavorisAdapter;
import srl.adventure.radiorec.database.StationDataSource;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.model.Station;
import srl.adventure.radiorec.utils.ItemClickSupport;

public class FavorisFragment extends Fragment {

    /**
     * Recreated in each onCreateView and handed to the adapter; later loads clear and refill this
     * same object rather than replacing it, so the adapter keeps the list that is shown.
     */
    static ArrayList<Station> listStations;
    public static LinearLayout linearlayout_no_result;
    @BindView(R.id.ic_no_result)
    ImageView ic_no_result;
    @BindView(R.id.aviLoadingView)
    AVLoadingIndicatorView aviLoadingView;
    @BindView(R.id.txt_no_result)
    TextView txt_no_favorites;
    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;

    static FavorisAdapter adapter;
    /**
     * Created lazily by newInstance and returned on every later call.
     */
    public static FavorisFragment _FavorisFragment = null;
    private GridLayoutManager gridLayoutManager;
    private Unbinder unbinder;
    private int sorted = 0;


    public static FavorisFragment newInstance() {
        synchronized (FavorisFragment.class) {
            if (_FavorisFragment == null)
                _FavorisFragment = new FavorisFragment();
            return _FavorisFragment;
        }
    }

    /**
     * Reads the favourites synchronously on the calling thread and then changes views, so it must
     * run on the UI thread; the class lock serializes concurrent callers. Any exception, including
     * null statics before onCreateView or after onDestroy, is printed and swallowed.
     */
    public static void refreshStationsList(Context context) {
        synchronized (FavorisFragment.class) {
            try {
                StationDataSource mDataSource = new StationDataSource(context);
                mDataSource.open();
                listStations.clear();
                listStations.addAll(mDataSource.getFavorisesStation());
                mDataSource.close();
                adapter.notifyDataSetChanged();

                // An empty list shows the no-result layout; any entry hides it.
                if (listStations.size() == 0)
                    linearlayout_no_result.setVisibility(View.VISIBLE);
                else
                    linearlayout_no_result.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public FavorisFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stations, container,
                false);
        unbinder = ButterKnife.bind(this, view);

        // Looked up with findViewById because the field is static; it is reassigned on each view
        // creation.
        linearlayout_no_result = view.findViewById(R.id.linearlayout_no_result);
        setHasOptionsMenu(true);
        getActivity().setTitle(getString(R.string.favoris));

        listStations = new ArrayList<Station>();
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        // Item change animations run for 500 ms.
        my_recycler_view.getItemAnimator().setChangeDuration(500);


        // The column count comes from the num_colunm_station integer resource, so it can differ
        // per device configuration.
        final StaggeredGridLayoutManager mStaggeredGridLayoutManager =
                new StaggeredGridLayoutManager(
                        getResources().getInteger(R.integer.num_colunm_station),
                        StaggeredGridLayoutManager.VERTICAL);
        my_recycler_view.setLayoutManager(mStaggeredGridLayoutManager);

        adapter = new FavorisAdapter(getActivity(), listStations);
        my_recycler_view.setAdapter(adapter);
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The thread-pool executor lets this load run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        new loadFavoriteRadios().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        ItemClickSupport.addTo(my_recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                try {
                    // Sends the station at the tapped grid position with the play_radio action; an
                    // out-of-range position is caught and printed.
                    EventBus.getDefault().post(new RadioEvent(listStations.get(position), "play_radio", -1));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return view;
    }


    /**
     * Shows the spinner on the UI thread, then reads the favourites off the UI thread, then fills
     * listStations on the UI thread and shows either the grid or the empty view.
     */
    private class loadFavoriteRadios extends AsyncTask<Void, Void, Void> {

        /**
         * Starts empty, so if the background read fails, onPostExecute finds no favourites and
         * shows the empty view.
         */
        private ArrayList<Station> favorites = new ArrayList<>();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                aviLoadingView.setVisibility(View.VISIBLE);
                aviLoadingView.show();
                // The empty view is hidden while loading, so it does not appear before the result
                // is known.
                linearlayout_no_result.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // Récupérer les stations en favoris
                StationDataSource mDataSource = new StationDataSource(getActivity());
                mDataSource.open();
                // Replaces the initial empty list with the database result; only onPostExecute
                // copies it into listStations, on the UI thread.
                favorites = mDataSource.getFavorisesStation();
                mDataSource.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void res) {

            try {
                listStations.clear();
                listStations.addAll(favorites);

                // When there are no favourites, the empty view gets the no_favorites text and the
                // favourite icon.
                if (listStations.size() == 0) {
                    linearlayout_no_result.setVisibility(View.VISIBLE);
                    txt_no_favorites.setText(getString(R.string.no_favorites));
                    ic_no_result.setImageResource(R.drawable.ic_favorite);

                } else {
                    // Cached item views are dropped before the grid is told to rebind, so every
                    // row is built fresh for the loaded list.
                    my_recycler_view.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                }

                // The spinner is hidden in both branches.
                aviLoadingView.hide();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_home, menu);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound views; the static empty view stays set until onDestroy.
        unbinder.unbind();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Drops the static list, adapter and empty view so they do not outlive the fragment.
        // _FavorisFragment itself stays set.
        adapter = null;
        listStations = null;
        linearlayout_no_result = null;
        super.onDestroy();
    }


}
