/*
 * Keeps recipes saved on the phone in the phoneRecipes table of the database built by RecipesDb.
 * It saves one row per call, checks for and deletes rows by recipe content id, and reads rows back
 * as RecipesMsgInfo objects. Each method opens its own handle from the shared helper and runs one
 * statement. Reads use fixed cursor positions that follow the column order in RecipesDb.onCreate,
 * with index 0 being the autoincrement recipesId. Cooking steps live in a separate table handled
 * by RecipesStepDao and are linked only through recipesContentId.
 */
package cn.evmerix.fitcooker.ble.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evmerix.fitcooker.ble.bean.RecipesMsgInfo;
import cn.evmerix.fitcooker.ble.db.RecipesDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地菜谱 Dao
 */

public class RecipesDao {

    /**
     * Helper for the recipe database file; RecipesStepDao builds its own instance of the same
     * helper class.
     */
    public RecipesDb db;

    public RecipesDao(Context context) {
        db = new RecipesDb(context);
    }

    /**
     * Parameter order differs from column order. stepDescription goes to mDescriptionStep, and
     * findRecipes() reads it back from index 5.
     */
    public void saveRecipes(String recipesContentId, String recipesName, String allTime, String description, String stepDescription, String enRecipesName, String enDescription, String enStepDescription, String imageUrl, String detailImgUrl) {
        // All ten values are stored as given and the row gets a new recipesId. Nothing here
        // prevents two rows with the same recipesContentId; findSame can detect one beforehand.
        SQLiteDatabase database = db.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // 菜谱ID
        contentValues.put("recipesContentId", recipesContentId);
        // 菜名
        contentValues.put("recipesName", recipesName);
        // 烹饪总时长
        contentValues.put("allTime", allTime);
        // 菜谱描述
        contentValues.put("description", description);
        // 步骤描述
        contentValues.put("mDescriptionStep", stepDescription);

        // 英文菜名
        contentValues.put("enRecipesName", enRecipesName);
        // 英文菜谱描述
        contentValues.put("enDescription", enDescription);
        // 英文步骤描述
        contentValues.put("enDescriptionStep", enStepDescription);
        // 菜谱图片
        contentValues.put("image", imageUrl);
        // 详情图片
        contentValues.put("descriptionImg", detailImgUrl);

        database.insert("phoneRecipes", null, contentValues);
    }

    public boolean findSame(String recipesContentId) {
        SQLiteDatabase database = db.getReadableDatabase();
        // One matching row is enough for moveToFirst to succeed and the method to return true.
        Cursor cursor = database.rawQuery("select * from phoneRecipes where recipesContentId=?", new String[]{recipesContentId});
        if (cursor.moveToFirst()) {//判断光标是否跳到了第一个，若是则表示有查询结果
            return true;
        }
        return false;
    }

    public void deleteRecipes(String recipesContentId) {
        SQLiteDatabase database = db.getWritableDatabase();
        // Removes only the recipe rows. Steps stored under the same id in recipesStep remain until
        // RecipesStepDao.deleteStep is called with that id.
        database.execSQL("delete from phoneRecipes where recipesContentId=?", new String[]{recipesContentId});
    }

    public List<RecipesMsgInfo> findRecipes(int start, int pageSize) {
        SQLiteDatabase database = db.getReadableDatabase();
        List<RecipesMsgInfo> recipesMsgInfos = new ArrayList<>();
        String sql = "select * from phoneRecipes limit ?,?";
        // Offset then count, bound as text: start 0 with pageSize 15 returns the first 15 rows in
        // SQLite's return order.
        Cursor cursor = database.rawQuery(sql, new String[]{start + "", pageSize + ""});
        while (cursor.moveToNext()) {
            String recipesContentId = cursor.getString(1);
            String recipesName = cursor.getString(2);
            // List pages fill only id and menuName. The object's other fields keep their defaults,
            // so the full findRecipes() is needed for details.
            RecipesMsgInfo recipesMsgInfo = new RecipesMsgInfo();
            recipesMsgInfo.id = recipesContentId;
            recipesMsgInfo.menuName = recipesName;
            recipesMsgInfos.add(recipesMsgInfo);
        }
        cursor.close();
        return recipesMsgInfos;
    }

    public List<RecipesMsgInfo> findRecipes() {
        SQLiteDatabase database = db.getReadableDatabase();
        List<RecipesMsgInfo> recipesMsgInfos = new ArrayList<>();
        String sql = "select * from phoneRecipes";
        Cursor cursor = database.rawQuery(sql, new String[]{});
        while (cursor.moveToNext()) {
            String recipesContentId = cursor.getString(1);
            String recipesName = cursor.getString(2);
            String allTime = cursor.getString(3);
            String description = cursor.getString(4);
            // Index 5 is mDescriptionStep, written from the stepDescription argument of
            // saveRecipes. Indexes 6 to 10 are the English fields and the two image values, in
            // table order.
            String descriptionStep = cursor.getString(5);
            String enRecipesName = cursor.getString(6);
            String enDescription = cursor.getString(7);
            String enDescriptionStep = cursor.getString(8);
            String image = cursor.getString(9);
            String descriptionImg = cursor.getString(10);
            RecipesMsgInfo recipesMsgInfo = new RecipesMsgInfo();
            recipesMsgInfo.id = recipesContentId;
            recipesMsgInfo.menuName = recipesName;
            recipesMsgInfo.timeNum = allTime;
            recipesMsgInfo.description = description;
            recipesMsgInfo.enMenuName = enRecipesName;
            recipesMsgInfo.enDescription = enDescription;
            recipesMsgInfo.enStep = enDescriptionStep;
            recipesMsgInfo.step = descriptionStep;
            recipesMsgInfo.image = image;
            recipesMsgInfo.dImg = descriptionImg;
            recipesMsgInfos.add(recipesMsgInfo);
        }
        cursor.close();
        return recipesMsgInfos;
    }

}
