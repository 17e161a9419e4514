/*
 * Owns the SQLite file radiorec.db at schema version 1. It creates the station, record and user
 * tables from the DDL strings held by the three data source classes, and each of those classes
 * opens the database through this helper.
 */
package srl.adventure.radiorec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ManageDataBase extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION =1;
    private static final String DATABASE_NAME = "radiorec.db";

    public ManageDataBase(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL(StationDataSource.CREATE_TABLE_STATION);
        sqLiteDatabase.execSQL(RecordDataSource.CREATE_TABLE_RECORD);
        sqLiteDatabase.execSQL(UtenteDataSource.CREATE_TAB_UTENTE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        try
        {
            Log.w(ManageDataBase.class.getName(),
                    "Upgrading database from version " + oldVersion + " to "
                            + newVersion + ", which will destroy all old data");

            // Any version change drops all three tables and rebuilds them through onCreate, so
            // every stored row is lost. A failure part way through is only logged.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ StationDataSource.TABLE_STATION);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+RecordDataSource.TABLE_RECORD);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ UtenteDataSource.TABLE_UTENTE);
            onCreate(sqLiteDatabase);

        }catch (Exception e){

            Log.e("Upgrading database", e.getMessage());
        }

    }
}
