/*
 * Stores and queries a calculation history in the SQLite table History, one row per calculation
 * holding two numeric inputs, a calculation-type text, an integer unit system and a creation date.
 * Each method opens its own database handle, runs one statement, maps the cursor to Bean_History
 * objects, a count or an id, and closes the cursor; all except getHistory also close the database.
 * The check methods count rows matching an input combination, and their ID variants return that
 * row's id, which updateHistory can take to give the row a new date.
 */
package com.solrolia.DB_Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrolia.Bean.Bean_History;
import com.solrolia.Utils.Constants;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DB_History extends SQLiteAssetHelper {

    /**
     * SQLiteAssetHelper opens the database named Constants.dbName at Constants.dbVersion, copying
     * it from the app's packaged assets on first use; that copy is where the History table first
     * comes from.
     */
    public DB_History(Context context) {
        super(context, Constants.dbName, null, Constants.dbVersion);
    }

    /**
     * The Log.d calls only trace the bean's values. The row is then written without HistoryID, so
     * SQLite assigns the next AUTOINCREMENT id.
     */
    public void insertHistory(Bean_History bean) {

        Log.d("Data::1::", "" + bean.getCreatedDate());
        Log.d("Data::2::", "" + bean.getInputOne());
        Log.d("Data::3::", "" + bean.getInputTwo());
        Log.d("Data::4::", "" + bean.getCalculationType());
        Log.d("Data::5::", "" + bean.getUnitSystem());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("CreatedDate", bean.getCreatedDate());
        contentValues.put("InputOne", bean.getInputOne());
        // The second input goes into the column spelled InputTow. That spelling matches the schema
        // in clearHistory and every read in this class, so renaming it in only one place would
        // lose the value.
        contentValues.put("InputTow", bean.getInputTwo());
        contentValues.put("CalculationType", bean.getCalculationType());
        contentValues.put("UnitSystem", bean.getUnitSystem());
        db.insert("History", null, contentValues);
        db.close();
    }

    /**
     * Changes only CreatedDate of the row whose HistoryID equals the given text, which is bound as
     * a parameter. Since the lists sort by createdDate DESC, a later date moves that row to the
     * front. An unknown id changes nothing.
     */
    public void updateHistory(Bean_History bean, String HistoryID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cntval = new ContentValues();
        cntval.put("CreatedDate", bean.getCreatedDate());
        db.update("History", cntval, "HistoryID = ?", new String[]{HistoryID});
        db.close();
    }

    public ArrayList<Bean_History> selectAllHistory() {
        ArrayList<Bean_History> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Newest first; CreatedDate is stored as "yyyy/MM/dd HH:mm:ss" text, which sorts by time.
        Cursor cursor = db.rawQuery("select * from History order by createdDate DESC", null);
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list
        // comes back.
        if (cursor.moveToFirst()) {
            do {
                Bean_History bean = new Bean_History();
                bean.setHistoryID(cursor.getInt(cursor.getColumnIndex("HistoryID")));
                bean.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
                bean.setInputOne(cursor.getDouble(cursor.getColumnIndex("InputOne")));
                bean.setInputTwo(cursor.getDouble(cursor.getColumnIndex("InputTow")));
                bean.setCalculationType(cursor.getString(cursor.getColumnIndex("CalculationType")));
                bean.setUnitSystem(cursor.getInt(cursor.getColumnIndex("UnitSystem")));
                arrayList.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Returns only rows whose CalculationType equals type, newest first. A null type becomes the
     * text "null" through String.valueOf, so it matches only rows that hold that exact text.
     */
    public ArrayList<Bean_History> getHistory(String type) {

        ArrayList<Bean_History> historicalList = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("Select * from History " + " where CalculationType = ?"
                + "" + " order by createdDate DESC", new String[]{String.valueOf(type)});
        cursor.moveToFirst();
        // The loop runs getCount() times, so an empty result gives zero passes and reads no
        // columns.
        for (int i = 0; i < cursor.getCount(); i++) {
            Bean_History bean = new Bean_History();
            bean.setHistoryID(cursor.getInt(cursor.getColumnIndex("HistoryID")));
            bean.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
            bean.setInputOne(cursor.getDouble(cursor.getColumnIndex("InputOne")));
            bean.setInputTwo(cursor.getDouble(cursor.getColumnIndex("InputTow")));
            bean.setCalculationType(cursor.getString(cursor.getColumnIndex("CalculationType")));
            bean.setUnitSystem(cursor.getInt(cursor.getColumnIndex("UnitSystem")));
            historicalList.add(bean);
            cursor.moveToNext();
        }
        cursor.close();
        return historicalList;
    }

    /**
     * When no row has this id, the returned bean keeps its defaults: id 0, null type and date,
     * inputs 0.0, unit system 0.
     */
    public Bean_History selectByID(int id) {
        Bean_History bean = new Bean_History();
        SQLiteDatabase db = this.getReadableDatabase();
        // The int is joined into the SQL text, e.g. id 7 gives "where HistoryID=7". Only the first
        // matching row is read.
        Cursor cursor = db.rawQuery("select * from History where HistoryID=" + id, null);
        if (cursor.moveToFirst()) {
            bean.setHistoryID(cursor.getInt(cursor.getColumnIndex("HistoryID")));
            bean.setCreatedDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
            bean.setInputOne(cursor.getDouble(cursor.getColumnIndex("InputOne")));
            bean.setInputTwo(cursor.getDouble(cursor.getColumnIndex("InputTow")));
            bean.setCalculationType(cursor.getString(cursor.getColumnIndex("CalculationType")));
            bean.setUnitSystem(cursor.getInt(cursor.getColumnIndex("UnitSystem")));
        }
        cursor.close();
        db.close();
        return bean;
    }

    /**
     * When no row has this id, the statement still succeeds and nothing changes.
     */
    public void deleteByID(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from History where HistoryID=" + id);
        db.close();
    }

    /**
     * Deletes every row of one calculation type, e.g. "P", and leaves rows of other types in
     * place.
     */
    public void clearHis(String cal_Type) {
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("delete:2", "" + cal_Type);
        db.delete("History", "CalculationType =?", new String[]{cal_Type});
        db.close();
    }

    /**
     * Empties the whole history by dropping and recreating the table, so the table must exist,
     * because DROP TABLE without IF EXISTS raises an error. The new schema has to keep the column
     * names the other methods read, including InputTow.
     */
    public void clearHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE History");
        db.execSQL("CREATE TABLE History (HistoryID INTEGER PRIMARY KEY ASC ON CONFLICT REPLACE AUTOINCREMENT, " +
                "InputOne DOUBLE, InputTow DOUBLE, CalculationType VARCHAR (5), CreatedDate DATETIME,UnitSystem INTEGER)");

        db.close();
    }

    /**
     * Counts rows of type P whose InputOne equals P exactly and whose UnitSystem equals sys. The
     * double is joined in as Java text: 101.325 gives "InputOne = 101.325", and 0.0001 gives
     * "1.0E-4", which SQLite still reads as a number.
     */
    public int checkHistoryP(double P,int sys) {
        SQLiteDatabase db = this.getReadableDatabase();
        // No column is named "P", so SQLite reads the double-quoted text as a string literal. LIKE
        // without wildcards then acts as a case-insensitive equality.
        String query = "select count(HistoryID) from History where InputOne = " + P + " AND CalculationType like \"P\""+" AND UnitSystem = "+sys;
        Cursor cursor = db.rawQuery(query, null);
        int count=0;
        if (cursor.moveToFirst()) {
            do {
                // An aggregate without GROUP BY yields exactly one row, so the loop runs once. The
                // value is read under the name SQLite gives the unaliased expression,
                // "count(HistoryID)".
                count = cursor.getInt(cursor.getColumnIndex("count(HistoryID)"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Same as checkHistoryP, for rows of type T.
     */
    public int checkHistoryT(double T,int sys) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select count(HistoryID) from History where InputOne = " + T + " AND CalculationType like \"T\""+" AND UnitSystem = "+sys;

        Cursor cursor = db.rawQuery(query, null);
        int count=0;
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(cursor.getColumnIndex("count(HistoryID)"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Counts P,T rows whose InputOne equals P and whose InputTow equals T in unit system sys.
     */
    public int checkHistoryPT(double P, double T,int sys) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select count(HistoryID) from History where InputOne = " + P + " AND InputTow = " + T + " AND CalculationType like \"P,T\""+" AND UnitSystem = "+sys;

        Cursor cursor = db.rawQuery(query, null);
        int count=0;
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(cursor.getColumnIndex("count(HistoryID)"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * X is multiplied by 100 before comparing, so a row matches only if InputTow holds X times
     * 100; e.g. X 0.5 is compared as 50.0.
     */
    public int checkHistoryPX(double P, double X,int sys) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select count(HistoryID) from History where InputOne = " + P + " AND InputTow = " + X*100 + " AND CalculationType like \"P,X\""+" AND UnitSystem = "+sys;

        Cursor cursor = db.rawQuery(query, null);
        int count=0;
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(cursor.getColumnIndex("count(HistoryID)"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Same as checkHistoryPX, for T,X rows, with T in InputOne.
     */
    public int checkHistoryTX(double T, double X,int sys) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select count(HistoryID) from History where InputOne = " + T + " AND InputTow = " + X*100 + " AND CalculationType like \"T,X\""+" AND UnitSystem = "+sys;

        Cursor cursor = db.rawQuery(query, null);
        int count=0;
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(cursor.getColumnIndex("count(HistoryID)"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Returns the HistoryID of a matching P row, or 0 when none matches. The loop overwrites ID on
     * each row, so if several match, the last one visited wins, and the query sets no order for
     * them.
     */
    public int checkHistoryPID(double P,int sys) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select HistoryID from History where InputOne = " + P + " AND CalculationType like \"P\""+" AND UnitSystem = "+sys;
        Cursor cursor = db.rawQuery(query, null);
        int ID=0;
        if (cursor.moveToFirst()) {
            do {
                ID = cursor.getInt(cursor.getColumnIndex("HistoryID"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ID;
    }

    /**
     * Same as checkHistoryPID, for rows of type T.
     */
    public int checkHistoryTID(double T,int sys) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select HistoryID from History where InputOne = " + T + " AND CalculationType like \"T\""+" AND UnitSystem = "+sys;
        Cursor cursor = db.rawQuery(query, null);
        int ID=0;
        if (cursor.moveToFirst()) {
            do {
                ID = cursor.getInt(cursor.getColumnIndex("HistoryID"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ID;
    }

    /**
     * Id form of checkHistoryPT; a result of 0 means no row has this pair in this unit system.
     */
    public int checkHistoryPTID(double P, double T,int sys) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select HistoryID from History where InputOne = " + P + " AND InputTow = " + T + " AND CalculationType like \"P,T\""+" AND UnitSystem = "+sys;

        Cursor cursor = db.rawQuery(query, null);
        int ID=0;
        if (cursor.moveToFirst()) {
            do {
                ID = cursor.getInt(cursor.getColumnIndex("HistoryID"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ID;
    }

    /**
     * Id form of checkHistoryPX, with X scaled by 100 the same way, e.g. 0.25 is compared as 25.0.
     */
    public int checkHistoryPXID(double P, double X,int sys) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select HistoryID from History where InputOne = " + P + " AND InputTow = " + (X*100) + " AND CalculationType like \"P,X\""+" AND UnitSystem = "+sys;

        Cursor cursor = db.rawQuery(query, null);
        int ID=0;
        if (cursor.moveToFirst()) {
            do {
                ID = cursor.getInt(cursor.getColumnIndex("HistoryID"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ID;
    }

    /**
     * Id form of checkHistoryTX, returning 0 when nothing matches.
     */
    public int checkHistoryTXID(double T, double X,int sys) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select HistoryID from History where InputOne = " + T + " AND InputTow = " + (X*100) + " AND CalculationType like \"T,X\""+" AND UnitSystem = "+sys;

        Cursor cursor = db.rawQuery(query, null);
        int ID=0;
        if (cursor.moveToFirst()) {
            do {
                ID = cursor.getInt(cursor.getColumnIndex("HistoryID"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ID;
    }

}
