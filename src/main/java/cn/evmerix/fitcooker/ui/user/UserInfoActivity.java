/*
 * Shows the signed-in user's avatar, nickname and email, and lets each of them be changed.
 * onCreate builds the views, binds OssUploadsService, registers on EventBus, then fills the fields
 * from AccountRepository.getUser(). Nickname and email edits go through child screens started for
 * a result, and they end in UserInfoUpdateService.start. A picked avatar is shown as a circle and
 * uploaded through the bound service, and its storage path is then sent the same way. onDestroy
 * undoes the bind and the registration made in initView.
 */
package cn.evmerix.fitcooker.ui.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.post.PostUserBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.event.UserInfoUpdateEven;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;
import cn.evmerix.fitcooker.oss.OssUploadBean;
import cn.evmerix.fitcooker.oss.OssUploadType;
import cn.evmerix.fitcooker.oss.OssUploadsService;
import cn.evmerix.fitcooker.service.UserInfoUpdateService;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.ui.user.account.ChangMailActivity;
import cn.evmerix.fitcooker.ui.user.account.ChangeNameActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseHeadActivity implements View.OnClickListener{


    /**
     * Launcher that passes no extras, since the screen reads everything it shows from
     * AccountRepository.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    /**
     * Assigned by conn.onServiceConnected once the asynchronous bind from initView completes; the
     * avatar upload in onActivityResult calls it.
     */
    public OssUploadsService mOssUploadsService;

    public RelativeLayout rlMyHead;
    public CircleImageView civMyHead;
    public RelativeLayout rlMyNick;
    /**
     * These are display-only TextViews. onClick reads their text to seed the edit screens, and
     * onActivityResult writes the edited values back.
     */
    public TextView etMyNick;
    public RelativeLayout rlMyMail;
    public TextView etMyMail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before initListener and setUserInfo, because both use the view fields
        // it assigns.
        initView();
        initHead();
        initListener();
        setUserInfo();
    }

    public final void initView() {
        // The layout must be set before any findViewById call, or every lookup would return null.
        setContentView(R.layout.activity_userinfo);
        rlMyHead = findViewById(R.id.rl_my_head);
        civMyHead = findViewById(R.id.civ_my_head);
        rlMyNick = findViewById(R.id.rl_my_nick);
        etMyNick = findViewById(R.id.et_my_nick);
        rlMyMail = findViewById(R.id.rl_my_mail);
        etMyMail = findViewById(R.id.et_my_mail);

        Intent serviceOss = new Intent(this, OssUploadsService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the bound instance only
        // arrives later through conn.
        bindService(serviceOss, conn, Context.BIND_AUTO_CREATE);

        // Lets onMessage receive UserInfoUpdateEven; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.title_my));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public final void initListener() {
        // All three rows share this activity's onClick, which tells them apart by view id.
        rlMyHead.setOnClickListener(this);
        rlMyNick.setOnClickListener(this);
        rlMyMail.setOnClickListener(this);
    }

    public final void setUserInfo() {
        // Takes the stored account as it is; the avatar value goes to ImageLoaderHelper, which
        // draws it into the circular view.
        UserLinkBean userLinkBean = AccountRepository.getUser();
        //用户昵称
        etMyNick.setText(userLinkBean.nickName);
        //邮箱
        etMyMail.setText(userLinkBean.email);

        //加载头像
        ImageLoaderHelper.loadAvatar(this, userLinkBean.avatar, civMyHead);

        System.out.println("url-->" + userLinkBean.avatar);
    }

    /**
     * When the bind completes, the IBinder is cast to OssUploadsService.MyBinder to reach the
     * service, and a listener is installed. That listener's onFinal turns a finished upload into
     * an avatar update.
     */
    public ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OssUploadsService.MyBinder binder = (OssUploadsService.MyBinder) service;
            mOssUploadsService = binder.getService();
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                @Override
                public void onFinal(List<OssUploadBean> ossPaths) {
                    // Only the first uploaded entry is used, which matches the picker's
                    // single-image setting (maxNum 1, multiSelect false).
                    String ossPath = ossPaths.get(0).ossPath;
                    System.out.println("oss-->" + ossPath);

                    // Only avatar is assigned on this PostUserBean; nickname and email stay unset
                    // in this request.
                    PostUserBean userBean = new PostUserBean();
                    userBean.avatar = ossPath;

                    // The update is keyed by the stored user id; the update service's later
                    // UserInfoUpdateEven is what closes the progress dialog.
                    UserInfoUpdateService.start(UserInfoActivity.this, userBean, AccountRepository.getUser().id);

                }

                @Override
                public void onSuccess(int code, OssUploadBean ossPath) {
                    // Per-file success and progress callbacks only log; the UI reacts only in
                    // onFinal and onFail.
                    System.out.println("onSuccess index:" + code + "\n" + GsonUtil.objectToJson(ossPath));
                }

                @Override
                public void onProgress(int index, float progress) {
                    System.out.println("index:" + index + "\nprogress:" + progress);

                }

                @Override
                public void onFail(int index, final String info) {
                    System.out.println("onFail index:" + index + "\ninfo:" + info);
                    // Called on the upload's thread; the toast and the dialog belong to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.ShowToast(info, UserInfoActivity.this);
                            dismissProgressDialog();
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Closes the progress dialog opened when an avatar is picked, once the update service posts
     * its event; a failed upload closes it in onFail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserInfoUpdateEven even){
        dismissProgressDialog();
    }

    //    头像选择器加载器
    public ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            // The image picker calls this to draw each candidate path into its grid ImageView.
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    };

    //    头像选择器配置
    public ImgSelConfig config = new ImgSelConfig.Builder(MyApp.getInstance(), loader)
            // 是否多选
            .multiSelect(false)
            // 确定按钮背景色
            .btnBgColor(Color.WHITE)
            // 确定按钮文字颜色
            .btnTextColor(Color.parseColor("#010101"))
            // 状态栏颜色
            .statusBarColor(Color.parseColor("#010101"))
            // 返回图标ResId
            .backResId(R.drawable.ic_arrow_left_return_gray)
            // 标题
            .title(MyApp.getInstance().getString(R.string.select_photo))
            // 标题文字颜色
            .titleColor(Color.parseColor("#010101"))
            // TitleBar背景色
            .titleBgColor(Color.WHITE)
            // 裁剪大小。needCrop为true的时候配置
            .cropSize(1, 1, 200, 200)
            .needCrop(true)
            // 第一个是否显示相机
            .needCamera(true)
            // 最大选择图片数量
            .maxNum(1)
            .build();

    //打开相册
    public final void openPhoto() {
        // Request code 110 is matched in onActivityResult, which reads the picked path from the
        // "result" extra.
        ImgSelActivity.startActivity(this, config, 110);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_head:
                openPhoto();
                break;
            case R.id.rl_my_nick:
                Intent nameIntent = new Intent(UserInfoActivity.this, ChangeNameActivity.class);
                // Sends the current nickname under "username"; ChangeNameActivity returns the
                // edited value under the same key with request code 100.
                nameIntent.putExtra("username", etMyNick.getText().toString().trim());
                startActivityForResult(nameIntent, 100);
                break;
            case R.id.rl_my_mail:
                Intent mailIntent = new Intent(UserInfoActivity.this, ChangMailActivity.class);
                // Request code 102 pairs with the branch that reads the "userMail" extra returned
                // by ChangMailActivity.
                mailIntent.putExtra("username", etMyMail.getText().toString().trim());
                startActivityForResult(mailIntent, 102);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch needs RESULT_OK as well as its request code. For example, pressing back in
        // ChangeNameActivity finishes without setResult, so nothing is updated.
        if (resultCode == RESULT_OK && requestCode == 100) {
            String name = data.getStringExtra("username");
            etMyNick.setText(name);
            PostUserBean userBean = new PostUserBean();
            userBean.nickName = name;

            // Only nickName is set, so this request changes the nickname alone.
            UserInfoUpdateService.start(UserInfoActivity.this, userBean, AccountRepository.getUser().getId());
        }

        if (resultCode == RESULT_OK && requestCode == 102) {
            String mail = data.getStringExtra("userMail");
            etMyMail.setText(mail);
            PostUserBean userBean = new PostUserBean();
            // The value sent is the returned email after trimming, read back from the view just
            // set.
            userBean.email = etMyMail.getText().toString().trim();

            UserInfoUpdateService.start(UserInfoActivity.this, userBean, AccountRepository.getUser().getId());
        }

        if (resultCode == RESULT_OK && requestCode == 110) {
            // The picker delivers its selection as a list of file paths under "result".
            final List<String> finalPhotos = data.getStringArrayListExtra("result");

            if (finalPhotos.size() > 0) {
                // This dialog stays up until onMessage, or onFail, dismisses it.
                showProgressDialog(getString(R.string.loading_detail));

                // Only the first path is used, in line with the one-image limit in config.
                File file = new File(finalPhotos.get(0));
                // The picked file is decoded as a center-cropped bitmap. setResource runs only
                // when that bitmap is ready, so the upload starts after the preview is shown.
                Glide.with(this)
                        .load(Uri.fromFile(file))
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(civMyHead) {
                            @Override
                            protected void setResource(Bitmap resource) {
//                                用于圆形
                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                // Wraps the bitmap so it draws as a circle instead of the square
                                // crop.
                                roundedBitmapDrawable.setCircular(true);
                                civMyHead.setImageDrawable(roundedBitmapDrawable);

                                // The path array passes through the view's tag to the upload call
                                // and is cleared right after, so no path stays on the view.
                                civMyHead.setTag(finalPhotos.toArray(new String[finalPhotos.size()]));
                                // Uploads as OssUploadType.AVATAR; completion, success, progress
                                // and failure come back through the listener installed in conn.
                                mOssUploadsService.startUpload((String[]) civMyHead.getTag(), OssUploadType.AVATAR);
                                civMyHead.setTag(null);
                            }
                        });

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering here mirror initView, so the service connection and the
        // subscription do not outlive the screen.
        unbindService(conn);
        EventBus.getDefault().unregister(this);
    }
}
