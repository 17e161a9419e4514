/*
 * Keeps a local table of the stations the user has opened, with a view count, a favourite flag and
 * a type for each. getStation is called when a station is played: it inserts an unseen station
 * with one view or raises the count of a known one, and returns the stored favourite flag. The
 * recommended list and the pruning delete use the same rule, the 15 most viewed stations with a
 * non-zero count, so pruning keeps the stations that list can show plus all favourites. open must
 * run before any query, and errors are logged and swallowed.
 */
package srl.adventure.radiorec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import srl.adventure.radiorec.model.Station;

public class StationDataSource {



    private SQLiteDatabase database;
    private ManageDataBase dbHelper;

    //columns of TABLE_STATION
    public static final String TABLE_STATION = "station";
    public static final String COLUMN_ID ="id_radio";
    public static final String COLUMN_NAME ="name";
    public static final String COLUMN_IMAGE ="image";
    public static final String COLUMN_STREAM ="stream";
    public static final String COLUMN_NBR_VIEW ="nbr_view";
    public static final String COLUMN_FAVORITE ="favorite";
    public static final String COLUMN_TYPE ="type";



    /**
     * cursorToStation reads by position, so this column order must match its indexes 0 to 6: id,
     * name, image, stream, view count, favourite, type.
     */
    public static final String CREATE_TABLE_STATION = "create table " + TABLE_STATION
            + "("
            + COLUMN_ID + " text primary key,"
            + COLUMN_NAME+ " text, "
            + COLUMN_IMAGE+ " text, "
            + COLUMN_STREAM+ " text, "
            + COLUMN_NBR_VIEW+ " integer default 0, "
            + COLUMN_FAVORITE+ " integer default 0, "
            + COLUMN_TYPE+ " integer default 0"
            + ")";



    public StationDataSource(Context context) {
        dbHelper = new ManageDataBase(context);
    }


    public void open() throws SQLException  {

        database = dbHelper.getWritableDatabase();
    }


    public void close() {
        dbHelper.close();
    }


    /**
     * A new station starts with one view, because it is inserted on its first play, and is not a
     * favourite. A duplicate id breaks the primary key, so insert adds nothing.
     */
    private void insertStationView(String id, String name, String image, String stream, int type){

        ContentValues cValues = new ContentValues();

        cValues.put(COLUMN_ID, id);
        cValues.put(COLUMN_NAME, name);
        cValues.put(COLUMN_IMAGE, image);
        cValues.put(COLUMN_STREAM, stream);
        cValues.put(COLUMN_NBR_VIEW, 1);
        cValues.put(COLUMN_FAVORITE, 0);
        cValues.put(COLUMN_TYPE, type);

        try {
            database.insert(TABLE_STATION, null, cValues);

        }catch (Exception e){
            Log.e("insertStationView",e.getMessage());
        }

    }


    public ArrayList<Station> getFavorisesStation(){

        ArrayList<Station> listStations = new ArrayList<>();
        try{

            // Favourites come back most viewed first.
            String query = "SELECT * FROM "+ TABLE_STATION +" where "+ COLUMN_FAVORITE+ "=1"
                    +" order by "+ COLUMN_NBR_VIEW+ " DESC";


            Cursor cursor = database.rawQuery(query,null);


            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                listStations.add(cursorToStation(cursor));
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e){

            Log.e("getFavorisesStation",e.getMessage());

        }
        return listStations;

    }

    public ArrayList<Station> getRecommandedStations(){

        ArrayList<Station> listStations = new ArrayList<>();
        try{

            // Returns up to 15 stations with at least one view, most viewed first.
            String query = "SELECT * FROM "+ TABLE_STATION +" where "
                    + COLUMN_NBR_VIEW +" !=0"
                    +" order by "+ COLUMN_NBR_VIEW+ " DESC LIMIT 0,15";



            Cursor cursor = database.rawQuery(query,null);

            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                listStations.add(cursorToStation(cursor));
                cursor.moveToNext();
            }
            cursor.close();

        } catch (Exception e){

            Log.e("getRecommandedStations",e.getMessage());

        }

        return listStations;
    }



    /**
     * Returns the stored favourite flag, or 0 when the station was just inserted or the lookup
     * failed. For example, the first call for id "a" inserts it with one view and returns 0. A
     * second call finds the row, raises its count to 2, stores the stream passed in and returns
     * its favourite flag.
     */
    public int getStation(String id, String name, String image, String stream, int type){

        int favorite=0;
        Cursor cursor=null;
        Station station = null;
        try{
            String query = "SELECT * FROM "+ TABLE_STATION+ " WHERE "+ COLUMN_ID+"=?";
            cursor = database.rawQuery(query,new String[]{id});
            cursor.moveToFirst();
            if(!cursor.isAfterLast())
                station=cursorToStation(cursor);
            cursor.close();

            if(null==station){

                insertStationView(id, name, image, stream, type);

            }else{
                favorite=station.getFavorite();
                // The stream address is replaced on each visit, so the most recent one passed in
                // is kept.
                addViewed(id, stream);

            }

        } catch (Exception e){

            if(cursor!=null)
                cursor.close();
            Log.e("select fav",e.getMessage());
            e.printStackTrace();
        }
        return favorite;


    }


    private Station cursorToStation(Cursor cursor){


        Station station = new Station();
        station.setStation_id(cursor.getString(0));
        station.name=cursor.getString(1);
        station.image=cursor.getString(2);
        station.stream=cursor.getString(3);
        station.setNbrViewed(cursor.getInt(4));
        station.setFavorite(cursor.getInt(5));
        station.setType(cursor.getInt(6));

        return  station;

    }


    private void addViewed(String id, String stream){

        try{
            // The count is incremented inside SQL, so it need not be read first. An unknown id
            // matches no row and changes nothing.
            String strUpdate = "update "+TABLE_STATION+" set "
                    +COLUMN_NBR_VIEW+"="+COLUMN_NBR_VIEW+"+1"
                    +" ,"+COLUMN_STREAM+"=? where "+COLUMN_ID+"=?";

            database.execSQL(strUpdate, new Object[]{stream, id});
        }catch (Exception e){

            Log.e("addViewed station",e.getMessage());
        }

    }


    public void updateFavoriteStation(String id, int favorite){

        try{
            // favorite is written into the statement as a number while the id is bound. Any int is
            // accepted, but only 1 counts as a favourite for getFavorisesStation and for the
            // pruning delete.
            String strUpdate = "update "+TABLE_STATION+" set "
                    +COLUMN_FAVORITE+"="+favorite+ " where "+COLUMN_ID+"=?";

            database.execSQL(strUpdate, new Object[]{id});
        }catch (Exception e){

            Log.e("updateFavoriteStation",e.getMessage());
        }
    }


    public void deleteUnusedRecomendedStation(){

        try{

            // Deletes every station that is neither a favourite nor among the 15 most viewed,
            // which is the same set getRecommandedStations returns. For example, with 20 viewed
            // non-favourite stations, the 5 least viewed are removed.
            String strDelete =  "delete from "+TABLE_STATION+" where "+ COLUMN_FAVORITE +
                    "!=1" + " AND " + COLUMN_ID +" NOT IN (SELECT "+COLUMN_ID+" FROM "+ TABLE_STATION+ " where "+ COLUMN_NBR_VIEW +" !=0"
                    +" order by "+ COLUMN_NBR_VIEW+ " DESC LIMIT 0,15)";

            database.execSQL(strDelete);

        }catch (Exception e){

            Log.e("deleteUnusedStation",e.getMessage());

        }
    }



}
