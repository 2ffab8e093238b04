/*
 * Fetches home-page data, the user's basket list and basket deletion over HomeApi. Each request is
 * passed to addApiCall and then enqueued asynchronously. The home list is wrapped in an inner
 * callback that, for English, rewrites subject names and images from translation data before
 * handing the bean to the caller. The other two methods hand their responses to the shared
 * ApiCallBack or ApiListCallBack adapters.
 */
package cn.evmerix.data.data.provider.home;

import cn.evmerix.data.data.LanguageHelper;
import cn.evmerix.data.data.bean.basket.BasketListBean;
import cn.evmerix.data.data.bean.home.HomeBean;
import cn.evmerix.data.data.bean.home.HomeSubjectBean;
import cn.evmerix.data.data.bean.home.SubjectBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.HomeApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;

public class HomeRepository extends BaseRepository {
    public void homeList(final DataCallBack<HomeBean> callBack) {
        // The two fixed string arguments are sent to HomeApi.homeList unchanged on every call.
        Call<HomeBean> call = HomeApi.getInstance().homeList("full", "rank,asc");
        addApiCall(call);
        call.enqueue(new ApiCallBack<HomeBean>(new DataCallBack<HomeBean>() {
            @Override
            public void onSuccess(HomeBean bean) {
                // For English only, each subject whose i18ns list is non-empty takes its name and
                // image from the first entry, written to both the HomeSubjectBean and its nested
                // SubjectBean. For example, i18ns [{name "Fruit", image "f.png"}] makes both names
                // "Fruit". A null embedded, list or subject is skipped without error.
                if (LanguageHelper.isEnglishLanguage()) {
                    HomeBean.Embedded embedded = bean.embedded;
                    if (embedded != null) {
                        ArrayList<HomeSubjectBean> homePageSubjects = embedded.homePageSubjects;
                        if (homePageSubjects != null) {
                            for (HomeSubjectBean homePageSubject : homePageSubjects) {
                                SubjectBean subject = homePageSubject.subject;
                                if (subject != null) {
                                    if (subject.getI18ns() != null && homePageSubject.subject.getI18ns().size() > 0) {
                                        homePageSubject.setName(homePageSubject.subject.getI18ns().get(0).getName());
                                        homePageSubject.subject.setName(homePageSubject.subject.getI18ns().get(0).getName());
                                        homePageSubject.subject.setImage(homePageSubject.subject.getI18ns().get(0).getImage());
                                        homePageSubject.setImage(homePageSubject.subject.getI18ns().get(0).getImage());
                                    }

                                }


                            }
                        }
                    }
                }
                // Reached whether or not anything was rewritten, so the caller always gets the
                // same bean instance the server response produced.
                callBack.onSuccess(bean);
            }

            @Override
            public void onError(ApiErrorBean bean) {
                callBack.onError(bean);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    public void basketList(DataListCallBack<BasketListBean> back) {
        // Needs a stored user with a "self" link; that link's href is the only argument sent for
        // the basket list.
        String href = AccountRepository.getUser().getLinkBean("self").href;
        Call<JsonObject> call = HomeApi.getInstance().basketList(href);
        addApiCall(call);
        // The response arrives as a raw JsonObject and is handed to ApiListCallBack together with
        // the element class BasketListBean.
        call.enqueue(new ApiListCallBack(BasketListBean.class, back));
    }

    public void deleteBasket(int id, DataCallBack<JsonObject> back) {
        Call<JsonObject> call = HomeApi.getInstance().deleteBasket(id);
        addApiCall(call);
        call.enqueue(new ApiCallBack<JsonObject>(back));
    }
}
