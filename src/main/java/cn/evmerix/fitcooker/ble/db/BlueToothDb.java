/*
 * Creates the single-table SQLite database that BlueToothDao uses, at schema version 1.
 */
package cn.evmerix.fitcooker.ble.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlueToothDb extends SQLiteOpenHelper {

    public BlueToothDb(Context context) {
        super(context, "wzhBlueTooth.db", null, 1);
    }

    /**
     * Runs only when the database file does not exist yet. The column order fixes the cursor
     * indexes BlueToothDao reads: 0 id, 1 name, 2 address, 3 other name, 4 password.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 蓝牙信息的表
        db.execSQL("create table bluetooth (bluetToothId Integer primary key autoincrement," +
                "blueToothName null," +
                "blueToothAddress null," +
                "blueToothOtherName null," +
                "bluetoothPwd)");
    }

    /**
     * Called only when a higher version is passed to the constructor; it does nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
