/*
 * Shows, in a grid, the stations from RadioRecApp's listRadios whose names contain a keyword. The
 * static searchStations refills the static listStations that the adapter draws, then shows or
 * hides the no-result placeholder. Tapping a station posts a "play_radio" RadioEvent and hides the
 * soft keyboard. searchStations works only after onCreateView has created the list, adapter and
 * placeholder, and before onDestroy nulls the adapter and placeholder; a failure is caught and
 * printed.
 */
package srl.adventure.radiorec.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.adapter.StationAdapter;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.model.Station;
import srl.adventure.radiorec.utils.ItemClickSupport;
import srl.adventure.radiorec.utils.RadioRecApp;

public class SearchFragment extends Fragment {
    public static SearchFragment _SearchFragment;// khởi tạo biến tĩnh để singleton
    private static StationAdapter adapter;
    /**
     * The adapter's backing list; searchStations clears and refills it, and click positions index
     * into it.
     */
    private static ArrayList<Station> listStations;

    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;
    /**
     * Static so searchStations can toggle it; assigned in onCreateView.
     */
    public static LinearLayout linearlayout_no_result;
    public static SearchFragment newInstance() {//singleton
        synchronized (SearchFragment.class) {
            if (_SearchFragment == null)
                _SearchFragment = new SearchFragment();
            return _SearchFragment;
        }
    }

    public static void searchStations(String keyword) {
        synchronized (SearchFragment.class) {
            try {
                // Cleared first, so an empty keyword leaves no stations and shows the placeholder.
                listStations.clear();
                if (keyword.length() > 0) {
                    // Only the exact spellings "radio" and "Radio" are removed, while "RADIO"
                    // stays. For example, "Radio Uno" becomes " Uno" with its leading space, so
                    // the name must contain " UNO" in upper case. "radio" alone becomes "", which
                    // matches every station.
                    keyword=keyword.replace("radio","");
                    keyword=keyword.replace("Radio","");
                    Log.e("","  "+keyword);
                    //sao chép các đối tượng station khớp từ listStation chính
                    for (int i = 0; i < RadioRecApp.getInstance().listRadios.size(); i++) {
                        Station station = RadioRecApp.getInstance().listRadios.get(i);
                        // Both sides are upper-cased, so the match ignores case.
                        if (station.name.toUpperCase().contains(keyword.toUpperCase()))
                            listStations.add(station);
                    }
                }
                if(listStations.size()==0){
                    linearlayout_no_result.setVisibility(View.VISIBLE);
                }else{
                    linearlayout_no_result.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_stations, container, false);
        ButterKnife.bind(this, rootView);
        linearlayout_no_result = rootView.findViewById(R.id.linearlayout_no_result);
        // A new list on every view creation, and the new adapter is built over this list.
        listStations = new ArrayList<>();
        my_recycler_view.getItemAnimator().setChangeDuration(500);
        // The column count comes from an integer resource, so layouts can set different widths.
        my_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.num_colunm_station)));
        adapter = new StationAdapter(getActivity(), listStations);
        my_recycler_view.setAdapter(adapter);
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setDrawingCacheEnabled(true);
        my_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        /**
         * When you click a radio
         */
        ItemClickSupport.addTo(my_recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                try {
                    // The position refers to the filtered listStations, not to the full station
                    // list.
                    Station radio = listStations.get(position);
                    radio.setType(0);
                    EventBus.getDefault().post(new RadioEvent(radio, "play_radio",-1));
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the root view's window token to close the keyboard left open from
                    // typing the search.
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The static view and adapter do not outlive the fragment's activity.
        linearlayout_no_result = null;
        adapter = null;
        super.onDestroy();
    }

}
