/*
 * Opens the SQLite file named by RegionInit.DB_FILE as soon as the helper is constructed, and
 * keeps one connection in database that every query reads until closeDatabase releases it. Rows of
 * the region table form a tree through region_id. getRegionBeans returns a node's children, and
 * getProvinceRegionBeans asks for the children of 0. The two single-row lookups match by name or
 * by id. Each query copies id, region_id and name into RegionBean through setI, setP and setN.
 */
package cn.evmerix.base.region;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取省市区数据
 */
public class RegionDataHelper {
    

    
    /**
     * 省市区区域表
     */
    public static final String REGION_TABLE_NAME="region";
    /**
     * 省市区表 id
     */
    public static final String REGION_KEY_ID="id";
    /**
     * 省市区表 父元素id
     */
    public static final String REGION_KEY_PID="region_id";
    /**
     * 省市区表 名称
     */
    public static final String REGION_KEY_NAME="name";

    /**
     * 省市区表 指定显示顺序
     */
    public static final String REGION_KEY_ORDER="listorder";

    /**
     * 省市区表 类型
     */
    public static final String REGION_KEY_TYPE="type";

    /**
     * Shared connection assigned by openDatabase(); it stays open across calls and must not be
     * queried after closeDatabase().
     */
    public SQLiteDatabase database;
    
    /**
     * Opens the connection at once, so any query method can be called right after construction.
     */
    public RegionDataHelper(Context context) {

        openDatabase();
    }
    /**
     * 打开数据库
     */
    public void openDatabase() {
        database = this.openDatabase(RegionInit.DB_FILE);
    }

    /**
     * 获取数据库对象
     * @param dbfile 需要打开的数据库路径
     * @return 数据库对象的引用
     */
    public final SQLiteDatabase openDatabase(String dbfile) {   
        // openOrCreateDatabase creates an empty file if the path does not exist, so the "region"
        // table must already be in the file at RegionInit.DB_FILE.
        return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
    }    
   
    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        this.database.close();
    }
    
    /**
     * 根据pid获取省市区列表
     * @param pid
     * @return
     */
    public List<RegionBean> getRegionBeans(int pid){
        List<RegionBean> beans=new ArrayList<>();
        String[] columns={REGION_KEY_ID,REGION_KEY_PID,REGION_KEY_NAME};
        // The pid is concatenated into the selection, so pid 0 gives region_id=0 and returns the
        // top-level rows. No ORDER BY is passed, so rows come back in whatever order SQLite
        // returns them.
        String selection=REGION_KEY_PID+"="+pid;
        Cursor cursor=database.query( REGION_TABLE_NAME,
                columns,selection,null, null, null, null);
        RegionBean bean;
        while (cursor.moveToNext()){
            bean=new RegionBean();
            bean.setI(cursor.getInt(0));
            bean.setP(cursor.getInt(1));
            bean.setN(cursor.getString(2));
            beans.add(bean);
        }
        cursor.close();
        return beans;
    }

    /**
     * 根据区域名称获取该区域信息
     * @param name
     * @return
     */
    public RegionBean getIdFromName(String name){
        String[] columns={REGION_KEY_ID,REGION_KEY_PID,REGION_KEY_NAME};
        String selection=REGION_KEY_NAME+"=?";
        Cursor cursor=database.query( REGION_TABLE_NAME,
                columns,selection,new String[]{String.valueOf(name)}, null, null, null);
        // If several rows share the name, the loop overwrites the same bean and the last row wins.
        // With no match, the freshly created RegionBean is returned unfilled rather than null.
        RegionBean bean=new RegionBean();
        while (cursor.moveToNext()){

            bean.setI(cursor.getInt(0));
            bean.setP(cursor.getInt(1));
            bean.setN(cursor.getString(2));

        }
        cursor.close();
        return bean;
    }

    /**
     *     根据id获取指定区域信息
     * @param id
     * @return
     */
    public RegionBean getRegionFromId(int id){
        String[] columns={REGION_KEY_ID,REGION_KEY_PID,REGION_KEY_NAME};
        String selection=REGION_KEY_ID+"='"+id+"'";
        Cursor cursor=database.query( REGION_TABLE_NAME,
                columns,selection,null, null, null, null);
        // Same pattern as the name lookup: no matching id yields an unfilled bean, never null, so
        // a null check cannot detect a missing region.
        RegionBean bean=new RegionBean();
        while (cursor.moveToNext()){
            bean.setI(cursor.getInt(0));
            bean.setP(cursor.getInt(1));
            bean.setN(cursor.getString(2));

        }
        cursor.close();
        return bean;
    }

    /**
     * 获取省份列表
     * @return
     */
    public List<RegionBean> getProvinceRegionBeans(){
        return getRegionBeans(0);
    }


}
