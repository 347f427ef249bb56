/*
 * Stores SIM entries in a SIMDATA table of the "SIMDB" SQLite database for the AddSim activity,
 * working through that activity's srDB field. Each row has an auto-assigned ID, a user and a SIM.
 * Every method opens the database, runs its statement and closes it, so no handle stays open
 * between calls. Exceptions are only logged, which leaves read methods returning whatever rows
 * they had collected.
 */
package com.zenratec.simtracking;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DaoSim {

    private static final String TAG = "Sim Card DB";
    private List<SimData> lstStaff1 = null;
    private ArrayList<SimData> lstStaff2 = null;
    AddSim ist = null;

    DaoSim(AddSim act) {
        ist = act;


        try {
            ist.srDB = ist.openOrCreateDatabase("SIMDB", Context.MODE_PRIVATE, null);
            Log.i(TAG," Inside DAo 1");
            // AUTOINCREMENT makes SQLite assign each new row an ID above any it has used before,
            // so an ID freed by DeleteSim is not handed to a later row.
            ist.srDB.execSQL("CREATE TABLE IF NOT EXISTS SIMDATA(ID INTEGER PRIMARY KEY AUTOINCREMENT,USER VARCHAR(50),SIM VARCHAR(15));");
            Log.i(TAG," Inside DAo 3");
            ist.srDB.close();
        }
        catch(Exception ex) {
            Log.i(TAG, "Ex in Create SIM table: " + ex.getMessage());
        }

    }

    void AddSim(SimData nu) {

        try {

            Log.i(TAG," Inside tab create 3");

            ist.srDB = ist.openOrCreateDatabase("SIMDB", Context.MODE_PRIVATE, null);

            Log.i(TAG," Inside tab create 4");

            String sql = "INSERT INTO SIMDATA(USER,SIM) VALUES "+
                    "(?,?)";
            // ID is left out of the insert so SQLite assigns it; only the user and SIM from the
            // argument are stored.
            ist.srDB.execSQL(sql, new Object[]{nu.getUser(), nu.getSim()});

            Log.i(TAG, nu.getUser() + " Inserted");

            ist.srDB.close();
        }
        catch(Exception ex) {
            Log.i(TAG, "Ex in Add login data: " + ex.getMessage());
        }
    }

    void DeleteSim(SimData nu) {

        try {

            Log.i(TAG," Inside tab create 3");

            ist.srDB = ist.openOrCreateDatabase("SIMDB", Context.MODE_PRIVATE, null);

            Log.i(TAG," Inside tab create 4");

            // Only the ID of the argument is used. Because ID is the primary key, this removes at
            // most one row.
            String sql = "DELETE FROM SIMDATA WHERE ID="+nu.getID();
            ist.srDB.execSQL(sql);

            Log.i(TAG, nu.getID() + " Deleted");

            ist.srDB.close();
        }
        catch(Exception ex) {
            Log.i(TAG, "Ex in Delete login data: " + ex.getMessage());
        }
    }


    /**
     * Returns a new list on each call, filled with ID, user and SIM; this is the list AddSim
     * displays and whose IDs the user types into Delete.
     */
    ArrayList<SimData> GetAllSim(){

        lstStaff2 = new ArrayList<SimData>();

        try {

            ist.srDB = ist.openOrCreateDatabase("SIMDB", Context.MODE_PRIVATE, null);

            String sql = "SELECT ID,USER,SIM FROM SIMDATA";

            Cursor c = ist.srDB.rawQuery(sql, null);

            if ((c != null) && (c.getCount() > 0)) {

                c.moveToFirst();

                do {
                    SimData en = new SimData();
                    en.setID(c.getInt(0));
                    en.setUser(c.getString(1));
                    en.setSim(c.getString(2));

                    lstStaff2.add(en);

                } while (c.moveToNext());

                Log.i(TAG, "Reterived All Customers: " + lstStaff2.size());
            }
            c.close();



            ist.srDB.close();
        }
        catch(Exception ex) {
            Log.i(TAG, "Ex in Get All Customer: " + ex.getMessage());
        }

        return lstStaff2;
    }

    /**
     * Reads only USER and SIM, so no ID is set on these entries.
     */
    List<SimData> GetAllSim1(){

        lstStaff1 = new ArrayList<SimData>();

        try {

            ist.srDB = ist.openOrCreateDatabase("SIMDB", Context.MODE_PRIVATE, null);

            String sql = "SELECT USER,SIM FROM SIMDATA";

            Cursor c = ist.srDB.rawQuery(sql, null);

            if ((c != null) && (c.getCount() > 0)) {

                c.moveToFirst();

                do {
                    SimData en = new SimData();

                    en.setUser(c.getString(0));
                    en.setSim(c.getString(1));

                    lstStaff1.add(en);

                } while (c.moveToNext());

            }
            c.close();

            ist.srDB.close();
        }
        catch(Exception ex) {
            Log.i(TAG, "Ex in Get All Login Data: " + ex.getMessage());
        }

        return lstStaff1;
    }

    /**
     * Empties SIMDATA but keeps the table. The AUTOINCREMENT counter is separate, so later IDs
     * still continue upward.
     */
    void DeleteAllSim() {
        try {

            ist.srDB = ist.openOrCreateDatabase("SIMDB", Context.MODE_PRIVATE, null);

            String sql = "DELETE FROM SIMDATA";
            ist.srDB.execSQL(sql);

            ist.srDB.close();
        }
        catch(Exception ex) {
            Log.i(TAG, "Ex in DELETE SIM: " + ex.getMessage());
        }

    }

    /**
     * Each call adds another copy of the same demo row under a new ID, because USER and SIM have
     * no unique constraint.
     */
    void InsertDummy() {
        try {

            ist.srDB = ist.openOrCreateDatabase("SIMDB", Context.MODE_PRIVATE, null);

            String sql = "INSERT INTO SIMDATA(USER,SIM) VALUES ('TRACKER DEMO SIM','915550100000');";
            ist.srDB.execSQL(sql);

            ist.srDB.close();
        }
        catch(Exception ex) {
            Log.i(TAG, "Ex in Insert SIM Dummy: " + ex.getMessage());
        }

    }

}
