/*
 * Wraps one SQLite database in a process-wide singleton for table checks, inserts, updates,
 * deletes, row counts and raw statements. Callers must call init with a Context and then
 * createQaDb, which builds the helper. Each data method then calls openDataBase, which puts a
 * writable handle from that helper into the shared mDb field. A data method that reaches
 * openDataBase before a successful createQaDb throws a NullPointerException, because mDbHelper is
 * still null.
 */
package com.dranera.cn.dranera.qadb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

public class QaDbManager  {
    private final int BUFFER_SIZE = 400000; 

    public static String PACKAGE_NAME = "";
    public static String DB_PATH =
            "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME ;

    /**
     * Static and overwritten by each createQaDb call, so the last name passed in is the one later
     * readers see.
     */
    public static String DB_NAME = "qadb.db";
    private SQLiteDatabase mDb;
    private QaDbHelp mDbHelper;
    private static QaDbManager mDbManager;
    private Context mContext;

    private QaDbManager(){}
    public void init(Context context){
        mContext = context;
    }

    /**
     * Lazily builds the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static QaDbManager getInstance(){
        if (mDbManager == null) {
            synchronized (QaDbManager.class){
                if (mDbManager == null){
                    mDbManager = new QaDbManager();
                }
            }
        }
        return  mDbManager;
    }

    /**
     * Does nothing unless init has already supplied a Context. Otherwise it replaces mDbHelper
     * with a version-1 helper whose listener runs sql in oncreate, and then asks it for a writable
     * database at once.
     */
    public void createQaDb(String dbName, final String sql){
        DB_NAME = dbName;
        if(mContext != null){
            QaDbHelp.CreateDataBaseListener listener = new QaDbHelp.CreateDataBaseListener() {
                @Override
                public void oncreate(SQLiteDatabase db) {
                    Log.i("kd", "oncreate: dbdb");
                    db.execSQL(sql);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                }
            };
            mDbHelper = new QaDbHelp(mContext,DB_NAME,null,1,listener);
            SQLiteDatabase database = mDbHelper.getWritableDatabase();
            Log.i("kd", "createQaDb: database="+database);
        }

    }

    /**
     * Counts sqlite_master entries of type table whose name matches the bound parameter. Returns
     * true only when that count is exactly 1, and false for a null name before touching the
     * database.
     */
    public boolean isHasTable(String tableName) {
        boolean result = false;
        if(tableName==null){
            return false;
        }
        openDataBase();
        String sql="select count(*) from sqlite_master where type="+"\"table\""+" and name=?";
        Cursor cursor=mDb.rawQuery(sql, new String[]{tableName});
        if(cursor.moveToNext()){
            int count=cursor.getInt(0);
            if(count==1){
                result=true;
            }
        }
        cursor.close();
        return result;
    }

    public boolean insertData(String table, String nullColumnHack, ContentValues values){
        openDataBase();


        Log.i("kd", "insertData: mDb="+mDb+mDbHelper);
        long insert = mDb.insert(table, nullColumnHack, values);
        Log.i("kd", "insertData: insert="+insert);
        // insert returns the new row ID, or -1 on failure, so only a positive ID counts as
        // success.
        if (insert >0) return true;
        return false;
    }

    public boolean updateData(String table, ContentValues values, String whereClause, String[] whereArgs){
        openDataBase();

        // update returns the number of rows changed, so zero matches gives false.
        int update = mDb.update(table, values, whereClause, whereArgs);
        if (update > 0)
            return true;
        return false;
    }

    public boolean deletedData(String table, String whereClause,String... whereArgs){
        openDataBase();

        int delete = mDb.delete(table,whereClause, whereArgs);
        if (delete >0)
            return true;
        return false;
    }

    /**
     * Counts rows that pass one equality test. For example, queryData("user", "name", "bob") runs
     * select * from user where name=? with bob bound. Table and column go into the SQL text, and
     * only the value is bound.
     */
    public int queryData(String table, String selection,String selectionArg){
        openDataBase();

        String sql = "select * from "+table+" where "+selection+"=?";
        String[] selectionArgs = new String[1];
        selectionArgs[0] = selectionArg;
        Cursor cursor = mDb.rawQuery(sql, selectionArgs);
        int count = cursor.getCount();
        cursor.close();
        // Any negative count is clamped to zero.
        if(count < 1){
            count = 0;
        }
        return count;
    }

    public void openDataBase(){
        mDb = mDbHelper.getWritableDatabase();
    }
    public SQLiteDatabase getDb(){
        return mDb;
    }


    private SQLiteDatabase openDataBase(String path){
        return SQLiteDatabase.openOrCreateDatabase(path, null);

    }
    public void  closeDataBase(){
        if(null!=mDb){
            mDb.close();
        }
    }

    public void execSQL(String sql) {
        openDataBase();
        mDb.execSQL(sql);
        // Closes mDb after the statement, and the next data method reopens it through
        // openDataBase.
        closeDataBase();
    }
}
