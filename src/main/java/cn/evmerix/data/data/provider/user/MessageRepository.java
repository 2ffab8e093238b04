/*
 * Requests message lists and read-status updates through MessageApi, each call passed to
 * addApiCall and then enqueued. The list methods share the public userId field. Each one refreshes
 * it from the stored user only while logged in, then sends it as the user argument. List responses
 * go to ApiListCallBack with the element class to build. The two read methods send posted beans
 * and return through ApiCallBack.
 */
package cn.evmerix.data.data.provider.user;

import cn.evmerix.data.data.bean.CommentMessageBean;
import cn.evmerix.data.data.bean.FollowMessageBean;
import cn.evmerix.data.data.bean.MessageBean;
import cn.evmerix.data.data.bean.MessagePostBean;
import cn.evmerix.data.data.bean.MessageReadPostBean;
import cn.evmerix.data.data.bean.MessageUnReadsBean;
import cn.evmerix.data.data.bean.SystemMessageBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.MessageApi;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import com.google.gson.JsonObject;

import retrofit2.Call;

public class MessageRepository extends BaseRepository {
    /**
     * Kept between calls: it starts at 0 and changes only when a list method runs while logged in.
     * A logged-out call therefore sends whatever value was last set, for example 0 on a fresh
     * instance, or 42 if an earlier logged-in call read user id 42.
     */
    public long userId;

    public void getMessageList(int type, DataListCallBack<SystemMessageBean> back) {
        // The same login check and userId refresh opens every list method in this class.
        if (AccountRepository.isLogin()) {
            userId = AccountRepository.getUser().id;
        }
        // type is forwarded unchanged beside userId; the response arrives as a raw JsonObject.
        Call<JsonObject> messageList = MessageApi.getInstance().getMessageList(userId, type);

        addApiCall(messageList);
        messageList.enqueue(new ApiListCallBack(SystemMessageBean.class, back));
    }

    public void getUnReadMessageList(DataListCallBack<MessageUnReadsBean> back) {
        if (AccountRepository.isLogin()) {
            userId = AccountRepository.getUser().id;
        }
        Call<JsonObject> unReadMessageList = MessageApi.getInstance().getUnReadMessageList(userId);

        addApiCall(unReadMessageList);
        unReadMessageList.enqueue(new ApiListCallBack(MessageUnReadsBean.class, back));
    }

    /**
     * Only the status is filled on the posted bean; the message id travels as a separate argument.
     */
    public void messageRead(long id, int status, DataCallBack<MessageBean> back) {
        MessagePostBean messagePostBean = new MessagePostBean();
        messagePostBean.status = status;
        Call<MessageBean> messageBeanCall = MessageApi.getInstance().messageRead(id, messagePostBean);
        addApiCall(messageBeanCall);
        messageBeanCall.enqueue(new ApiCallBack<>(back));
    }

    public void getSystemMessageList(DataListCallBack<SystemMessageBean> back) {
        if (AccountRepository.isLogin()) {
            userId = AccountRepository.getUser().id;
        }
        Call<JsonObject> systemMessageList = MessageApi.getInstance().getSystemMessageList(userId);
        addApiCall(systemMessageList);
        systemMessageList.enqueue(new ApiListCallBack(SystemMessageBean.class, back));
    }

    public void getFollowMessageList(DataListCallBack<FollowMessageBean> back) {
        if (AccountRepository.isLogin()) {
            userId = AccountRepository.getUser().id;
        }
        Call<JsonObject> followMessageList = MessageApi.getInstance().getFollowMessageList(userId);
        addApiCall(followMessageList);
        followMessageList.enqueue(new ApiListCallBack(FollowMessageBean.class, back));
    }

    public void getCommentMessageList(DataListCallBack<CommentMessageBean> back) {
        if (AccountRepository.isLogin()) {
            userId = AccountRepository.getUser().id;
        }
        Call<JsonObject> commentMessageList = MessageApi.getInstance().getCommentMessageList(userId);
        addApiCall(commentMessageList);
        commentMessageList.enqueue(new ApiListCallBack(CommentMessageBean.class, back));
    }

    /**
     * Praise messages are built as CommentMessageBean, the same element class used for comment
     * messages.
     */
    public void getPraiseMessageList(DataListCallBack<CommentMessageBean> back) {
        if (AccountRepository.isLogin()) {
            userId = AccountRepository.getUser().id;
        }
        Call<JsonObject> praiseMessageList = MessageApi.getInstance().getPraiseMessageList(userId);
        addApiCall(praiseMessageList);
        praiseMessageList.enqueue(new ApiListCallBack(CommentMessageBean.class, back));
    }

    /**
     * The caller builds the whole MessageReadPostBean; the response comes back as a raw
     * JsonObject.
     */
    public void setMessageRead(MessageReadPostBean messageReadPostBean, DataCallBack<JsonObject> back) {
        Call<JsonObject> messageRead = MessageApi.getInstance().setMessageRead(messageReadPostBean);
        addApiCall(messageRead);
        messageRead.enqueue(new ApiCallBack<JsonObject>(back));
    }

}
