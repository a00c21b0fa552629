/*
 * Keeps the SQLiteDatabase that DBHelper.onUpgrade hands over, in a field that upgrade1 can reach.
 */
package com.melvenia.android.model.cache.dbImpl;

import android.database.sqlite.SQLiteDatabase;

public class DBUpgradeHelp {
    private SQLiteDatabase db = null;

    public DBUpgradeHelp(SQLiteDatabase db) {
        this.db = db;
    }
    
    public void upgrade1() {

    }
}
