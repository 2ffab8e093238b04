/*
 * Tracks one file's upload: its local path, then either the stored object key or a failure reason.
 */
package cn.evmerix.fitcooker.oss;

import android.text.TextUtils;

public class OssUploadBean {
    public String path;
    public String ossPath;
    public String failReason;

    public boolean isUploadSuccess() {
        return !TextUtils.isEmpty(ossPath);
    }
}
