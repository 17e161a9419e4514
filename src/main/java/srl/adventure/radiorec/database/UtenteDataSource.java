/*
 * Keeps a single user in the utente table. addUtente empties the table before inserting, getUser
 * reads the first row back as a Utente, and deleteUser clears the table. The table has no key, so
 * the single-row rule depends on addUtente's delete. As with the other data sources, open must run
 * before any read or write, and close releases the helper.
 */
package srl.adventure.radiorec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import srl.adventure.radiorec.model.Utente;

public class UtenteDataSource {


    private SQLiteDatabase database;
    private ManageDataBase dbHelper;

    public static  final String TABLE_UTENTE = "utente";

    private static final String COLUMN_FIRST_NAME = "first_name";
    private static final String COLUMN_LAST_NAME = "last_name";
    private static final String COLUMN_EMAIL="mail";
    private static final String COLUMN_PASSWORD="password";
    private static final String COLUMN_BIRTHDAY="birthday";
    private static final String COLUMN_PHOTO="photo";
    private static final String COLUMN_IDFB="idfb";
    private static final String COLUMN_IDG="idg";

    /**
     * Only mail is NOT NULL, so an insert with a null email fails, and because addUtente has
     * already deleted, the table is left empty.
     */
    public static final String CREATE_TAB_UTENTE ="create table "+ TABLE_UTENTE+ "(" +
            COLUMN_FIRST_NAME+" text, "+
            COLUMN_LAST_NAME+" text, "+
            COLUMN_EMAIL+" text not null, "+
            COLUMN_BIRTHDAY+" text,"+
            COLUMN_PHOTO+" text,"+
            COLUMN_IDFB+" text,"+
            COLUMN_IDG+" text,"+
            COLUMN_PASSWORD+" text);";

    private String[] allColumns = { COLUMN_FIRST_NAME,
            COLUMN_LAST_NAME, COLUMN_EMAIL ,
            COLUMN_BIRTHDAY, COLUMN_PHOTO, COLUMN_IDFB, COLUMN_IDG, COLUMN_PASSWORD};



    public  UtenteDataSource (Context context){
        dbHelper = new ManageDataBase(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void addUtente(String firstName, String lastName, String email, String birth, String picture, String idfb, String gid, String password){

        // Clearing first replaces any earlier user instead of adding a second row.
        deleteUser();
        ContentValues values = new ContentValues();

        values.put(COLUMN_FIRST_NAME, firstName);
        values.put(COLUMN_LAST_NAME, lastName);
        values.put(COLUMN_EMAIL,email);
        values.put(COLUMN_BIRTHDAY,birth);
        values.put(COLUMN_PHOTO,picture);
        values.put(COLUMN_IDFB,idfb);
        values.put(COLUMN_IDG,gid);
        values.put(COLUMN_PASSWORD,password);

        try {
            database.insert(TABLE_UTENTE, null, values);

        }catch (Exception e){

            e.printStackTrace();
        }

    }


    public Utente getUser(){

        Utente utilisateur = null;
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_UTENTE, null);

            if(cursor.moveToFirst()) {

                // A row whose first column, the first name, is null counts as no user, and null is
                // returned.
                if(cursor.getString(0)!=null)
                    utilisateur=cursorToUtilisateur(cursor);
            }
            cursor.close();


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is also returned when the table is empty or the query fails.
        return utilisateur;
    }



    public void deleteUser(){

        try{
            database.execSQL("delete from " + TABLE_UTENTE);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads by position in CREATE_TAB_UTENTE order: first name, last name, mail, birthday, photo,
     * idfb, idg, password. Reordering that DDL means changing these indexes too.
     */
    private Utente cursorToUtilisateur(Cursor cursor){

        Utente utilisateur = new Utente();

        utilisateur.setFirstName(cursor.getString(0));
        utilisateur.setLastName(cursor.getString(1));
        utilisateur.setMail(cursor.getString(2));
        utilisateur.setBirthday(cursor.getString(3));
        utilisateur.setPicture(cursor.getString(4));
        utilisateur.setFbid(cursor.getString(5));
        utilisateur.setGid(cursor.getString(6));
        utilisateur.setPassword(cursor.getString(7));

        return utilisateur;
    }

}
