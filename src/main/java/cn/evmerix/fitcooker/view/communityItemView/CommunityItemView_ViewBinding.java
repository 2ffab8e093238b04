/*
 * Connects every child of a community feed item to fields of CommunityItemView and sends taps on
 * eleven of them to its single onClick(View). The constructor searches the given root for each id
 * and fails with IllegalStateException on a missing id or a wrong class. Each clickable view gets
 * its own debouncing listener and is also kept in a field here. unbind() nulls all of the item's
 * bound fields, then uses those kept references to remove the listeners, and refuses to run a
 * second time.
 */
package cn.evmerix.fitcooker.view.communityItemView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class CommunityItemView_ViewBinding implements Unbinder {
    /**
     * The item being bound; unbind() sets it to null and uses that to detect a repeated call.
     */
    public CommunityItemView target;

    /**
     * Raw references to the clickable views, held so their listeners can be removed after the
     * item's own fields are nulled. Each is assigned once, in the constructor.
     */
    public View viewTime;
    public View viewShare;
    public View viewAllComment;
    public View viewFollowClickLayout;
    public View viewTopicUserNameLayout;
    public View viewLike;
    public View viewLikeLayout;
    public View viewCommentNumber;
    public View viewPublishContent;
    public View viewDelete;
    public View viewItemLayout;

    @UiThread
    public CommunityItemView_ViewBinding(CommunityItemView target) {
        // The item itself is the search root, so its layout must already be inflated into it when
        // this runs.
        this(target, target);
    }

    @UiThread
    public CommunityItemView_ViewBinding(final CommunityItemView target, View source) {
        this.target = target;

        View view;
        // If this or any later lookup throws, the fields and listeners set before it stay in
        // place. The constructor never completes, so no binding is returned to unbind them.
        target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.publishContent, "field 'publishContent' and method 'onClick'");
        target.publishContent = Utils.castView(view, R.id.publishContent, "field 'publishContent'", TextView.class);
        viewPublishContent = view;
        // Every clickable child uses the same handler, so onClick must switch on v.getId() to know
        // which one was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The next seven views are display-only: bound by id with a class check but no listener.
        target.topicUserName = Utils.findRequiredViewAsType(source, R.id.topicUserName, "field 'topicUserName'", TextView.class);
        target.notFollow = Utils.findRequiredViewAsType(source, R.id.notFollow, "field 'notFollow'", TextView.class);
        target.haveFollow = Utils.findRequiredViewAsType(source, R.id.haveFollow, "field 'haveFollow'", TextView.class);
        target.userNameOne = Utils.findRequiredViewAsType(source, R.id.userNameOne, "field 'userNameOne'", TextView.class);
        target.contentOne = Utils.findRequiredViewAsType(source, R.id.contentOne, "field 'contentOne'", TextView.class);
        target.userNameTwo = Utils.findRequiredViewAsType(source, R.id.userNameTwo, "field 'userNameTwo'", TextView.class);
        target.contentTwo = Utils.findRequiredViewAsType(source, R.id.contentTwo, "field 'contentTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.allComment, "field 'allComment' and method 'onClick'");
        target.allComment = Utils.castView(view, R.id.allComment, "field 'allComment'", TextView.class);
        viewAllComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onClick'");
        target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
        viewTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.commentNumber, "field 'commentNumber' and method 'onClick'");
        target.commentNumber = Utils.castView(view, R.id.commentNumber, "field 'commentNumber'", TextView.class);
        viewCommentNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // castView checks only that the view is an instance of the named class, so subclasses of
        // ImageView also pass.
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.followClickLayout, "field 'followClickLayout' and method 'onClick'");
        // followClickLayout is cast to TextView, so the layout must declare a TextView or a
        // subclass under this id, or castView throws.
        target.followClickLayout = Utils.castView(view, R.id.followClickLayout, "field 'followClickLayout'", TextView.class);
        viewFollowClickLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.topicUserNameLayout, "field 'topicUserNameLayout' and method 'onClick'");
        // Taps on this container reach its listener only where no clickable child inside it
        // consumes them first.
        target.topicUserNameLayout = Utils.castView(view, R.id.topicUserNameLayout, "field 'topicUserNameLayout'", RelativeLayout.class);
        viewTopicUserNameLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
        target.mRlUserHead = Utils.findRequiredViewAsType(source, R.id.rl_user_head, "field 'mRlUserHead'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.likeLayout, "field 'likeLayout' and method 'onClick'");
        // There is no castView here: likeLayout is stored as the untyped View from
        // findRequiredView, so any view class under this id is accepted.
        target.likeLayout = view;
        viewLikeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The same touch rule applies to this wrapping layout: clickable views inside it take
        // their own taps.
        view = Utils.findRequiredView(source, R.id.itemLayout, "field 'itemLayout' and method 'onClick'");
        target.itemLayout = Utils.castView(view, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
        viewItemLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A CheckBox toggles its checked state before calling its click listener, so onClick sees
        // the new state.
        view = Utils.findRequiredView(source, R.id.like, "field 'like' and method 'onClick'");
        target.like = Utils.castView(view, R.id.like, "field 'like'", CheckBox.class);
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // All eleven image slots and the four image rows below must exist in the inflated layout.
        // Each lookup is required, so a layout with fewer slots fails here.
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
        target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
        target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
        target.img6 = Utils.findRequiredViewAsType(source, R.id.img6, "field 'img6'", ImageView.class);
        target.img7 = Utils.findRequiredViewAsType(source, R.id.img7, "field 'img7'", ImageView.class);
        target.img8 = Utils.findRequiredViewAsType(source, R.id.img8, "field 'img8'", ImageView.class);
        target.img9 = Utils.findRequiredViewAsType(source, R.id.img9, "field 'img9'", ImageView.class);
        target.img10 = Utils.findRequiredViewAsType(source, R.id.img10, "field 'img10'", ImageView.class);
        target.img11 = Utils.findRequiredViewAsType(source, R.id.img11, "field 'img11'", ImageView.class);
        target.mLlUserContent = Utils.findRequiredViewAsType(source, R.id.ll_user_content, "field 'mLlUserContent'", LinearLayout.class);
        target.imgLayout1 = Utils.findRequiredViewAsType(source, R.id.imgLayout1, "field 'imgLayout1'", LinearLayout.class);
        target.imgLayout2 = Utils.findRequiredViewAsType(source, R.id.imgLayout2, "field 'imgLayout2'", LinearLayout.class);
        target.imgLayout3 = Utils.findRequiredViewAsType(source, R.id.imgLayout3, "field 'imgLayout3'", LinearLayout.class);
        target.imgLayout4 = Utils.findRequiredViewAsType(source, R.id.imgLayout4, "field 'imgLayout4'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local first so its fields can still be cleared after this.target
        // is nulled; the null check makes a second unbind() throw.
        CommunityItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the item's references are dropped; the views themselves and their state are left
        // untouched.
        target.iconView = null;
        target.publishContent = null;
        target.topicUserName = null;
        target.notFollow = null;
        target.haveFollow = null;
        target.userNameOne = null;
        target.contentOne = null;
        target.userNameTwo = null;
        target.contentTwo = null;
        target.allComment = null;
        target.time = null;
        target.commentNumber = null;
        target.share = null;
        target.followClickLayout = null;
        target.topicUserNameLayout = null;
        target.mLlComment = null;
        target.mRlUserHead = null;
        target.likeLayout = null;
        target.itemLayout = null;
        target.like = null;
        target.item = null;
        target.delete = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.img5 = null;
        target.img6 = null;
        target.img7 = null;
        target.img8 = null;
        target.img9 = null;
        target.img10 = null;
        target.img11 = null;
        target.mLlUserContent = null;
        target.imgLayout1 = null;
        target.imgLayout2 = null;
        target.imgLayout3 = null;
        target.imgLayout4 = null;

        // Listeners must be detached through the references held here, because the item's fields
        // were nulled just above; each pair is independent of the others.
        viewTime.setOnClickListener(null);
        viewTime = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewAllComment.setOnClickListener(null);
        viewAllComment = null;
        viewFollowClickLayout.setOnClickListener(null);
        viewFollowClickLayout = null;
        viewTopicUserNameLayout.setOnClickListener(null);
        viewTopicUserNameLayout = null;
        viewLike.setOnClickListener(null);
        viewLike = null;
        viewLikeLayout.setOnClickListener(null);
        viewLikeLayout = null;
        viewCommentNumber.setOnClickListener(null);
        viewCommentNumber = null;
        viewPublishContent.setOnClickListener(null);
        viewPublishContent = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewItemLayout.setOnClickListener(null);
        viewItemLayout = null;
    }
}
