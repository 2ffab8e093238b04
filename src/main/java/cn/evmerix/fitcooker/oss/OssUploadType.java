/*
 * Selects the leading word of each generated upload object key.
 */
package cn.evmerix.fitcooker.oss;

public enum  OssUploadType {
    IMAGE,
    AUDIO,
    VIDEO,
    AVATAR,
}
