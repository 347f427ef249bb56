/*
 * Keeps login records in a LOGIN table of the "STDB" SQLite database, working through the srDB
 * field of the Home activity passed to it. The constructor creates the table if it is missing.
 * Each method opens the database, runs one statement and closes it again, so no handle stays open
 * between calls. Exceptions are logged and swallowed, so callers never see a failure.
 */
package com.zenratec.simtracking;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DaoLogin {

    private static final String TAG = "Sim Card DB";
    private List<LoginData> lstStaff = null;

    Home ist = null;

    public String iAcc="",  iSim="", iUser="", iPass="";

    /**
     * Creating the table here means the insert, query and delete methods below can run on a fresh
     * install.
     */
    DaoLogin(Home act) {
        ist = act;


        try {
            ist.srDB = ist.openOrCreateDatabase("STDB", Context.MODE_PRIVATE, null);
            Log.i(TAG," Inside DAo 1");
            ist.srDB.execSQL("CREATE TABLE IF NOT EXISTS LOGIN(SERVER VARCHAR(250),ACCOUNT VARCHAR(50),SIM VARCHAR(15),USERNAME VARCHAR(50),PASSWORD VARCHAR(25));");
            Log.i(TAG," Inside DAo 2");

            ist.srDB.close();
        }
        catch(Exception ex) {
            Log.i(TAG, "Ex in Create login table: " + ex.getMessage());
        }

    }

    void AddLogin(LoginData nu) {

        try {

            Log.i(TAG," Inside tab create 1");

            ist.srDB = ist.openOrCreateDatabase("STDB", Context.MODE_PRIVATE, null);

            Log.i(TAG," Inside tab create 2");

            String sql = "INSERT INTO LOGIN(SERVER,ACCOUNT,SIM,USERNAME,PASSWORD) VALUES "+
                    "(?,?,?,?,?)";
            // The bound placeholders take the values in column order: server, account, SIM,
            // username, password.
            ist.srDB.execSQL(sql, new Object[]{nu.getServer(), nu.getAccount(), nu.getSim(), nu.getUsername(), nu.getPassword()});
            Log.i(TAG, nu.getAccount() + " Inserted");

            ist.srDB.close();
        }
        catch(Exception ex) {
            Log.i(TAG, "Ex in Add login data: " + ex.getMessage());
        }
    }

    /**
     * Builds a new list on each call; it is empty when the table has no rows or the query throws
     * before any row is read.
     */
    List<LoginData> GetAllLogin(){

        lstStaff = new ArrayList<LoginData>();

        try {

            ist.srDB = ist.openOrCreateDatabase("STDB", Context.MODE_PRIVATE, null);

            String sql = "SELECT SERVER,ACCOUNT,SIM,USERNAME,PASSWORD FROM LOGIN";

            Cursor c = ist.srDB.rawQuery(sql, null);

            // The count check keeps the do-while from reading an empty cursor; after moveToFirst
            // each row is read exactly once.
            if ((c != null) && (c.getCount() > 0)) {

                c.moveToFirst();

                do {
                    LoginData en = new LoginData();
                    en.setServer(c.getString(0));
                    en.setAccount(c.getString(1));
                    en.setSim(c.getString(2));
                    en.setUsername(c.getString(3));
                    en.setPassword(c.getString(4));

                    lstStaff.add(en);

                } while (c.moveToNext());

            }
            c.close();

            ist.srDB.close();
        }
        catch(Exception ex) {
            Log.i(TAG, "Ex in Get All Login Data: " + ex.getMessage());
        }

        return lstStaff;
    }

    /**
     * Removes every row but keeps the table, so AddLogin still works afterwards.
     */
    void DeleteAllLogin() {
        try {

            ist.srDB = ist.openOrCreateDatabase("STDB", Context.MODE_PRIVATE, null);

            String sql = "DELETE FROM LOGIN";
            ist.srDB.execSQL(sql);

            ist.srDB.close();
        }
        catch(Exception ex) {
            Log.i(TAG, "Ex in DELETE LOGIN: " + ex.getMessage());
        }

    }

}
