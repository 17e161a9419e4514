/*
 * Stores saved recordings in the records table. insertRecord adds a row, the two getListRecord
 * variants read rows newest id first, the update methods rewrite the name or the iTunes and
 * YouTube fields, and deleteRecord removes a row by id. open must run before any query or update,
 * because those methods use the database field that open assigns, and close releases the helper.
 * Each row keeps its own copy of the station name and image, so cursorToRecordStream builds the
 * record's Station from the record row alone. SQL errors are logged and swallowed, so callers
 * cannot tell a failed write from a successful one.
 */
package srl.adventure.radiorec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import srl.adventure.radiorec.model.RecordStream;
import srl.adventure.radiorec.model.Station;

public class RecordDataSource {

    private SQLiteDatabase database;
    private ManageDataBase dbHelper;

     /*Tables */
    public static final String TABLE_RECORD = "records";
     /*Colonnes de TABLE_RECORD */
    public static final String COLUMN_ID ="record_id";
    public static final String COLUMN_NAME ="record_name";
    public static final String COLUMN_STATION_ID ="station_id";
    public static final String COLUMN_PATH ="path";
    public static final String COLUMN_DATE ="date";
    public static final String COLUMN_DURATION ="duration";
    public static final String COLUMN_iTunesImage ="itunes_image";
    public static final String COLUMN_iTunesLink ="itunes_link";
    public static final String COLUMN_YoutubeId ="youtube_id";
    public static final String COLUMN_YoutubeImage ="youtube_image";


    /**
     * This column order fixes the indexes read in cursorToRecordStream: 0 id, 1 name, 2 station
     * id, 3 path, 4 date, 5 duration, 6 station name, 7 station image, 8 and 9 iTunes, 10 and 11
     * YouTube. Adding or moving a column means changing those indexes as well.
     */
    public static final String CREATE_TABLE_RECORD = "create table " + TABLE_RECORD
            + "("
            + COLUMN_ID + " text primary key,"
            + COLUMN_NAME+ " text, "
            + COLUMN_STATION_ID+ " text, "
            + COLUMN_PATH+ " text, "
            + COLUMN_DATE+ " text, "
            + COLUMN_DURATION+ " text, "
            + StationDataSource.COLUMN_NAME+ " text, "
            + StationDataSource.COLUMN_IMAGE + " text, "
            + COLUMN_iTunesImage + " text, "
            + COLUMN_iTunesLink + " text, "
            + COLUMN_YoutubeId + " text, "
            + COLUMN_YoutubeImage + " text"
           + ")";



