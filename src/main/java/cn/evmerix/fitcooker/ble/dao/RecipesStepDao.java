/*
 * Stores and loads per-recipe cooking steps, each a time and temperature pair, in the recipesStep
 * table of the database shared with RecipesDao. Steps are tied to a recipe only by
 * recipesContentId. saveStep appends one row, deleteStep removes all rows for an id, and
 * findRecipesSteps returns them as ElectricCookerStep objects.
 */
package cn.evmerix.fitcooker.ble.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evmerix.fitcooker.ble.bean.ElectricCookerStep;
import cn.evmerix.fitcooker.ble.db.RecipesDb;

import java.util.ArrayList;
import java.util.List;

public class RecipesStepDao {

    public RecipesDb db;

    public RecipesStepDao(Context context) {
        db = new RecipesDb(context);
    }

    public void saveStep(String recipesContentId, String time, String temperature) {
        SQLiteDatabase database = db.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("recipesContentId", recipesContentId);
        contentValues.put("time", time);// 时间
        contentValues.put("temperature", temperature);// 温度
        // Each call adds a row, so saving a recipe's steps again without calling deleteStep first
        // doubles them.
        database.insert("recipesStep", null, contentValues);

    }

    public void deleteStep(String id) {
        SQLiteDatabase database = db.getWritableDatabase();

        database.delete("recipesStep", "recipesContentId=?", new String[]{id});

    }

    public List<ElectricCookerStep> findRecipesSteps(String id) {
        SQLiteDatabase database = db.getReadableDatabase();
        List<ElectricCookerStep> electricCookerSteps = new ArrayList<>();
        String sql = "select * from recipesStep Where recipesContentId=?";
        // Rows come back with no ORDER BY. Index 0 (stepId) is not read, so each step's id field
        // holds the recipe id, not a step number. An unknown id yields an empty list.
        Cursor cursor = database.rawQuery(sql, new String[]{id});
        while (cursor.moveToNext()) {
            String recipesContentId = cursor.getString(1);
            String time = cursor.getString(2);
            String temperature = cursor.getString(3);
            ElectricCookerStep electricCookerStep = new ElectricCookerStep();
            electricCookerStep.id = recipesContentId;
            electricCookerStep.timeTotal = time;
            electricCookerStep.temperature = temperature;
            electricCookerSteps.add(electricCookerStep);
        }
        return electricCookerSteps;
    }
}
