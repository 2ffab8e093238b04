package cn.evmerix.fitcooker.bean;

/**
 * Cell of the photo grid of CommunityRVHolder; the grid reads its photos from a path list, so a
 * cell carries no data.
 */
public class AlbumBean {

}
