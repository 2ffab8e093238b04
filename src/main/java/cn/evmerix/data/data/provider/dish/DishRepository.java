/*
 * Wraps DishApi for dishes, ingredients, likes, collections, favorites, cooking programs, baskets
 * and version checks. Each method builds its request, passes the Call to addApiCall, and then
 * enqueues it. When LanguageHelper reports English, several responses are localized before the
 * caller sees them: the first entry of a bean's i18ns list overwrites its name, and for dishes
 * also description and image. DishBean lists go through the shared DishLanguageListCallBack, while
 * other bean types use anonymous DataListCallBack or DataCallBack wrappers. These wrappers pass
 * onError and onComplete through unchanged. like and cancelLike skip ApiCallBack and handle the
 * raw Retrofit Callback themselves.
 */
package cn.evmerix.data.data.provider.dish;

import cn.evmerix.data.data.LanguageHelper;
import cn.evmerix.data.data.bean.QueryHelper;
import cn.evmerix.data.data.bean.basket.post.AddBasketPostBean;
import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.data.data.bean.cookBook.DishCollectionBean;
import cn.evmerix.data.data.bean.cookBook.DishFavorBean;
import cn.evmerix.data.data.bean.cookBook.DishProgramBean;
import cn.evmerix.data.data.bean.cookBook.DishProgramStepBean;
import cn.evmerix.data.data.bean.cookBook.IngredientBean;
import cn.evmerix.data.data.bean.cookBook.VersionBean;
import cn.evmerix.data.data.bean.post.PostLikeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.DishApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 菜品
 */

public class DishRepository extends BaseRepository {

    public void getAllDishList(int page, int size, DataListCallBack<DishBean> callBack) {
        Map<String, String> queryMap = QueryHelper.getPageMap(page, size);
        // setUserIdMap returns the map to use, so its result replaces queryMap rather than relying
        // on in-place changes.
        queryMap = QueryHelper.setUserIdMap(queryMap);
        Call<JsonObject> call = DishApi.getBaseAuthInstance().getAllDishList(queryMap);
        this.addApiCall(call);
        call.enqueue(new ApiListCallBack(DishBean.class, new DishLanguageListCallBack(callBack)));
    }

    public void searchDishList(String name, int page, int size, DataListCallBack<DishBean> back) {
        Map<String, String> queryMap = QueryHelper.getPageMap(page, size);
        // A null name becomes the empty string, so the name key always has a non-null value.
        if (name == null) name = "";
        queryMap.put("name", name);
        // Name search and subject search share the searchDishList endpoint and differ only in the
        // first argument and the filter key; this one uses getInstance, while the subject search
        // uses getBaseAuthInstance.
        Call<JsonObject> call = DishApi.getInstance().searchDishList("custom-name", queryMap);
        this.addApiCall(call);
        call.enqueue(new ApiListCallBack(DishBean.class, new DishLanguageListCallBack(back)));
    }

    public void getDishListBySubject(int subjectId, int page, int size, DataListCallBack<DishBean> back) {
        Map<String, String> queryMap = QueryHelper.getPageMap(page, size);
        queryMap = QueryHelper.setUserIdMap(queryMap);
        // subjectId is converted to a string because the query map holds only strings.
        queryMap.put("subjectId", String.valueOf(subjectId));
        Call<JsonObject> call = DishApi.getBaseAuthInstance().searchDishList("custom-subject", queryMap);
        this.addApiCall(call);
        call.enqueue(new ApiListCallBack(DishBean.class, new DishLanguageListCallBack(back)));
    }

