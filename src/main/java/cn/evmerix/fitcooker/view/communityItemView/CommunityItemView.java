/*
 * Renders one community post as a RelativeLayout: the layout is inflated into this view, its
 * children are bound by ButterKnife, and a caller fills the post through the ICommunityItem
 * setters. Taps reach either the annotated onClick switch, which forwards each to an optional
 * listener field, or listeners attached directly (user head, images, topic tag spans). Two flags
 * are shared state. followStatus is written by setIsFollow and reused by setIsShowFollow and the
 * follow callback. clickTag is raised by a tapped tag span and read, then cleared, when the
 * publishContent click reaches its listener. Images are laid out by count, and tapping one opens a
 * photo pager.
 */
package cn.evmerix.fitcooker.view.communityItemView;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.community.MediasBean;
import cn.evmerix.data.data.bean.community.TagsBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;
import cn.evmerix.fitcooker.ui.home.label.LabelDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

/**
 * Because this class implements ICommunityItem, the unqualified OnFollowClickListener and
 * OnDeleteClickListener below are the ones nested in that interface.
 */
public class CommunityItemView extends RelativeLayout implements ICommunityItem {

    @BindView(R.id.iconView)
    public CircleImageView iconView;

    @BindView(R.id.publishContent)
    public TextView publishContent;

    @BindView(R.id.topicUserName)
    public TextView topicUserName;

    @BindView(R.id.notFollow)
    public TextView notFollow;

    @BindView(R.id.haveFollow)
    public TextView haveFollow;

    @BindView(R.id.userNameOne)
    public TextView userNameOne;

    @BindView(R.id.contentOne)
    public TextView contentOne;

    @BindView(R.id.userNameTwo)
    public TextView userNameTwo;

    @BindView(R.id.contentTwo)
    public TextView contentTwo;

    @BindView(R.id.allComment)
    public TextView allComment;

    @BindView(R.id.time)
    public TextView time;

    @BindView(R.id.commentNumber)
    public TextView commentNumber;

    @BindView(R.id.share)
    public ImageView share;

    @BindView(R.id.followClickLayout)
    public TextView followClickLayout;

    @BindView(R.id.topicUserNameLayout)
    public RelativeLayout topicUserNameLayout;

    @BindView(R.id.ll_comment)
    public LinearLayout mLlComment;

    @BindView(R.id.rl_user_head)
    public RelativeLayout mRlUserHead;

    @BindView(R.id.likeLayout)
    public View likeLayout;

    @BindView(R.id.itemLayout)
    public LinearLayout itemLayout;

    @BindView(R.id.like)
    public CheckBox like;

    @BindView(R.id.item)
    public RelativeLayout item;

    @BindView(R.id.delete)
    public ImageView delete;//delete按钮

    @BindView(R.id.img1)
    public ImageView img1;

    @BindView(R.id.img2)
    public ImageView img2;

    @BindView(R.id.img3)
    public ImageView img3;

    @BindView(R.id.img4)
    public ImageView img4;

    @BindView(R.id.img5)
    public ImageView img5;

    @BindView(R.id.img6)
    public ImageView img6;

    @BindView(R.id.img7)
    public ImageView img7;

    @BindView(R.id.img8)
    public ImageView img8;

    @BindView(R.id.img9)
    public ImageView img9;

    @BindView(R.id.img10)
    public ImageView img10;

    @BindView(R.id.img11)
    public ImageView img11;

    @BindView(R.id.ll_user_content)
    public LinearLayout mLlUserContent;

    @BindView(R.id.imgLayout1)
    public LinearLayout imgLayout1;

    @BindView(R.id.imgLayout2)
    public LinearLayout imgLayout2;

    @BindView(R.id.imgLayout3)
    public LinearLayout imgLayout3;

    @BindView(R.id.imgLayout4)
    public LinearLayout imgLayout4;

