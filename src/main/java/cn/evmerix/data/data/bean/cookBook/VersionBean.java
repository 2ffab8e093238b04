package cn.evmerix.data.data.bean.cookBook;

/**
 * The newest firmware of a device type; versionAddress is the file to download.
 */
public class VersionBean {
    public String versionAddress;

    public String getVersionAddress() {
        return versionAddress;
    }
}
