/*
 * Shows a grid of recommended stations read from the local database and posts a play request for a
 * tapped station. newInstance hands out one shared instance kept in a static field. onCreateView
 * sets up an empty list and adapter and starts loadStations, and onResume starts it again, so the
 * first showing runs two loads. Each load reads on a pool thread, then on the main thread replaces
 * the contents of listStations with what it read and notifies the adapter.
 */
package srl.adventure.radiorec.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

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

public class RecommandedFragment extends Fragment
{

    /**
     * Holds the instance that newInstance returns; it is set on the first call and reused
     * afterwards.
     */
    public static RecommandedFragment _RecommandedFragment;
    private int sorted=0;
    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;
    /**
     * Rebuilt empty on each onCreateView and refilled by loadStations; the click handler indexes
     * it by grid position.
     */
    private ArrayList<Station> listStations;
    private FavorisAdapter adapter;
    @BindView(R.id.aviLoadingView)
    AVLoadingIndicatorView aviLoadingView;
    private Unbinder unbinder;
    /**
     * Returns the same fragment on every call once one exists, so all callers share its state.
     */
    public static RecommandedFragment newInstance()
    {
        synchronized (RecommandedFragment.class)
        {
            if (_RecommandedFragment == null)
            {
                _RecommandedFragment = new RecommandedFragment();
            }
            return _RecommandedFragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stations, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        getActivity().setTitle(getString(R.string.recommamded));
        listStations=new ArrayList<>();
        my_recycler_view.getItemAnimator().setChangeDuration(700);
        // The column count comes from an integer resource.
        my_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.num_colunm_station)));
        adapter=new FavorisAdapter(getActivity(),listStations);
        my_recycler_view.setAdapter(adapter);
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting in
        // the serial queue.
        new loadStations().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        ItemClickSupport.addTo(my_recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v)
            {
                try
                {
                    Station item = listStations.get(position);
                    // Sets type 0 on the station before posting; the RSS podcast screen posts
                    // episodes with type 1.
                    item.setType(0);
                    EventBus.getDefault().post(new RadioEvent(item,"play_radio",-1));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
        // The shared instance keeps no adapter, and so no activity, once its view is gone.
        adapter=null;
    }
    @Override
    public void onResume()
    {
        super.onResume();
        new loadStations().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_home, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // No items are handled here; every selection goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onSaveInstanceState(Bundle savedState) {
        // Writes a fixed entry before the superclass saves its state, so the saved bundle is never
        // empty.
        savedState.putString("WORKAROUND_BUG_19917", "VALUE");
        super.onSaveInstanceState(savedState);
    }





    class loadStations extends AsyncTask<Void,Void,Void>
    {
        /**
         * Stays empty if the read throws, in which case onPostExecute clears the grid.
         */
        private ArrayList<Station> stations = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground starts.
            aviLoadingView.setVisibility(View.VISIBLE);
            aviLoadingView.show();
        }
        @Override
        protected Void doInBackground(Void... params)
        {
            StationDataSource stationDataSource=null;
            try
            {
                // The data source is opened for each load and closed in finally, even when the
                // read throws.
                stationDataSource=new StationDataSource(getActivity());
                stationDataSource.open();
                // Read here; onPostExecute puts them in listStations on the main thread.
                stations=stationDataSource.getRecommandedStations();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (stationDataSource!=null)
                    stationDataSource.close();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid)
        {
            try
            {
                // Clear and addAll leave exactly the recommended stations, also when the two loads
                // of the first showing overlap. An empty result empties the grid.
                listStations.clear();
                listStations.addAll(stations);
                adapter.notifyDataSetChanged();
                aviLoadingView.hide();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }







}