    public void getDish(int id, DataCallBack<DishBean> callBack) {
        Call<DishBean> call;
        // A logged-in user's id is sent as an extra argument through getInstance; anonymous
        // requests use getBaseAuthInstance and the overload without a user id.
        if (AccountRepository.isLogin()) {
            call = DishApi.getInstance().getDish(id, "full", String.valueOf(AccountRepository.getUser().getId()));
        } else {
            call = DishApi.getBaseAuthInstance().getDish(id, "full");
        }
        this.addApiCall(call);
        call.enqueue(new ApiCallBack<>(new DataCallBack<DishBean>() {
            @Override
            public void onSuccess(DishBean data) {
                // Localization happens only in English and only when i18ns has at least one entry;
                // for example, with English set and i18ns[0] named "Fried rice", data.name becomes
                // "Fried rice", and otherwise data is passed on untouched.
                if (LanguageHelper.isEnglishLanguage() && data.i18ns != null && data.i18ns.size() > 0) {
                    data.description = data.i18ns.get(0).description;
                    data.name = data.i18ns.get(0).name;
                    data.image = data.i18ns.get(0).image;
                }
                // The same object is always forwarded, whether or not its fields were overwritten.
                callBack.onSuccess(data);
            }

            @Override
            public void onError(ApiErrorBean error) {
                callBack.onError(error);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    public void like(String user, String dish, DataCallBack<Object> callBack) {
        PostLikeBean data = new PostLikeBean();
        data.user = user;
        data.dishes = dish;
        // The raw, untyped Call means the body is never parsed; success is reported to the caller
        // with an empty string.
        Call call = DishApi.getInstance().like(data);
        this.addApiCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Retrofit's isSuccessful is true for HTTP codes 200 to 299; any other code is
                // reported with the response's HTTP message.
                if (response.isSuccessful()) {
                    callBack.onSuccess("");
                } else {
                    callBack.onError(ApiErrorBean.create(response.message()));
                }
                // onComplete runs after either branch, so the caller sees one onSuccess or onError
                // and then onComplete.
                callBack.onComplete();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // On a network failure or exception the throwable's message is used, which may be
                // null.
                callBack.onError(ApiErrorBean.create(t.getMessage()));
                callBack.onComplete();
            }
        });
    }

    public void cancelLike(String id, DataCallBack<Object> callBack) {
        // Follows the same raw-callback pattern as like, keyed only by the like record's id.
        Call call = DishApi.getInstance().cancelLike(id);
        this.addApiCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess("");
                } else {
                    callBack.onError(ApiErrorBean.create(response.message()));
                }
                callBack.onComplete();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callBack.onError(ApiErrorBean.create(t.getMessage()));
                callBack.onComplete();
            }
        });
    }

    public void collect(String user, String dish, DataCallBack<JsonObject> callBack) {
        // Collecting reuses PostLikeBean as its body, but it goes to the collect endpoint and is
        // handled by ApiCallBack.
        PostLikeBean data = new PostLikeBean();
        data.user = user;
        data.dishes = dish;
        Call<JsonObject> call = DishApi.getInstance().collect(data);
        this.addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    public void cancelCollect(String id, DataCallBack<JsonObject> callBack) {
        Call<JsonObject> call = DishApi.getInstance().cancelCollect(id);
        this.addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    public void getDishIngredientListBean(String dishId, int version, DataListCallBack<IngredientBean> callBack) {
        Call<JsonObject> call = DishApi.getBaseAuthInstance().getDishIngredientBean(dishId);
        this.addApiCall(call);
        call.enqueue(new ApiListCallBack(IngredientBean.class, new DataListCallBack<IngredientBean>() {
            @Override
            public void onSuccess(List<IngredientBean> list, boolean hasMore) {
                // Material and measurement names are checked and replaced separately, so one can
                // be localized without the other; units and other fields are left as received.
                if (LanguageHelper.isEnglishLanguage()) {
                    for (IngredientBean ingredientBean : list) {
                        if (ingredientBean.material != null && ingredientBean.material.i18ns != null && ingredientBean.material.i18ns.size() > 0) {
                            ingredientBean.material.name = ingredientBean.material.i18ns.get(0).name;
                        }
                        if (ingredientBean.measurement != null && ingredientBean.measurement.i18ns != null && ingredientBean.measurement.i18ns.size() > 0) {
                            ingredientBean.measurement.name = ingredientBean.measurement.i18ns.get(0).name;
                        }
                    }
                }
                callBack.onSuccess(list, hasMore);
            }

            @Override
            public void onError(ApiErrorBean error) {
                callBack.onError(error);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    public void getDishProgram(String dishId, DataListCallBack<DishProgramBean> callBack) {
        // Program data is passed through without language handling.
        Call<JsonObject> call = DishApi.getBaseAuthInstance().getDishProgram(dishId, "full");
        this.addApiCall(call);
        call.enqueue(new ApiListCallBack(DishProgramBean.class, callBack));
    }

    public void getUserFavorDishList(String userId, int page, int size, DataListCallBack<DishFavorBean> callBack) {
        Call<JsonObject> call = DishApi.getBaseAuthInstance().getUserFavorDishList(userId, page, size);
        this.addApiCall(call);
        call.enqueue(new ApiListCallBack(DishFavorBean.class, new DataListCallBack<DishFavorBean>() {
            @Override
            public void onSuccess(List<DishFavorBean> list, boolean hasMore) {
                // Favor records hold a nested dishes object, and only that nested dish is
                // localized; records without it are passed on as received.
                if (LanguageHelper.isEnglishLanguage()) {
                    for (DishFavorBean bean : list) {
                        if (bean.dishes != null && bean.dishes.i18ns != null && bean.dishes.i18ns.size() > 0) {
                            bean.dishes.name = bean.dishes.i18ns.get(0).name;
                            bean.dishes.description = bean.dishes.i18ns.get(0).description;
                            bean.dishes.image = bean.dishes.i18ns.get(0).image;
                        }
                    }
                }
                callBack.onSuccess(list, hasMore);
            }

            @Override
            public void onError(ApiErrorBean error) {
                callBack.onError(error);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    public void getDishFavoredUserList(String dishId, int page, int size, DataListCallBack<DishFavorBean> callBack) {
        // Applies the same nested-dish localization as getUserFavorDishList, for the users who
        // favored a given dish.
        Call<JsonObject> call = DishApi.getBaseAuthInstance().getDishFavoredUserList(dishId, page, size);
        this.addApiCall(call);
        call.enqueue(new ApiListCallBack(DishFavorBean.class, new DataListCallBack<DishFavorBean>() {
            @Override
            public void onSuccess(List<DishFavorBean> list, boolean hasMore) {
                if (LanguageHelper.isEnglishLanguage()) {
                    for (DishFavorBean bean : list) {
                        if (bean.dishes != null && bean.dishes.i18ns != null && bean.dishes.i18ns.size() > 0) {
                            bean.dishes.name = bean.dishes.i18ns.get(0).name;
                            bean.dishes.description = bean.dishes.i18ns.get(0).description;
                            bean.dishes.image = bean.dishes.i18ns.get(0).image;
                        }
                    }
                }
                callBack.onSuccess(list, hasMore);
            }

            @Override
            public void onError(ApiErrorBean error) {
                callBack.onError(error);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    /**
     * 收藏收藏的菜谱
     * @param callBack
     */
    public void getUserCollectDishList(int page, int size, DataListCallBack<DishBean> callBack) {
        Map<String, String> pageMap = QueryHelper.getPageMap(page, size);
        // getUser() is used without an isLogin check, so callers must ensure a user is logged in
        // before requesting the collection.
        pageMap.put("userId", String.valueOf(AccountRepository.getUser().id));
        Call<JsonObject> call = DishApi.getBaseAuthInstance().getUserCollectDishList(pageMap);
        this.addApiCall(call);
        call.enqueue(new ApiListCallBack(DishBean.class, new DishLanguageListCallBack(callBack)));
    }

    public void getDishCollectedUserList(String dishId, int page, int size, DataListCallBack<DishCollectionBean> callBack) {
        // Collection records are localized through their nested dishes, the same way as favor
        // records.
        Call<JsonObject> call = DishApi.getBaseAuthInstance().getDishCollectedUserList(dishId, page, size);
        this.addApiCall(call);
        call.enqueue(new ApiListCallBack(DishCollectionBean.class, new DataListCallBack<DishCollectionBean>() {
            @Override
            public void onSuccess(List<DishCollectionBean> list, boolean hasMore) {
                if (LanguageHelper.isEnglishLanguage()) {
                    for (DishCollectionBean bean : list) {
                        if (bean.dishes != null && bean.dishes.i18ns != null && bean.dishes.i18ns.size() > 0) {
                            bean.dishes.name = bean.dishes.i18ns.get(0).name;
                            bean.dishes.description = bean.dishes.i18ns.get(0).description;
                            bean.dishes.image = bean.dishes.i18ns.get(0).image;
                        }
                    }
                }
                callBack.onSuccess(list, hasMore);
            }

            @Override
            public void onError(ApiErrorBean error) {
                callBack.onError(error);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    public void getSystemDishList(String type, int page, int size, DataListCallBack<DishProgramStepBean> callBack) {
        // type is checked for "D1" before "D2", so "XD1" maps to D1 and a type containing both
        // still maps to D1; if neither is found, the overload without a hardware version is
        // called.
        String hardwareVersion = null;
        if (type.contains("D1")) hardwareVersion = "D1";
        else if (type.contains("D2")) hardwareVersion = "D2";
        Call<JsonObject> call;
        if (hardwareVersion == null) call = DishApi.getBaseAuthInstance().getSystemDishList(page, size);
        else call = DishApi.getBaseAuthInstance().getSystemDishList(hardwareVersion, page, size);
        this.addApiCall(call);
        call.enqueue(new ApiListCallBack(DishProgramStepBean.class, new DataListCallBack<DishProgramStepBean>() {
            @Override
            public void onSuccess(List<DishProgramStepBean> list, boolean hasMore) {
                // A null list is forwarded unchanged; each step's name is replaced only when that
                // step has i18ns entries.
                if (list != null && LanguageHelper.isEnglishLanguage()) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).i18ns != null && list.get(i).i18ns.size() > 0) {
                            list.get(i).name = list.get(i).i18ns.get(0).name;
                        }
                    }
                }
                callBack.onSuccess(list, hasMore);
            }

            @Override
            public void onError(ApiErrorBean error) {
                callBack.onError(error);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    public void addBasket(String user, String dish, ArrayList<String> ingredients, DataListCallBack<IngredientBean> callBack) {
        AddBasketPostBean data = new AddBasketPostBean();
        data.user = user;
        data.dishes = dish;
        // The ingredient ids list is put into the body as given; the response is parsed as
        // IngredientBean items and localized the same way as getDishIngredientListBean.
        data.ingredients = ingredients;
        Call<JsonObject> call = DishApi.getInstance().addBasket(data);
        this.addApiCall(call);
        call.enqueue(new ApiListCallBack(IngredientBean.class, new DataListCallBack<IngredientBean>() {
            @Override
            public void onSuccess(List<IngredientBean> list, boolean hasMore) {
                if (LanguageHelper.isEnglishLanguage()) {
                    for (IngredientBean ingredientBean : list) {
                        if (ingredientBean.material != null && ingredientBean.material.i18ns != null && ingredientBean.material.i18ns.size() > 0) {
                            ingredientBean.material.name = ingredientBean.material.i18ns.get(0).name;
                        }
                        if (ingredientBean.measurement != null && ingredientBean.measurement.i18ns != null && ingredientBean.measurement.i18ns.size() > 0) {
                            ingredientBean.measurement.name = ingredientBean.measurement.i18ns.get(0).name;
                        }
                    }
                }
                callBack.onSuccess(list, hasMore);
            }

            @Override
            public void onError(ApiErrorBean error) {
                callBack.onError(error);
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        }));
    }

    /**
     * The deviceType and the client's current version number are sent. The response describes the
     * newer version, if the server reports one.
     */
    public void newVersion(String deviceType, int version, DataCallBack<VersionBean> callBack) {
        // The response is parsed straight into VersionBean and handed to the caller without
        // language handling.
        Call<VersionBean> call = DishApi.getBaseAuthInstance().newVersion(deviceType, version);
        this.addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 菜谱语言处理
     */
    public class DishLanguageListCallBack implements DataListCallBack<DishBean> {
        /**
         * The caller's callback, which receives the list after localization.
         */
        public DataListCallBack<DishBean> callBack;

        public DishLanguageListCallBack(DataListCallBack<DishBean> callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(List<DishBean> list, boolean hasMore) {
            // Null beans and beans without i18ns entries are skipped, while the list itself is
            // iterated directly.
            if (LanguageHelper.isEnglishLanguage()) {
                for (DishBean bean : list) {
                    if (bean != null && bean.i18ns != null && bean.i18ns.size() > 0) {
                        bean.description = bean.i18ns.get(0).description;
                        bean.name = bean.i18ns.get(0).name;
                        bean.image = bean.i18ns.get(0).image;
                    }
                }
            }
            // The same list instance is forwarded with its beans changed in place, together with
            // the unchanged hasMore flag.
            this.callBack.onSuccess(list, hasMore);
        }

        @Override
        public void onError(ApiErrorBean error) {
            this.callBack.onError(error);
        }

        @Override
        public void onComplete() {
            this.callBack.onComplete();
        }
    }
}
