/*
 * Creates the one database file that holds both the phoneRecipes and recipesStep tables;
 * RecipesDao and RecipesStepDao each open it through their own instance of this helper.
 */
package cn.evmerix.fitcooker.ble.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecipesDb extends SQLiteOpenHelper {

    public RecipesDb(Context context) {
        super(context, "WzhRecipes.db", null, 1);
    }

    /**
     * Both tables are created together on first open. The column positions here are the cursor
     * indexes the DAOs use: the autoincrement key is at 0 in each table, and recipesContentId is
     * at 1, which links steps to their recipe.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 本地菜谱的表
        db.execSQL("create table phoneRecipes (recipesId Integer primary key autoincrement," +
                "recipesContentId," +
                "recipesName," +
                "allTime," +
                "description," +
                "mDescriptionStep," +
                "enRecipesName," +
                "enDescription," +
                "enDescriptionStep," +
                "image," +
                "descriptionImg null)");
        // 步骤的表
        db.execSQL("create table recipesStep (stepId Integer primary key autoincrement," +
                "recipesContentId," +
                "time," +
                "temperature)");
    }

    /**
     * Called only when a higher version is passed to the constructor; it does nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
