/*
 * Uploads a list of local files to Alibaba Cloud OSS one at a time from a bound Android service. A
 * client binds, gets the instance through MyBinder, calls setListener and then startUpload, which
 * wraps each path in an OssUploadBean and hands the list to attemptUpload. attemptUpload starts
 * ossUpload on the first pending bean, and that upload's success or failure callback calls
 * attemptUpload again. The chain therefore walks the list in order until nothing is pending, then
 * passes the whole list to onFinal.
 */
package cn.evmerix.fitcooker.oss;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.evmerix.base.util.FileUtils;
import cn.evmerix.data.data.provider.user.AccountRepository;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class OssUploadsService extends Service {

    /** oss服务操作 */
    public OSS mOss;

    /**
     * Holds the most recent upload task so onCancel can stop the one in flight; each ossUpload
     * call replaces it.
     */
    public OSSAsyncTask mCurrentOssTask;

    /**
     * Goes into every object key; startUpload sets it from the logged-in account, or to "Register"
     * when no one is logged in.
     */
    public String userId;


    public void setListener(UploadListener listener) {
        this.mListener = listener;
    }

    /**
     * Must be set before startUpload, because attemptUpload and every upload callback call it
     * without a null check.
     */
    public UploadListener mListener;

    public OssUploadsService() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    /**
     * Returned by onBind so a bound client can reach this instance and call its public methods
     * directly.
     */
    public class MyBinder extends Binder {
        public OssUploadsService getService() {
            return OssUploadsService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Replaced by each startUpload call; the upload callbacks reread this field, so a new
     * startUpload redirects a running chain to the new list.
     */
    public List<OssUploadBean> mOssUploadBeanList;
    public OssUploadType mOssUploadType;

    public void startUpload(String[] pathArr, OssUploadType uploadType) {
        mOssUploadType = uploadType;
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
        mOss = new OSSClient(getApplicationContext(), "oss-cn-shenzhen.aliyuncs.com", credentialProvider);

        this.mOssUploadBeanList = new ArrayList<>();

        for (int i=0; i<pathArr.length; i++) {
            OssUploadBean bean = new OssUploadBean();
            bean.path = pathArr[i];
            mOssUploadBeanList.add(bean);
        }
        System.out.println("===========请完善下面信息，切记============");

        // The user id is read once per batch, before the first upload, so every key in the batch
        // carries the same id.
        if (AccountRepository.isLogin()) {
            userId = String.valueOf(AccountRepository.getUser().getId());
        } else {
            userId = "Register";
        }
        attemptUpload(mOssUploadBeanList);

    }

    /**
     * 递归一个文件一个文件的上传直到最后一个文件上传完成
     * @param ossUploadBeanList
     */
    public final void attemptUpload(final List<OssUploadBean> ossUploadBeanList) {
        // Scans from the start for the first bean with neither an object key nor a fail reason,
        // and starts only that one; the rest wait for its callback. If none is pending, including
        // an empty list, onFinal fires at once with successes and failures mixed.
        boolean isUploadFinished = true;
        for (int i=0; i<ossUploadBeanList.size(); i++) {
            OssUploadBean uploadBean = ossUploadBeanList.get(i);
            if (!uploadBean.isUploadSuccess() && TextUtils.isEmpty(uploadBean.failReason)) {
                ossUpload(uploadBean, i);
                isUploadFinished = false;
                break;
            }
        }
        if (isUploadFinished) {
            mListener.onFinal(ossUploadBeanList);
        }
    }

    public final void ossUpload(final OssUploadBean ossUploadBean , final int index) {
        String uploadFilePath = ossUploadBean.path;
        String fileSuffix = FileUtils.getFileSuffix(uploadFilePath);

        // The key is generated on each call, so a bean that is uploaded again gets a new key.
        final PutObjectRequest put = new PutObjectRequest("assc", getOssPathKey(mOssUploadType, fileSuffix, userId), ossUploadBean.path);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The cast comes before the division to avoid integer division: 512 of 2048 bytes
                // gives 0.25 * 100 = 25.0.
                float progress = (float) currentSize / totalSize * 100;
                Log.i("PutObject", "index:" + index +
                        "currentSize: " + currentSize + " totalSize: " + totalSize +
                        "\n progress:" + (int) progress
                );
                mListener.onProgress(index,progress);
            }
        });

        mCurrentOssTask = mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());

                // Storing the object key makes isUploadSuccess true, so the next attemptUpload
                // skips this bean.
                ossUploadBean.ossPath = request.getObjectKey();
                mListener.onSuccess(index, ossUploadBean);
                attemptUpload(mOssUploadBeanList);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    ossUploadBean.failReason = "本地异常如网络异常等";
                }
                // When both exceptions are present, this reason overwrites the client one. When
                // neither is, failReason stays empty, so the next attemptUpload picks this same
                // bean and uploads it again.
                if (serviceException != null) {
                    ossUploadBean.failReason = "服务器异常";
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                mListener.onFail(index, ossUploadBean.failReason);
                attemptUpload(mOssUploadBeanList);
            }
        });
    }

    public interface UploadListener {
        void onProgress(int index, float progress );
        void onSuccess(int index, OssUploadBean ossUploadBean);
        void onFail(int index, String reason);

        /**
         * 返回结果
         * @param ossUploadBeanList
         */
        void onFinal(List<OssUploadBean> ossUploadBeanList);
    }

    public void onCancel() {
        if (mCurrentOssTask != null) {
            mCurrentOssTask.cancel();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Joins the type word, the current day formatted as -yyyy-MM-dd-, "u", the user id, the
     * current milliseconds, a random number and the suffix. For IMAGE, user 42 and suffix jpg,
     * this gives image, then the day, then u42_<millis>_1234.jpg.
     */
    public String getOssPathKey(OssUploadType ossUploadType, String fileSuffix, String userId) {
        String type;
        switch (ossUploadType) {
            case IMAGE:
                type= "image";
                break;
            case AUDIO:
                type = "audio";
                break;
            case VIDEO:
                type = "video";
                break;
            case AVATAR:
                type = "avatar";
                break;
            default:
                type = "unknow";
                break;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("-yyyy-MM-dd-");
        String time = sdf.format(new Date());

        int randomNum = new Random().nextInt(8999) + 1000; // [0,8998] + 1000 =[1000,9998]

        String path = String.format("%s%su%s_%d_%d.%s", type, time, userId, System.currentTimeMillis(), randomNum, fileSuffix);
        System.out.print("\npath:"+path);
        return path;
    }


    public static void main(String args[]) {
    }
}
