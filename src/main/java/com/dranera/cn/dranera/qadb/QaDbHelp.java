/*
 * Adapts SQLiteOpenHelper so that a listener given at construction supplies the schema creation
 * and upgrade steps. The caller decides the SQL without subclassing.
 */
package com.dranera.cn.dranera.qadb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QaDbHelp extends SQLiteOpenHelper {
    private CreateDataBaseListener mListener;

    public QaDbHelp(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                    CreateDataBaseListener listener) {
        super(context, name, factory, version);
        // The listener is not null-checked, and onCreate and onUpgrade call it directly. A null
        // listener therefore fails the first time a database needs creating or upgrading.
        mListener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        mListener.oncreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mListener.onUpgrade(db, oldVersion, newVersion);
    }

    public interface CreateDataBaseListener {
        void oncreate(SQLiteDatabase db);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
