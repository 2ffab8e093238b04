package cn.evmerix.base.util;

public class FileUtils {

    /**
     * The extension without the dot ("a/b.jpg" gives "jpg"), "" when there is none.
     */
    public static String getFileSuffix(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) return "";
        return path.substring(dot + 1);
    }
}
