/*
 * Lets a signed-in user write a community post from text, inline # topic tags and picked photos,
 * then sends it through CommunityRepository. onCreate builds the views, the header, the
 * upload-service binding and the photo grid, in that order. The header's publish button turns the
 * editor's rule objects into TagsBean entries and cuts the tag text out of the content. Posts with
 * photos go first to the bound OssUploadsService, whose onFinal callback passes the uploaded paths
 * to uploadSuccess, which adds them as media and calls sendTopic; posts without photos call
 * sendTopic at once. mPostBean and mArticleBean carry the post across these steps and are rebuilt
 * on every publish tap.
 */
package cn.evmerix.fitcooker.ui.community;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.community.ArticleBean;
import cn.evmerix.data.data.bean.community.MediasBean;
import cn.evmerix.data.data.bean.community.SendSuccessBean;
import cn.evmerix.data.data.bean.community.TagsBean;
import cn.evmerix.data.data.bean.community.TopicBean;
import cn.evmerix.data.data.bean.community.postBean.SendTopicPostBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.vpi.VipRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.TestRVAdapter;
import cn.evmerix.fitcooker.helper.CommonHelper;
import cn.evmerix.fitcooker.holder.AddTagRVHolder;
import cn.evmerix.fitcooker.oss.OssUploadBean;
import cn.evmerix.fitcooker.oss.OssUploadType;
import cn.evmerix.fitcooker.oss.OssUploadsService;
import cn.evmerix.fitcooker.service.PublishTaskService;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.view.MyEditText;
import cn.evmerix.fitcooker.widget.RObject;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发布社区帖子页面
 */
public class PublishCommunityActivity extends BaseHeadActivity {

    public MyEditText etCommunityContent;
    public RecyclerView rvPhoto;
    public TextView tvAddTag;

    /**
     * Last list returned by the image picker; it is appended to mAdapter.photos, which is the list
     * the publish code actually reads.
     */
    public List<String> photos;
    public TestRVAdapter mAdapter;
    /**
     * Created fresh on each publish tap and kept until sendTopic, including across the
     * asynchronous photo upload that fills mArticleBean.medias.
     */
    public SendTopicPostBean mPostBean;
    public ArticleBean mArticleBean;
    /**
     * Tags built on the last publish tap, cleared before each rebuild and attached as
     * mPostBean.tags.
     */
    public List<TagsBean> mTagList;
    public CommunityRepository mRepository;
    public VipRepository mVipRepository;
    public static final int REQ_TAG_CODE = 99;
    public String mTopic;                          //跳转携带的tag标签

    public static void start(Context context) {
        Intent intent = new Intent(context, PublishCommunityActivity.class);
        context.startActivity(intent);
    }

    /**
     * initView reads the TOPIC extra and inserts it into the editor as a tag.
     */
    public static void start(Context context, String topic) {
        Intent intent = new Intent(context, PublishCommunityActivity.class);
        intent.putExtra("TOPIC", topic);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView finds the editor before any preset topic is inserted, and
        // initListener creates mAdapter, which the publish click reads.
        initView();
        initHead();
        initService();
        initListener();
    }

    public final void initView() {
        setContentView(R.layout.activity_publish_community);
        etCommunityContent = findViewById(R.id.et_community_content);
        rvPhoto = findViewById(R.id.rv_photo);
        tvAddTag = findViewById(R.id.tv_add_tag);
        mRepository = new CommunityRepository();
        mVipRepository = new VipRepository();
        mTagList = new ArrayList<TagsBean>();

        mTopic = getIntent().getStringExtra("TOPIC");
        if (mTopic != null) {
            // A preset topic comes with no id of its own, so the string's hashCode is used as the
            // RObject id.
            setTopic(mTopic.hashCode(), mTopic);
        }

    }

    public int userId;

