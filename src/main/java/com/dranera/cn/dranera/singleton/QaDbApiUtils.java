/*
 * Forwards string-based database calls to the QaDbManager singleton, logging each call's arguments
 * first. JSON value strings are turned by GsonUtils.fromJSON into the ContentValues that
 * insertData and updateData take, so callers never build ContentValues themselves. Results are
 * returned unchanged.
 */
package com.dranera.cn.dranera.singleton;

import android.util.Log;

import com.dranera.cn.dranera.qadb.GsonUtils;
import com.dranera.cn.dranera.qadb.QaDbManager;

public class QaDbApiUtils {
    String TAG="QaDbApiUtilskd";
    public void createQaDb(String dbName, String sql){
        Log.i(TAG, "createQaDb: dbName="+dbName+";/n sql="+sql);
        QaDbManager.getInstance().createQaDb(dbName, sql);
    }

    public boolean insertData(String table, String nullColumnHack,String values){
        Log.i(TAG, "insertData: table="+table+";/n nullColumnHack="+nullColumnHack+";/n values="+values);
        return QaDbManager.getInstance().insertData(table,nullColumnHack, GsonUtils.fromJSON(values));
    }

    public boolean updateData(String table, String values, String whereClause, String[] whereArgs ){
        Log.i(TAG, "updateData: table="+table+";/n values="+values+";/n whereArgs="+whereArgs);
        return QaDbManager.getInstance().updateData(table,GsonUtils.fromJSON(values),whereClause,whereArgs);
    }

    public boolean deletedData(String table,String where,String whereArgs ){
        Log.i(TAG, "deletedData: table="+table+";/n where="+where+";/n whereArgs="+whereArgs);
        // The single whereArgs string becomes a one-element varargs array, so where needs exactly
        // one ? placeholder, e.g. where "id=?" with whereArgs "7".
        return QaDbManager.getInstance().deletedData(table,where,whereArgs);
    }

    public int queryData(String table,String selection,String selectionArg ){
        Log.i(TAG, "queryData: table="+table+";/n selection="+selection+";/n selectionArg="+selectionArg);
        return QaDbManager.getInstance().queryData(table,selection,selectionArg);
    }

    public void execSQL(String type,String sql){
        // Runs sql through the manager, which closes the database once the statement is done.
        QaDbManager.getInstance().execSQL(sql);
    }
}
