/*
 * Robolectric tests run QaDbApiUtils against a real SQLite database held by the QaDbManager
 * singleton. Before each test, createQaDb makes the qa table. The tests then insert JSON rows,
 * update, delete, count and run raw SQL, and read back through the manager's database to check the
 * stored values and column types.
 */
package com.dranera.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dranera.cn.dranera.qadb.QaDbManager;
import com.dranera.cn.dranera.singleton.QaDbApiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QaDbApiUtilsTest {
    private static final String QA_SQL =
            "create table qa (id integer primary key, question text, answer text, score integer, note text)";
    /**
     * The row has no id, so the integer primary key assigns 1 in an empty table, which is the row
     * that row() reads. The score is a JSON number expected as INTEGER, and the note is JSON null
     * expected as NULL.
     */
    private static final String ROW = "{\"question\":\"2+2?\",\"answer\":\"4\",\"score\":5,\"note\":null}";

    private final QaDbApiUtils api = new QaDbApiUtils();

    @Before
    public void createQa() {
        api.createQaDb("qa", QA_SQL);
    }

    private Cursor row() {
        QaDbManager.getInstance().openDataBase();
        Cursor cursor = QaDbManager.getInstance().getDb()
                .rawQuery("select question, answer, score, note from qa where id = ?", new String[]{"1"});
        // Fails the test at once if no row with id 1 exists.
        assertTrue(cursor.moveToFirst());
        return cursor;
    }

    @Test
    public void startCreatesDatabaseWithSchema() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms the running application is QaApplication, whose onCreate initializes the
        // manager before any test code runs.
        assertTrue(app instanceof QaApplication);
        // Opens the file read-only, apart from the manager, to prove the qa table exists on disk
        // under the name passed to createQaDb.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.getDatabasePath("qa").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, DatabaseUtils.longForQuery(db,
                "select count(*) from sqlite_master where type = 'table' and name = ?", new String[]{"qa"}));
        db.close();
    }

    @Test
    public void insertDataStoresJsonValuesAndRefusesDuplicateKey() {
        assertTrue(api.insertData("qa", null, ROW));
        Cursor cursor = row();
        assertEquals("2+2?", cursor.getString(0));
        assertEquals("4", cursor.getString(1));
        // The column type must be INTEGER, not REAL, which relies on fromJSON storing whole
        // numbers as long.
        assertEquals(Cursor.FIELD_TYPE_INTEGER, cursor.getType(2));
        assertEquals(5, cursor.getInt(2));
        assertTrue(cursor.isNull(3));
        cursor.close();
        // The explicit id 1 collides with the row just inserted, so this insert must report false.
        assertFalse(api.insertData("qa", null, "{\"id\":1,\"answer\":\"5\"}"));
    }

    @Test
    public void updateDataSetsJsonValuesOnMatchingRowsOnly() {
        api.insertData("qa", null, ROW);
        assertTrue(api.updateData("qa", "{\"score\":9,\"note\":\"checked\"}", "answer=?", new String[]{"4"}));
        Cursor cursor = row();
        assertEquals(9, cursor.getInt(2));
        assertEquals("checked", cursor.getString(3));
        cursor.close();
        // Only rows whose answer equals 4 were changed; this update matches no row and must return
        // false.
        assertFalse(api.updateData("qa", "{\"score\":1}", "answer=?", new String[]{"5"}));
    }

    @Test
    public void deletedDataRemovesMatchingRows() {
        api.insertData("qa", null, ROW);
        assertTrue(api.deletedData("qa", "answer=?", "4"));
        assertEquals(0, api.queryData("qa", "answer", "4"));
        // A delete returns true only when a row is removed, so repeating it on the now-empty match
        // returns false.
        assertFalse(api.deletedData("qa", "answer=?", "4"));
    }

    @Test
    public void queryDataCountsRowsWhereColumnEqualsValue() {
        api.insertData("qa", null, ROW);
        // Two identical JSON rows get separate automatic ids, so the count of answer 4 is 2.
        api.insertData("qa", null, ROW);
        assertEquals(2, api.queryData("qa", "answer", "4"));
        assertEquals(0, api.queryData("qa", "answer", "5"));
    }

    @Test
    public void execSQLRunsStatement() {
        api.execSQL("create", "create table extra (id integer primary key)");
        // The new table accepts an insert at once, showing the statement ran on the manager's
        // current database.
        assertTrue(api.insertData("extra", null, "{\"id\":7}"));
    }

    @Test
    public void isHasTableFindsOnlyExistingTables() {
        QaDbManager manager = QaDbManager.getInstance();
        api.execSQL("create", "create table extra (id integer primary key)");
        assertTrue(manager.isHasTable("extra"));
        assertTrue(manager.isHasTable("qa"));
        assertFalse(manager.isHasTable("user"));
        // A null table name is expected to give false rather than throw.
        assertFalse(manager.isHasTable(null));
    }

    @Test
    public void createQaDbSwitchesToNamedDatabaseAndBack() {
        api.insertData("qa", null, ROW);
        // Switches the manager to a database named user. Switching back to qa must still find the
        // row inserted before the switch.
        api.createQaDb("user", "create table user (id integer primary key, name text)");
        assertTrue(api.insertData("user", null, "{\"name\":\"Ann\"}"));
        assertEquals(1, api.queryData("user", "name", "Ann"));
        api.createQaDb("qa", QA_SQL);
        assertEquals(1, api.queryData("qa", "answer", "4"));
    }
}
