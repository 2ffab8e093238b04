/*
 * Stores paired Bluetooth device records in the bluetooth table of the database opened through
 * BlueToothDb, and reads them back by MAC address or in pages. Each method first fetches a
 * readable or writable handle from the helper into the shared database field, then runs one SQL
 * statement. Nothing is cached between calls. Lookups, updates and deletes find rows by address,
 * except deleteById, which uses the autoincrement id. Cursor reads use fixed column positions, so
 * they depend on the column order declared in BlueToothDb.onCreate.
 */
package cn.evmerix.fitcooker.ble.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evmerix.fitcooker.ble.bean.DevicesInfoBean;
import cn.evmerix.fitcooker.ble.db.BlueToothDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙 Dao
 *
 */

public class BlueToothDao {

    /**
     * Helper that creates and opens the database file; it is built once per DAO instance.
     */
    public BlueToothDb db;
    /**
     * Handle from the most recent call; every method overwrites it before use, so no method relies
     * on an earlier call having opened it.
     */
    public SQLiteDatabase database;

    public BlueToothDao(Context context) {
        db = new BlueToothDb(context);
    }

    /**
     * 存储蓝牙信息
     */
    public void save(String blueToothName, String blueToothAddress, String blueToothOtherName, String bluetoothPwd) {
        database = db.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // 蓝牙名字
        contentValues.put("blueToothName", blueToothName);
        // 蓝牙地址
        contentValues.put("blueToothAddress", blueToothAddress);
        // 修改后的的其它用户的蓝牙
        contentValues.put("blueToothOtherName", blueToothOtherName);
        contentValues.put("bluetoothPwd", bluetoothPwd);
        // No existence check is made, so saving one address twice gives two rows; find can be
        // called first to avoid that. bluetToothId is not supplied, so autoincrement assigns it.
        database.insert("bluetooth", null, contentValues);
    }

    /**
     * Returns true when at least one row has this address, because moveToFirst only succeeds on a
     * non-empty result.
     */
    public boolean find(String blueToothAddress) {
        database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from bluetooth where blueToothAddress=?", new String[]{blueToothAddress});
        if (cursor.moveToFirst()) {//判断光标是否跳到了第一个，若是则表示有查询结果
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public String findLinkBluetoothPwd(String blueToothAddress) {
        database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from bluetooth where blueToothAddress=?", new String[]{blueToothAddress});

        if (cursor.moveToFirst()) {//判断光标是否跳到了第一个，若是则表示有查询结果
            // Index 4 is bluetoothPwd in the table (0 id, 1 name, 2 address, 3 other name). If
            // several rows share the address, only the first returned row is used.
            String bluetoothPwd = cursor.getString(4);
            cursor.close();
            return bluetoothPwd;
        }
        cursor.close();
        // An empty string, not null, marks an address with no stored row.
        return "";
    }

    /**
     * 根据蓝牙盒子的 MAC 地址将其删除
     */
    public void delete(String blueToothAddress) {
        database = db.getWritableDatabase();
        // Removes every row with this address; an unknown address deletes nothing and raises no
        // error.
        database.execSQL("delete from bluetooth where blueToothAddress=?", new Object[]{blueToothAddress});
    }

    /**
     * 根据蓝牙盒子的 ID 将其删除
     */
    public void deleteById(int bluetoothId) {
        database = db.getWritableDatabase();
        database.execSQL("delete from bluetooth where bluetToothId=?", new Object[]{bluetoothId});
    }

    public List<DevicesInfoBean> findDeviceInfos(int start, int pageSize) {
        List<DevicesInfoBean> devicesInfos = new ArrayList<>();
        database = db.getReadableDatabase();
        String sql = "select * from bluetooth limit ?,?";
        // rawQuery binds only strings, so the numbers go in as text. LIMIT ?,? means offset then
        // count: start 20 and pageSize 10 yield at most the 21st to 30th rows. With no ORDER BY,
        // which rows those are follows the order SQLite returns them.
        Cursor cursor = database.rawQuery(sql, new String[]{start + "", pageSize + ""});
        // Index 0, the id, is not read; the bean gets the four stored text fields, and a null
        // column gives a null field.
        while (cursor.moveToNext()) {
            String name = cursor.getString(1); // 蓝牙名字
            String address = cursor.getString(2); // 蓝牙 MAC 地址
            String otherName = cursor.getString(3);
            String password = cursor.getString(4);
            DevicesInfoBean devicesInfo = new DevicesInfoBean();
            devicesInfo.setBlueName(name);
            devicesInfo.setBlueAddress(address);
            devicesInfo.setBlueOtherName(otherName);
            devicesInfo.setBluetoothPwd(password);
            devicesInfos.add(devicesInfo);
        }
        cursor.close();
        return devicesInfos;
    }

    public List<DevicesInfoBean> findDeviceInfos() {
        List<DevicesInfoBean> devicesInfos = new ArrayList<>();
        database = db.getReadableDatabase();
        String sql = "select * from bluetooth";
        // Same mapping as the paged version, but over the whole table; an empty table gives an
        // empty list.
        Cursor cursor = database.rawQuery(sql, new String[]{});
        while (cursor.moveToNext()) {
            String name = cursor.getString(1); // 蓝牙名字
            String address = cursor.getString(2); // 蓝牙 MAC 地址
            String otherName = cursor.getString(3);
            String password = cursor.getString(4);
            DevicesInfoBean devicesInfo = new DevicesInfoBean();
            devicesInfo.setBlueName(name);
            devicesInfo.setBlueAddress(address);
            devicesInfo.setBlueOtherName(otherName);
            devicesInfo.setBluetoothPwd(password);
            devicesInfos.add(devicesInfo);
        }
        cursor.close();
        return devicesInfos;
    }

    /**
     * 修改其它使用有该用户蓝牙手机的蓝牙名字
     */
    public void updateOtherBlueToothName(String blueToothAddress, String blueToothOtherName) {
        database = db.getWritableDatabase();
        // Changes the alias on all rows with this address. SQLite table names are
        // case-insensitive, so blueTooth refers to the bluetooth table.
        database.execSQL("update blueTooth set blueToothOtherName=? where blueToothAddress=?", new Object[]{blueToothOtherName, blueToothAddress});
    }

    public String findThisBlueToothName(String blueToothAddress) {
        String blueToothName = null;
        database = db.getReadableDatabase();
        // Only one column is selected, so it sits at index 0. Null comes back when no row matches
        // or when the stored alias is null.
        Cursor cursor = database.rawQuery("select blueToothOtherName from blueTooth where blueToothAddress=?", new String[]{blueToothAddress});
        if (cursor.moveToFirst()) {//判断光标是否跳到了第一个，若是则表示有查询结果
            blueToothName = cursor.getString(0);
        }
        cursor.close();
        return blueToothName;
    }
}
