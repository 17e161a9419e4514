/*
 * Prunes the station table off the main thread: it opens a StationDataSource on the first Context
 * argument, drops unused stations, then closes it. Errors are only printed, and the result is
 * always null.
 */
package srl.adventure.radiorec.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import srl.adventure.radiorec.database.StationDataSource;

public class CleanDataBase extends AsyncTask<Context, Void, Void> {


    @Override
    protected Void doInBackground(Context... params) {


        try {

            StationDataSource stationDataSource = new StationDataSource(params[0]);
            stationDataSource.open();

            stationDataSource.deleteUnusedRecomendedStation();
            stationDataSource.close();

        } catch (Exception e) {

            e.printStackTrace();
        }


        return null;
    }
}