    public RecordDataSource (Context context){
        dbHelper = new ManageDataBase(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * The four iTunes and YouTube fields start as a single space rather than null, and the update
     * methods fill them in later. A duplicate record_id breaks the primary key, so insert adds no
     * row.
     */
    public void insertRecord(String record_id,String record_name, String station_id, String path, String date, String duration, String name, String image){

        ContentValues cValues = new ContentValues();

        cValues.put(COLUMN_ID, record_id);
        cValues.put(COLUMN_NAME, record_name);
        cValues.put(COLUMN_STATION_ID, station_id);
        cValues.put(COLUMN_PATH, path);
        cValues.put(COLUMN_DATE, date);
        cValues.put(COLUMN_DURATION, duration);
        cValues.put(StationDataSource.COLUMN_NAME, name);
        cValues.put(StationDataSource.COLUMN_IMAGE, image);
        cValues.put(COLUMN_iTunesImage, " ");
        cValues.put(COLUMN_iTunesLink, " ");
        cValues.put(COLUMN_YoutubeId, " ");
        cValues.put(COLUMN_YoutubeImage, " ");



        try {
            database.insert(TABLE_RECORD, null, cValues);

        }catch (Exception e){
            Log.e("insert record",e.getMessage());
        }

    }



    public ArrayList<RecordStream> getListRecord(int offset){

        ArrayList<RecordStream> listRecord = new ArrayList<>();
        try{

            // LIMIT offset,20 skips offset rows and returns at most 20. For example, offset 0
            // gives the 20 highest ids and offset 20 gives the next 20. The id column is text, so
            // ids are compared as strings.
            String query = "SELECT * FROM "+ TABLE_RECORD
                    +" order by "+ COLUMN_ID+ " DESC LIMIT "+offset+",20";

            Cursor cursor = database.rawQuery(query,null);

            cursor.moveToFirst();
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // never runs and an empty list is returned.
            while(!cursor.isAfterLast()){
                listRecord.add(cursorToRecordStream(cursor));
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e){

            // A failure returns whatever rows were gathered so far, possibly none, rather than
            // throwing.
            Log.e("select all records",e.getMessage());

        }
        return listRecord;
    }

    /**
     * Reads the same way as the paged version but with no limit, returning every record newest id
     * first.
     */
    public ArrayList<RecordStream> getListRecord(){

        ArrayList<RecordStream> listRecord = new ArrayList<>();
        try{

            String query = "SELECT * FROM "+ TABLE_RECORD  +" order by "+ COLUMN_ID+ " DESC";

            Cursor cursor = database.rawQuery(query,null);

            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                listRecord.add(cursorToRecordStream(cursor));
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e){

            Log.e("select all records",e.getMessage());

        }
        return listRecord;
    }


    public void updateRecordName(String record_id, String new_name){

        try{
            String strUpdate = "update "+TABLE_RECORD+" set "
                    +COLUMN_NAME+"=? where "+COLUMN_ID+"=?";

            // The new name goes in as a bind argument, so quotes in it need no escaping. An
            // unknown id updates no row and raises nothing.
            database.execSQL(strUpdate, new Object[]{new_name, record_id});
        }catch (Exception e){

            Log.e("updateRecordName",e.getMessage());

        }
    }


    /**
     * Rewrites only the iTunes image and link and leaves the YouTube fields as they were.
     */
    public void updateRecord(String record_id, String itunesImage, String itunesLink){

        try{
            String strUpdate = "update "+TABLE_RECORD+" set "
                    +COLUMN_iTunesImage+"=?,"+COLUMN_iTunesLink+"=? where "+COLUMN_ID+"=?";

            database.execSQL(strUpdate, new Object[]{itunesImage, itunesLink, record_id});
        }catch (Exception e){

            Log.e("updateRecord",e.getMessage());

        }
    }

    /**
     * Rewrites the iTunes and YouTube fields in a single statement.
     */
    public void updateRecord(String record_id, String itunesImage, String itunesLink, String youtubeId, String youtubeImage){

        try{
            String strUpdate = "update "+TABLE_RECORD+" set "
                    +COLUMN_iTunesImage+"=?,"+COLUMN_iTunesLink+"=?,"
                    +COLUMN_YoutubeId+"=? ,"
                    +COLUMN_YoutubeImage+"=? where "+COLUMN_ID+"=?";

            database.execSQL(strUpdate, new Object[]{itunesImage, itunesLink, youtubeId, youtubeImage, record_id});
        }catch (Exception e){

            Log.e("updateRecord",e.getMessage());

        }
    }


    private RecordStream cursorToRecordStream(Cursor cursor){

        RecordStream recordStream = new RecordStream();

        recordStream.record_id = cursor.getString(0);
        recordStream.record_name = cursor.getString(1);
        recordStream.path_file = cursor.getString(3);
        recordStream.date_recording =cursor.getString(4);
        recordStream.duration=cursor.getString(5);

        Station station = new Station();
        station.station_id=cursor.getString(2);
        station.name=cursor.getString(6);
        station.image=cursor.getString(7);
        recordStream.station=station;

        recordStream.iTunesImage=cursor.getString(8);
        recordStream.iTunesLink=cursor.getString(9);

        // Every record read back gets type 0, since no column stores a type.
        recordStream.type = 0;

        recordStream.youtubeId=cursor.getString(10);
        recordStream.youtubeImage=cursor.getString(11);

        return  recordStream;

    }


    public void deleteRecord(String idRecord){

        try{

            String strDelete =  "delete from "+ TABLE_RECORD+ " where "
                    + COLUMN_ID +"=?";

            // Deleting an id that does not exist is not an error; nothing is removed.
            database.execSQL(strDelete, new Object[]{idRecord});

        }catch (Exception e){

            Log.e("delete record",e.getMessage());

        }
    }

}