    /**
     * 上一页，标题，右边发布按钮的定义和监听
     */
    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.release_meal));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showHeadRightButton(getString(R.string.publish),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确认是否登录
                        if (!CommonHelper.isLoginOrOpenLogin(PublishCommunityActivity.this)) {
                            ToastHelper.ShowToast(getString(R.string.please_login), PublishCommunityActivity.this);
                            return;
                        }
                        // userId is read again from the signed-in account on every tap and
                        // narrowed to int.
                        userId = (int) AccountRepository.getUser().id;
                        String content = etCommunityContent.getText().toString().trim();
                        // A post needs either trimmed text or at least one picked photo;
                        // whitespace-only text with no photos is refused.
                        if (mAdapter.photos.size() == 0 && content.length() == 0) {
                            ToastHelper.ShowToast(getString(R.string.publish_detail), PublishCommunityActivity.this);
                            return;
                        }
                        mPostBean = new SendTopicPostBean();
                        mArticleBean = new ArticleBean();
                        UserLinkBean user = new UserLinkBean();
                        user.id = userId;
                        mArticleBean.user = user;

                        // The rule objects and photos decide the branch: no tags and no photos
                        // sends at once, no tags with photos uploads first, and any tags build the
                        // tag list before uploading or sending.
                        Map<Integer, RObject> rObjectMap = etCommunityContent.getRuleObjects();
                        if (rObjectMap.size() == 0 && mAdapter.photos.size() == 0) {
                            mArticleBean.content = content;
                            mPostBean.article = mArticleBean;
                            sendTopic(mPostBean);
                        } else if (rObjectMap.size() == 0 && mAdapter.photos.size() > 0) {
                            // Only the content is set here; the article is attached to mPostBean
                            // in uploadSuccess once the upload finishes.
                            mArticleBean.content = content;
                            uploadPhoto();
                        } else {
                            //获取带富文本的字符串
                            String text = etCommunityContent.getText().toString();
                            // text stays untouched for locating each tag, while strippedText loses
                            // each tag's text as the loop goes on.
                            String strippedText = etCommunityContent.getText().toString();
                            // foundCount counts the tags found in the unmodified text so far. A tap
                            // again after a failed or given-up send starts from no tags.
                            mTagList.clear();
                            int foundCount = 0;
                            for (Integer id : rObjectMap.keySet()) {
                                RObject rObject = rObjectMap.get(id);
                                // The index comes from the original text, so it is the position
                                // before any tag text was removed.
                                int index = text.indexOf(rObject.getObjectText());
                                if (index != -1) {
                                    foundCount++;
                                }
                                int replaceIndex = strippedText.indexOf(rObject.getObjectText());
                                TagsBean tag = new TagsBean();
                                // Worked example: if the second found tag sits at index 12 in the
                                // original text, foundCount is 2 and the stored index is 12 - 1 =
                                // 11.
                                if (foundCount > 1) {
                                    tag.index = index - (foundCount - 1);
                                } else {
                                    tag.index = index;
                                }
                                TopicBean topicBean = new TopicBean();
                                topicBean.name = rObject.getText();
                                tag.topic = topicBean;
                                mTagList.add(tag);
                                // String.replace removes every occurrence of the tag text from
                                // strippedText, not only the one at replaceIndex.
                                String tagText = strippedText.substring(replaceIndex, replaceIndex + rObject.getObjectText().length());
                                strippedText = strippedText.replace(tagText, "");
                            }
                            // The content sent is the text with all tag texts removed; tag
                            // positions travel separately in mTagList.
                            mArticleBean.content = strippedText;
                            mPostBean.article = mArticleBean;
                            mPostBean.tags = mTagList;
                            if (mAdapter.photos.size() > 0) {
                                uploadPhoto();
                            } else {
                                sendTopic(mPostBean);
                            }
                        }
                    }
                });
    }

    public final void uploadPhoto() {
        // Copies the adapter's photo paths, in the adapter's order, into the array the upload
        // service takes.
        final String[] paths = new String[mAdapter.photos.size()];
        for (int i = 0; i < mAdapter.photos.size(); i++) {
            paths[i] = mAdapter.photos.get(i);
        }

        //上传文件
        showProgressDialog(getString(R.string.uploading_image));
        // Needs the service connection, because mOssUploadsService is assigned only in
        // onServiceConnected; the progress dialog stays up until uploadSuccess dismisses it.
        mOssUploadsService.startUpload(paths, OssUploadType.IMAGE);
    }

    public OssUploadsService mOssUploadsService;

    public MyConn myConn;

    /**
     * 初始化服务
     */
    public final void initService() {
        // myConn also records whether the service is bound: it is set here and cleared in
        // onDestroy after unbindService, so each instance binds at most once.
        if (myConn == null) {
            myConn = new MyConn();
            bindService(new Intent(this, OssUploadsService.class), myConn, Context.BIND_AUTO_CREATE);
        }
    }

    public class MyConn implements ServiceConnection {

        private MyConn() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            //获取服务的操作对象
            OssUploadsService.MyBinder binder = (OssUploadsService.MyBinder) service;
            // Keeps the service and registers the one listener through which upload results reach
            // this page.
            mOssUploadsService = binder.getService();

            //设置监听
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                // Progress, per-file success and per-file failure are only printed; only onFinal
                // moves the publish forward.
                @Override
                public void onProgress(int index, float progress) {
                    System.out.println("index:" + index + "\nprogress:" + progress);
                }

                @Override
                public void onSuccess(int index, OssUploadBean entity) {
                    System.out.println("onSuccess index:" + index + "\n" + GsonUtil.objectToJson(entity));
                }

                @Override
                public void onFinal(final List<OssUploadBean> ossUploadEntities) {
                    // runOnUiThread runs uploadSuccess, which dismisses the dialog and starts the
                    // send, on the UI thread whatever thread calls onFinal.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadSuccess(ossUploadEntities);
                        }
                    });
                }

                @Override
                public void onFail(int index, String errorInfo) {
                    System.out.println("onFail index:" + index + "\ninfo:" + errorInfo);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }

    public final void initListener() {
        // Picked photos show in a three-column vertical grid.
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvPhoto.setNestedScrollingEnabled(false);
        mAdapter = new TestRVAdapter(this, new TestRVAdapter.Listener() {
            @Override
            public void onAdd(int num) {
                // The adapter supplies num, which becomes the picker's maximum selection count.
                openPhoto(num);
            }
        });
        rvPhoto.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        //选择话题tag标签
        tvAddTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen or created tag comes back through onActivityResult, told apart by
                // result code.
                AddTagActivity.start(PublishCommunityActivity.this);
            }
        });
    }


    // 自定义图片加载器
    public ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(final Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    /**
     * maxNum(9) is only the starting limit; openPhoto overwrites it with the adapter's count
     * before each build.
     */
    public ImgSelConfig.Builder config = new ImgSelConfig.Builder(MyApp.getInstance(), loader)
            .multiSelect(true)
            .btnBgColor(Color.WHITE)
            .btnTextColor(Color.parseColor("#010101"))
            .statusBarColor(Color.parseColor("#010101"))
            .backResId(R.drawable.ic_arrow_left_return_gray)
            .title(MyApp.getInstance().getString(R.string.select_photo))
            .titleColor(Color.parseColor("#010101"))
            .titleBgColor(Color.WHITE)
            .needCrop(false)
            .needCamera(true)
            .rememberSelected(false)
            .maxNum(9);

    public final void openPhoto(int num) {
        // config is one shared builder, so the limit set here carries into later builds.
        config.maxNum(num);
        // Request code 111 is matched in onActivityResult to collect the chosen paths.
        ImgSelActivity.startActivity(this, config.build(), 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tag results are recognised by result code alone, whatever the request code; an index of
        // -1 means the extra was absent, and nothing is inserted.
        if (resultCode == AddTagRVHolder.REP_TAG_CODE) {
            String tag = data.getStringExtra("tag");
            int index = data.getIntExtra("index", -1);
            if (index != -1) {
                setTopic(index, tag);
            }
        }

        // 创建  标签tag返回
        if (resultCode == AddTagActivity.CREATE_TAG) {
            String tag = data.getStringExtra("CREATE_TAG");
            int index = data.getIntExtra("TAG_ID", -1);
            if (index != -1) {
                setTopic(index, tag);
            }
        }

        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (data != null) // 如果返回数据，刷新图片列表
            {
                photos = data.getStringArrayListExtra("result");
                // New picks are appended, so picking again adds to the grid rather than replacing
                // it.
                mAdapter.photos.addAll(photos);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void setTopic(int index, String tag) {
        // The display text and the object text are both the tag itself, with rule "#"; the publish
        // code later searches the content for that object text.
        RObject rTopic = new RObject();
        rTopic.setId(index);
        rTopic.setText(tag);
        rTopic.setObjectText(tag);
        rTopic.setObjectRule("#");
        etCommunityContent.setObject(rTopic);
    }


    public final void uploadSuccess(List<OssUploadBean> ossUploadBeanList) {
        dismissProgressDialog();
        // A null list dismisses the dialog but sends nothing, leaving the page open for another
        // tap.
        if (ossUploadBeanList != null) {
            List<MediasBean> mediaBeanList = new ArrayList<>();
            for (int i = 0; i < ossUploadBeanList.size(); i++) {
                MediasBean mediaBean = new MediasBean();
                // Each upload becomes an image media of type 1, ranked by its position in the
                // returned list; for example, three uploads get ranks 0, 1 and 2.
                mediaBean.type = 1;
                mediaBean.rank = i;
                mediaBean.uri = ossUploadBeanList.get(i).ossPath;
                mediaBeanList.add(mediaBean);
            }
            mArticleBean.medias = mediaBeanList;
            mPostBean.article = mArticleBean;
            sendTopic(mPostBean);
        }
    }

    /**
     * 发布话题帖子
     */
    public final void sendTopic(final SendTopicPostBean postBean) {
        showProgressDialog(getString(R.string.released));
        mRepository.sendTopic(postBean, new DataCallBack<SendSuccessBean>() {

            @Override
            public void onSuccess(SendSuccessBean entity) {
                ToastHelper.ShowToast(getString(R.string.Successful), PublishCommunityActivity.this);
                // On success a PublishTaskService is started and the page closes; on error the
                // server message is shown and the page stays open for another publish tap.
                PublishTaskService.start(PublishCommunityActivity.this);
                finish();
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), PublishCommunityActivity.this);
            }

            @Override
            public void onComplete() {
                // The sending dialog is dismissed here rather than in onSuccess or onError.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myConn != null) {
            // Unbinds only if initService bound, then clears myConn so the unbind is not repeated.
            unbindService(myConn);
            myConn = null;
        }

        // Both repositories are released together with the page.
        mRepository.onDestroy();

        mVipRepository.onDestroy();
    }
}
