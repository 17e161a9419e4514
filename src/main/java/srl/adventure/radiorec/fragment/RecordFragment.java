/*
 * Shows the saved recordings in a RecyclerView, filled from RecordDataSource by a background task,
 * and lets the user play, rename or delete them. Two static lists are shared with the static
 * methods: listRecords holds every loaded record, and listSearchedRecords is the list the adapter
 * draws. This lets searchRecord, resetListRecord and addNewRecordToList refill the list or add to
 * the top of it from outside the fragment. A tap posts the record on EventBus with action
 * "play_record". A long press opens a contextual action mode whose rename and delete dialogs
 * update the database, the lists and the adapter. The static methods work only between
 * onCreateView, which creates the lists and adapter, and onDestroy, which nulls them; failures
 * there are caught and printed.
 */
package srl.adventure.radiorec.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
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

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.adapter.RecordAdapter;
import srl.adventure.radiorec.database.RecordDataSource;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.model.RecordStream;
import srl.adventure.radiorec.ui.sweetalert.SweetAlertDialog;
import srl.adventure.radiorec.utils.ItemClickSupport;

public class RecordFragment extends Fragment {
    public static RecordFragment _RecordFragment;// khởi tạo biến tĩnh để singleton
    /**
     * Static so the static list methods can notify it; rebuilt in each onCreateView over
     * listSearchedRecords.
     */
    private static RecordAdapter adapter;
    /**
     * Full set of loaded records; searchRecord filters from it and resetListRecord copies it back.
     */
    private static ArrayList<RecordStream> listRecords;
    /**
     * The adapter's backing list; every position from a click or long press indexes into this
     * list, not into listRecords.
     */
    private static ArrayList<RecordStream> listSearchedRecords;

    /**
     * Static so addNewRecordToList can hide it; assigned with findViewById, so ButterKnife's
     * unbind does not clear it.
     */
    public static LinearLayout linearlayout_no_result;

    /**
     * Page index passed to getListRecord(page) by loadMoreRecors; set to 1 after a non-empty first
     * load and raised by one after each non-empty further load.
     */
    private int page = 0;


    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;
    @BindView(R.id.aviLoadingView)
    AVLoadingIndicatorView aviLoadingView;
    @BindView(R.id.txt_no_result)
    TextView txt_no_records;
    @BindView(R.id.ic_no_result)
    ImageView ic_no_result;

    private Unbinder unbinder;
    private boolean isActionModeStarted = false;
    ActionMode mActionMode;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    private boolean canLoadMore = true;
    /**
     * Adapter position of the row that opened the action mode; rename and delete use it to update
     * that row and onDestroyActionMode uses it to unhighlight it.
     */
    private int selectedPosition;
    RecordStream selectedRecord;

    public static RecordFragment newInstance() {//singleton
        // Locking on the class object keeps two threads from each creating an instance; every
        // later call returns the first one.
        synchronized (RecordFragment.class) {
            if (_RecordFragment == null)
                _RecordFragment = new RecordFragment();
            return _RecordFragment;
        }
    }