    /**
     * Cached by setLikeNumber and returned by getLikeNumber; nothing in this class changes it on a
     * like tap.
     */
    public int likeNumber;
    public Context mContext;
    /**
     * Last value given to setIsFollow, kept so setIsShowFollow can restore the matching label and
     * the follow listener can be told the current state.
     */
    public boolean followStatus = false;
    public OnDeleteClickListener mOnDeleteClickListener;
    public OnFollowClickListener mOnFollowClickListener;
    public OnTopicUserNameLayoutListener mOnTopicUserNameLayoutListener;
    public OnItemClickListener mOnItemClickListener;
    public OnLabelListener mOnLabelListener;
    public OnShareListener mOnShareListener;
    public OnAllCommentClickListener mOnAllCommentClickListener;
    public OnLikeClickListener mOnLikeClickListener;

    /**
     * Set to true by TextViewURLSpan.onClick and reset after the label listener reads it, so the
     * listener can tell a tag tap from a tap on plain text.
     */
    public boolean clickTag = false;


    public CommunityItemView(Context context) {
        super(context);
        init(context);
    }

    public CommunityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommunityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation with this view as root must come before ButterKnife.bind, because binding looks
     * the ids up among the inflated children.
     */
    public final void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_community_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Ids in the annotation that have no case below (time, like, allComment) reach this method but
     * trigger nothing; every other case calls its listener only when one has been set.
     */
    @OnClick({R.id.time, R.id.share, R.id.allComment, R.id.followClickLayout, R.id.topicUserNameLayout, R.id.like,
            R.id.likeLayout, R.id.commentNumber, R.id.publishContent, R.id.delete, R.id.itemLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.followClickLayout:
                ToastHelper.ShowToast("666", mContext);
                if (mOnFollowClickListener != null) {
                    // Passes the stored state as it was before the tap; this view does not flip
                    // it, so the caller must call setIsFollow with the new state.
                    mOnFollowClickListener.followClickListener(followStatus);
                }
                break;
            case R.id.topicUserNameLayout:
                if (mOnTopicUserNameLayoutListener != null) {
                    mOnTopicUserNameLayoutListener.onTopicUserNameLayoutListener();
                }
                break;
            case R.id.delete:
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClickListener();
                }
                break;
            case R.id.itemLayout:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener();
                }
                break;
            case R.id.publishContent:
                if (mOnLabelListener != null) {
                    // The flag is cleared only when a label listener exists; without one it stays
                    // true until a later click with a listener.
                    mOnLabelListener.onLabelListener(clickTag);
                    clickTag = false;
                }
                break;
            case R.id.share:
                if (mOnShareListener != null) {
                    mOnShareListener.onShareListener();
                }
                break;
            case R.id.commentNumber:
                if (mOnAllCommentClickListener != null) {
                    mOnAllCommentClickListener.onAllCommentClickListener();
                }
                break;
            case R.id.likeLayout:
                if (mOnLikeClickListener != null) {
                    // Reports the checkbox state at the moment of the tap on the surrounding
                    // layout.
                    mOnLikeClickListener.onLikeClickListener(like.isChecked());
                }
                break;

        }
    }

    @Override
    public void setName(String name) {
        if (name != null) {
            topicUserName.setText(name);
        }
    }

    public void setOnImageLayoutClickListener(OnImageLayoutClickListener onImageLayoutClickListener) {

    }

    @Override
    public void setIcon(String url) {
        if (url != null) {
            ImageLoaderHelper.loadAvatar(mContext, url, iconView);
        }
    }

    @Override
    public void setPublishTagAndContent(List<TagsBean> tagsBeanList, String content) {
        // The builder starts from the content, or empty when the content is empty, and tags are
        // then added in one of two ways.
        SpannableStringBuilder builder = !StringUtils.isEmpty(content) ? new SpannableStringBuilder(content)
                : new SpannableStringBuilder();
        String[] strings = null;
        if (tagsBeanList != null) {
            // With no content, each tag that has a topic is appended in list order, e.g. topics
            // "a" and "b" give "#a##b#"; null entries and null topics leave a null slot in
            // strings.
            if (tagsBeanList.size() > 0 && StringUtils.isEmpty(content)) {
                strings = new String[tagsBeanList.size()];
                for (int i = 0; i < tagsBeanList.size(); i++) {
                    if (tagsBeanList.get(i) != null && tagsBeanList.get(i).topic != null) {
                        strings[i] = "#" + tagsBeanList.get(i).topic.name + "#";
                        builder.append(strings[i]);
                    }
                }
            } else if (tagsBeanList.size() > 0 && !StringUtils.isEmpty(content)) {
                strings = new String[tagsBeanList.size()];
                for (int i = 0; i < tagsBeanList.size(); i++) {
                    if (tagsBeanList.get(i).topic != null) {
                        strings[i] = "#" + tagsBeanList.get(i).topic.name + "#";
                        // An index past the current length skips the insert, but strings[i] is
                        // still set, so the span pass may not find that tag.
                        if (tagsBeanList.get(i).index <= builder.length()) {
                            builder.insert(tagsBeanList.get(i).index, strings[i]);
                        }
                    }
                }
            }
        }
        // Spans are placed using positions in this snapshot, which matches the builder because no
        // text changes after this point.
        String str = builder.toString();
        if (strings != null && !StringUtils.isEmpty(str)) {
            // strings has one slot per tag, so i indexes both arrays in step; null slots are
            // skipped.
            for (int i = 0; i < tagsBeanList.size(); i++) {
                String tag = strings[i];
                if (tag != null) {
                    // indexOf finds the first match only, so two identical tags both mark the
                    // first occurrence, and a tag that was never inserted gives -1 and gets no
                    // span.
                    int indexStart = str.indexOf(tag);
                    int indexEnd = indexStart + tag.length();
                    ClickableSpan clickableSpan = new TextViewURLSpan(tag, tagsBeanList.get(i));
                    if (indexStart != -1 && indexEnd != -1) {
                        //添加监听
                        builder.setSpan(clickableSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // LinkMovementMethod is what makes the ClickableSpan tags respond to taps inside the
        // TextView.
        publishContent.setMovementMethod(LinkMovementMethod.getInstance());
        publishContent.setText(builder);
    }

    @Override
    public void setIsFollow(boolean isFollow) {
        // Exactly one of the two labels is shown, matching the stored state.
        followStatus = isFollow;
        if (isFollow) {
            haveFollow.setVisibility(VISIBLE);
            notFollow.setVisibility(GONE);
        } else {
            haveFollow.setVisibility(GONE);
            notFollow.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setIsShowFollow(boolean isShowFollow) {
        if (isShowFollow){
            followClickLayout.setVisibility(VISIBLE);
            // Showing the follow control re-applies the last stored state, so setIsFollow may be
            // called before or after this.
            setIsFollow(followStatus);
        }else {
            followClickLayout.setVisibility(GONE);
            haveFollow.setVisibility(GONE);
            notFollow.setVisibility(GONE);
        }
    }

    @Override
    public void setImage(ArrayList<MediasBean> images) {
        if (images != null) {
            // Holds the URI of every image, including any beyond the nine that can be shown, and
            // is what the photo pager receives.
            final ArrayList<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                imageUrls.add(images.get(i).uri);
            }
            // The nine grid slots in display order; position i here shows image i for the 1, 3 and
            // 4 to 9 cases.
            ArrayList<ImageView> imageViews = new ArrayList<>();
            imageViews.add(img1);
            imageViews.add(img2);
            imageViews.add(img3);
            imageViews.add(img6);
            imageViews.add(img7);
            imageViews.add(img8);
            imageViews.add(img9);
            imageViews.add(img10);
            imageViews.add(img11);

            // The pair used only when there are exactly two images.
            ArrayList<ImageView> imageViews1 = new ArrayList<>();
            imageViews1.add(img4);
            imageViews1.add(img5);

            // Everything is hidden first so a view filled before loses its old images; grid slots
            // become INVISIBLE and keep their space, while the pair becomes GONE.
            imgLayout1.setVisibility(GONE);
            imgLayout2.setVisibility(GONE);
            imgLayout3.setVisibility(GONE);
            imgLayout4.setVisibility(GONE);

            for (int i = 0; i < imageViews.size(); i++) {
                imageViews.get(i).setVisibility(INVISIBLE);
            }
            for (int i = 0; i < imageViews1.size(); i++) {
                imageViews1.get(i).setVisibility(GONE);
            }

            // One or three images use only imgLayout1 and the first grid slots; zero images, or
            // more than nine, match no branch and leave every layout hidden.
            if (images.size() > 0 && images.size() <= 3) {

                if (images.size() == 1) {
                    imgLayout1.setVisibility(VISIBLE);
                    imgLayout2.setVisibility(GONE);
                    imgLayout3.setVisibility(GONE);
                    imgLayout4.setVisibility(GONE);

                    for (int i = 0; i < images.size(); i++) {
                        ImageView imageView = imageViews.get(i);
                        imageView.setVisibility(VISIBLE);
                        ImageLoaderHelper.load(mContext, images.get(i).uri, imageView,
                                R.drawable.default_square_image_small, (int) CommonUtil.convertDpToPixel(160, mContext));
                    }
                }
                // Two images use the separate imgLayout2 pair instead of the grid.
                if (images.size() == 2) {
                    imgLayout1.setVisibility(GONE);
                    imgLayout2.setVisibility(VISIBLE);
                    imgLayout3.setVisibility(GONE);
                    imgLayout4.setVisibility(GONE);
                    for (int i = 0; i < images.size(); i++) {
                        ImageView imageView = imageViews1.get(i);
                        imageView.setVisibility(VISIBLE);
                        ImageLoaderHelper.load(mContext, images.get(i).uri, imageView,
                                R.drawable.default_square_image_small, (int) CommonUtil.convertDpToPixel(160, mContext));
                    }
                }
                if (images.size() == 3) {
                    imgLayout1.setVisibility(VISIBLE);
                    imgLayout2.setVisibility(GONE);
                    imgLayout3.setVisibility(GONE);
                    imgLayout4.setVisibility(GONE);
                    for (int i = 0; i < images.size(); i++) {
                        ImageView imageView = imageViews.get(i);
                        imageView.setVisibility(VISIBLE);
                        ImageLoaderHelper.load(mContext, images.get(i).uri, imageView,
                                R.drawable.default_square_image_small, (int) CommonUtil.convertDpToPixel(160, mContext));
                    }
                }
            }

            // Four to six images fill slots in imgLayout1 and imgLayout3, e.g. five images make
            // slots 0 to 4 visible and leave slot 5 invisible.
            if (images.size() > 3 && images.size() <= 6) {
                imgLayout1.setVisibility(VISIBLE);
                imgLayout2.setVisibility(GONE);
                imgLayout3.setVisibility(VISIBLE);
                imgLayout4.setVisibility(GONE);

                for (int i = 0; i < images.size(); i++) {
                    ImageView imageView = imageViews.get(i);
                    imageView.setVisibility(VISIBLE);
                    ImageLoaderHelper.load(mContext, images.get(i).uri, imageView,
                            R.drawable.default_square_image_small, (int) CommonUtil.convertDpToPixel(160, mContext));
                }
            }

            // Seven to nine images also open imgLayout4; the loop indexes imageViews by image
            // position, so it relies on the count never passing nine here.
            if (images.size() > 6 && images.size() <= 9) {
                imgLayout1.setVisibility(VISIBLE);
                imgLayout2.setVisibility(GONE);
                imgLayout3.setVisibility(VISIBLE);
                imgLayout4.setVisibility(VISIBLE);

                for (int i = 0; i < images.size(); i++) {
                    ImageView imageView = imageViews.get(i);
                    imageView.setVisibility(VISIBLE);
                    ImageLoaderHelper.load(mContext, images.get(i).uri, imageView,
                            R.drawable.default_square_image_small, (int) CommonUtil.convertDpToPixel(160, mContext));
                }
            }

            // The first nine entries repeat the imageViews order, so for grid layouts the position
            // in this list matches the index into imageUrls; img4/img5 show images 0 and 1.
            ArrayList<ImageView> allImageViews = new ArrayList<>();
            allImageViews.add(img1);
            allImageViews.add(img2);
            allImageViews.add(img3);
            allImageViews.add(img6);
            allImageViews.add(img7);
            allImageViews.add(img8);
            allImageViews.add(img9);
            allImageViews.add(img10);
            allImageViews.add(img11);
            allImageViews.add(img4);
            allImageViews.add(img5);

            // Every one of the eleven views gets a listener, hidden ones included; finalI keeps
            // the slot position for the click.
            for (int i = 0; i < allImageViews.size(); i++) {
                final int finalI = i;
                allImageViews.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        // Extras read by the photo pager. Its start page is the tapped image, and
                        // deletion is turned off.
                        intent.putExtra("current_item", finalI > 8 ? finalI - 9 : finalI);
                        intent.putStringArrayListExtra("photos", imageUrls);
                        intent.putExtra("show_delete", false);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void setTime(String timeString) {
        time.setText(timeString);
    }

    @Override
    public void setLikeNumber(int number) {
        this.likeNumber = number;
        like.setText(String.valueOf(number));
    }

    @Override
    public int getLikeNumber() {
        return this.likeNumber;
    }

    @Override
    public void setCommentNumber(int number) {
        // 0 hides the comment block. 1–2 show it without the "all comments" link, and counts of 3
        // and more show the link too.
        if (number == 0) {
            mLlComment.setVisibility(GONE);
        }
        if (number > 0 && number < 3) {
            mLlComment.setVisibility(VISIBLE);
            allComment.setVisibility(GONE);
        }
        if (number >= 3) {
            mLlComment.setVisibility(VISIBLE);
            allComment.setVisibility(VISIBLE);
        }
        commentNumber.setText(String.valueOf(number));
        // The count is formatted between the two strings, e.g. 5 gives the check_all text, then
        // "5", then the comments text.
        allComment.setText(String.format(mContext.getString(R.string.check_all) + "%s" + mContext.getString(R.string.comments), number));
    }

    @Override
    public void setIsLike(boolean pressed) {
        // Any checked-change listener is removed first so that setting the state from data does
        // not invoke it; it is not restored here.
        like.setOnCheckedChangeListener(null);
        like.setChecked(pressed);
    }

    @Override
    public void showDelete() {
        // Hides both follow labels but leaves followClickLayout as it was.
        haveFollow.setVisibility(GONE);
        notFollow.setVisibility(GONE);
        delete.setVisibility(VISIBLE);
    }

    @Override
    public CheckBox getLikeStatus() {
        return like;
    }

    @Override
    public void setCommentUserOneName(String name) {
        if (name != null) {
            userNameOne.setText(name);
        }
    }

    /**
     * Overload for styled text such as spans; the String version above serves the interface.
     */
    public void setCommentUserOneName(CharSequence name) {
        if (name != null) {
            userNameOne.setText(name);
        }
    }

    @Override
    public void setCommentUserOneContent(String content) {
        if (content != null) {
            contentOne.setText(content);
        }
    }

    @Override
    public void setCommentUserTwoName(String name) {
        if (name != null) {
            userNameTwo.setText(name);
        }
    }

    public void setCommentUserTwoName(CharSequence name) {
        if (name != null) {
            userNameTwo.setText(name);
        }
    }

    @Override
    public void setCommentUserTwoContent(String content) {
        if (content != null) {
            contentTwo.setText(content);
        }
    }

    /**
     * Hides only the second comment's name and text, and the parent comment block stays as set by
     * setCommentNumber.
     */
    public void setHideCommentUserTwoLayout() {
        contentTwo.setVisibility(GONE);
        userNameTwo.setVisibility(GONE);
    }

    public void showCommentUserTwoLayout() {
        contentTwo.setVisibility(VISIBLE);
        userNameTwo.setVisibility(VISIBLE);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        // A null argument is ignored, so a listener once set cannot be cleared through this
        // setter; the other setters below behave the same.
        if (onDeleteClickListener != null) {
            mOnDeleteClickListener = onDeleteClickListener;
        }
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        if (onFollowClickListener != null) {
            mOnFollowClickListener = onFollowClickListener;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    public void setOnTopicUserNameLayoutListener(OnTopicUserNameLayoutListener onTopicUserNameLayoutListener) {
        if (onTopicUserNameLayoutListener != null) {
            mOnTopicUserNameLayoutListener = onTopicUserNameLayoutListener;
        }
    }

    public void setOnUserHeadClickListener(final OnUserHeadClickListener onUserHeadClickListener) {
        if (onUserHeadClickListener != null) {
            // Attached straight to the head layout rather than routed through onClick, and only
            // when a listener is given.
            mRlUserHead.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserHeadClickListener.onUserHeadClick(v);
                }
            });
        }
    }

    public void setOnLabelListener(OnLabelListener onLabelListener) {
        if (onLabelListener != null) {
            mOnLabelListener = onLabelListener;
        }
    }

    public void setOnAllCommentClickListener(OnAllCommentClickListener onAllCommentClickListener) {
        if (onAllCommentClickListener != null) {
            mOnAllCommentClickListener = onAllCommentClickListener;
        }
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        if (onLikeClickListener != null) {
            mOnLikeClickListener = onLikeClickListener;
        }
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        if (onShareListener != null) {
            mOnShareListener = onShareListener;
        }
    }

    public interface OnShareListener {
        void onShareListener();
    }

    public void setCommentShow(boolean isShow) {
        mLlComment.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setShareShow(boolean isShow) {
        share.setVisibility(isShow ? VISIBLE : GONE);
    }

    public interface OnLabelListener {
        void onLabelListener(boolean clickTag);
    }

    public interface OnItemClickListener {
        void onItemClickListener();
    }

    public interface OnUserContentClickListener {
        void onUserContentClick(View view);
    }

    public interface OnUserHeadClickListener {
        void onUserHeadClick(View view);
    }

    public interface OnTopicUserNameLayoutListener {
        void onTopicUserNameLayoutListener();
    }

    public interface OnLikeClickListener {
        void onLikeClickListener(boolean status);
    }

    public interface OnAllCommentClickListener {
        void onAllCommentClickListener();
    }

    public interface OnImageLayoutClickListener {
        void onImageLayoutClickListener();
    }

    /**
     * Clickable span for one topic tag, holding the tag so a tap can open that topic; the string
     * argument is not stored.
     */
    public class TextViewURLSpan extends ClickableSpan {
        public TagsBean tagsBean;

        public TextViewURLSpan(String url, TagsBean tagsBean) {
            this.tagsBean = tagsBean;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Because super is not called, ClickableSpan's default link colour and underline are
            // not applied, and the tag is drawn in yellow1 only.
            ds.setColor(mContext.getResources().getColor(R.color.yellow1));
        }

        @Override
        public void onClick(View widget) {
            // Raises the flag first so the publishContent click handled in onClick can report that
            // a tag was tapped, then opens the topic's detail screen by id.
            clickTag = true;
            LabelDetailActivity.start(mContext, tagsBean.topic.id);
        }
    }

}
