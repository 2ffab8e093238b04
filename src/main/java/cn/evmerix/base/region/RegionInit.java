/*
 * Records the database path in DB_FILE on every call, and copies the asset only when no file is
 * there yet.
 */
package cn.evmerix.base.region;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the region database out of the assets into the app's database folder, once.
 */
public class RegionInit {

    public static final String DB_NAME = "region.db";
    public static String DB_FILE;

    public static void init(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        DB_FILE = file.getAbsolutePath();
        if (file.exists()) return;
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The partial copy is removed so that the next init() sees no file and copies again
            // instead of keeping a broken database.
            file.delete();
        }
    }
}