    /**
     * Matches case-insensitively on record_name, when it is non-null, or on the station name. For
     * example, "jazz" matches a record named "Late Jazz" and also any record from a station whose
     * name contains "JAZZ".
     */
    public static void searchRecord(String keyword) {
        synchronized (RecordFragment.class) {
            try {
                listSearchedRecords.clear();
                // An empty keyword skips the loop and leaves the shown list empty; resetListRecord
                // is what brings every record back.
                if (keyword.length() > 0) {
                    for (int i = 0; i < listRecords.size(); i++) {
                        RecordStream record = listRecords.get(i);
                        if ((record.record_name != null && record.record_name.toUpperCase().contains(keyword.toUpperCase())) || (record.station.name).toUpperCase().contains(keyword.toUpperCase()))
                            listSearchedRecords.add(record);
                    }
                }
                // The whole list may have changed, so the adapter is told to rebind everything
                // rather than single rows.
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void resetListRecord() {
        synchronized (RecordFragment.class) {
            try {
                listSearchedRecords.clear();
                // The shown list becomes an exact copy of listRecords, in the same order, which
                // drops any active filter.
                listSearchedRecords.addAll(listRecords);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void addNewRecordToList(final RecordStream recordStream) {
        synchronized (RecordFragment.class) {
            try {
                // The size check runs before the insert, so the placeholder is hidden only when
                // the first record arrives.
                if (listRecords.size() == 0)
                    linearlayout_no_result.setVisibility(View.GONE);
                // Inserted at index 0 of both lists, so the newest record is at the top and is
                // shown even if a search filter is active and it does not match.
                listSearchedRecords.add(0, recordStream);
                listRecords.add(0, recordStream);
                // Only the new top row is announced, so the rest of the list is not rebound.
                adapter.notifyItemInserted(0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stations, container, false);
        // Fills the four @BindView fields; the Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, rootView);
        linearlayout_no_result = rootView.findViewById(R.id.linearlayout_no_result);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        getActivity().setTitle(getString(R.string.record));
        try {
            // Fresh lists on every view creation, so records from a previous view are dropped and
            // the load task refills them.
            listRecords = new ArrayList<>();
            listSearchedRecords = new ArrayList<>();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            my_recycler_view.setLayoutManager(layoutManager);
            // The adapter holds listSearchedRecords itself, so later changes to that list followed
            // by a notify call are what update the screen.
            adapter = new RecordAdapter(getActivity(), listSearchedRecords);
            my_recycler_view.setAdapter(adapter);
            // The thread pool executor lets the load run in parallel instead of queueing behind
            // tasks started with execute(), such as DeleteRecord.
            new loadRecors().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            //show context menu when long click to record
            ItemClickSupport.addTo(my_recycler_view).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
                    try {
                        // A long press on a different row while a mode is open first finishes the
                        // old mode, so onDestroyActionMode unhighlights the old row before the new
                        // one is marked.
                        if (isActionModeStarted && selectedPosition != position)
                            mActionMode.finish();
                        isActionModeStarted = true;
                        selectedPosition = position;
                        // Taken from the shown list because the position refers to the filtered
                        // rows.
                        selectedRecord = listSearchedRecords.get(position);
                        mActionMode = getActivity().startActionMode(mActionModeCallback);
                        adapter.setSelectedRecord(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Consumed, so the release of the press is not also a tap that plays the row.
                    return true;
                }
            });
            ItemClickSupport.addTo(my_recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    try {
                        // Any tap ends an open contextual mode before the record is played.
                        if (isActionModeStarted)
                            mActionMode.finish();
                        selectedRecord = listSearchedRecords.get(position);
                        // The record object is itself the event; subscribers read its action
                        // field, so it must be set before posting.
                        selectedRecord.action = "play_record";
                        EventBus.getDefault().post(selectedRecord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure during setup is only printed, and the inflated view is still returned.
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_void, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // A second unbind throws IllegalStateException from the binding class; it is caught
            // here.
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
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
    public void onDestroy() {
        try {
            // Drops the static references so they do not keep the adapter and views past this
            // fragment; later static calls then hit null and their catch blocks print the
            // exception.
            adapter = null;
            listRecords = null;
            listSearchedRecords = null;
            linearlayout_no_result = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_BUG_19917_KEY", "VALUE");
        super.onSaveInstanceState(outState);
    }


    /**
     * Loads the first page of records from the database. The worker reads them, and onPostExecute
     * puts them in listSearchedRecords and then copies that into listRecords. An empty result
     * shows the placeholder instead.
     */
    private class loadRecors extends AsyncTask<Void, Void, Void> {
        /**
         * Starts empty so that if the query throws, onPostExecute takes the empty branch and shows
         * the placeholder.
         */
        private ArrayList<RecordStream> records = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Runs on the UI thread before the query: the spinner is shown and any old
                // placeholder is hidden.
                aviLoadingView.setVisibility(View.VISIBLE);
                aviLoadingView.show();
                linearlayout_no_result.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Each task opens its own RecordDataSource and closes it after the single read.
                RecordDataSource recordDataSource = new RecordDataSource(getActivity());
                recordDataSource.open();
                records = recordDataSource.getListRecord();
                recordDataSource.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // Cleared first so a repeated load replaces the shown rows instead of appending
                // duplicates.
                listSearchedRecords.clear();
                listSearchedRecords.addAll(records);

                // With no records, the placeholder gets the record icon and the "no record" text;
                // listRecords and page are left as they were.
                if (listSearchedRecords.size() == 0) {
                    ic_no_result.setImageResource(R.drawable.ic_rec);
                    linearlayout_no_result.setVisibility(View.VISIBLE);
                    txt_no_records.setText(getString(R.string.no_record));
                } else {
                    // Discards the row views the RecyclerView kept for reuse before the new data
                    // is bound.
                    my_recycler_view.getRecycledViewPool().clear();
                    listRecords.addAll(listSearchedRecords);
                    adapter.notifyDataSetChanged();
                    // Marks the first page as loaded, so the next page fetch asks for page 1.
                    page = 1;
                }
                // The spinner is hidden on both the empty and the non-empty path.
                aviLoadingView.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the page numbered by page and appends it to listSearchedRecords. If the result is
     * non-empty, it then appends that list to listRecords and advances page. canLoadMore is set
     * back to true at the end whether or not anything was fetched.
     */
    private class loadMoreRecors extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                aviLoadingView.setVisibility(View.VISIBLE);
                aviLoadingView.show();
                linearlayout_no_result.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                RecordDataSource recordDataSource = new RecordDataSource(getActivity());
                recordDataSource.open();
                listSearchedRecords.addAll(recordDataSource.getListRecord(page));
                recordDataSource.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {

                if (listSearchedRecords.size() == 0) {
                    ic_no_result.setImageResource(R.drawable.ic_rec);
                    linearlayout_no_result.setVisibility(View.VISIBLE);
                    txt_no_records.setText(getString(R.string.no_record));
                } else {
                    listRecords.addAll(listSearchedRecords);
                    adapter.notifyDataSetChanged();
                    page += 1;
                }
                aviLoadingView.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            canLoadMore = true;
        }
    }

    //delete a record and delete its file in storage

    private class DeleteRecord extends AsyncTask<RecordStream, Void, Void> {
        @Override
        protected Void doInBackground(RecordStream... recordStreams) {
            try {
                RecordDataSource recordDataSource = new RecordDataSource(getActivity());
                recordDataSource.open();
                recordDataSource.deleteRecord(recordStreams[0].record_id);
                recordDataSource.close();
                File file = new File(recordStreams[0].path_file);
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * One callback serves every long press; it works on selectedRecord and selectedPosition as
     * they stand when an item is clicked.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_records, menu);
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // The two handled items return true to consume the click; any other item returns
            // false.
            switch (item.getItemId()) {

                case R.id.action_rename_record:
                    try {
                        // The rename dialog shows the station name as title and the recording date
                        // as content, and pre-fills the edit box with the current name.
                        SweetAlertDialog dlgSweetAlertDialog = new SweetAlertDialog(getActivity(), 6);
                        dlgSweetAlertDialog.setTitleText(selectedRecord.station.name)
                                .setContentText(selectedRecord.date_recording)
                                .setCancelText(getString(android.R.string.cancel))
                                .setConfirmText(getString(R.string.rename))
                                .setEditText(selectedRecord.record_name)
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try {
                                            try {
                                                // Only names longer than one character are saved;
                                                // for example "A" is ignored and "AB" is stored. The
                                                // dialog still closes either way.
                                                if (sDialog.getEditText_text().length() > 1) {
                                                    // The in-memory record is updated first, then the
                                                    // database row, then only that adapter row is
                                                    // rebound.
                                                    selectedRecord.record_name = sDialog.getEditText_text();
                                                    RecordDataSource dataSource = new RecordDataSource(getActivity());
                                                    dataSource.open();
                                                    dataSource.updateRecordName(selectedRecord.record_id, sDialog.getEditText_text());
                                                    dataSource.close();
                                                    adapter.notifyItemChanged(selectedPosition);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Runs even if saving failed, so the dialog always
                                            // closes and the action mode ends.
                                            sDialog.dismiss();
                                            mActionMode.finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;

                case R.id.action_delete_record:
                    try {
                        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), 3);
                        pDialog.setTitleText(getString(R.string.delete))
                                .setContentText(getString(R.string.delete_msg))
                                .setCancelText(getString(android.R.string.cancel))
                                .setConfirmText(getString(R.string.si))
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        try {
                                            sDialog.changeAlertType(2);
                                            // The record is taken off the screen first: it is
                                            // removed from listRecords, the adapter drops the row
                                            // at selectedPosition, and a "delete_record"
                                            // RadioEvent with its id goes to EventBus subscribers.
                                            // DeleteRecord then removes the database row and the
                                            // file in the background.
                                            listRecords.remove(selectedRecord);
                                            adapter.deleteRecord(selectedPosition);
                                            EventBus.getDefault().post(new RadioEvent("delete_record", selectedRecord.record_id));
                                            // execute() queues the task on AsyncTask's serial
                                            // executor.
                                            new DeleteRecord().execute(selectedRecord);
                                            sDialog.dismiss();
                                            // Finishing the mode calls onDestroyActionMode, which
                                            // clears the highlight and the mode state.
                                            mActionMode.finish();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;

                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing isActionModeStarted and mActionMode means a later tap or long press will
            // not try to finish this mode again.
            adapter.unselectedRecord(selectedPosition);
            isActionModeStarted = false;
            mActionMode = null;
        }
    };

}
