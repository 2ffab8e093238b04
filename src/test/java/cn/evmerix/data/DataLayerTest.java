/*
 * Robolectric tests that drive the shared data layer directly, with no network: the single and
 * list API callbacks fed hand-built Retrofit responses, preference storage and the account logout
 * path, Retrofit construction for other base URLs, date parsing and writing, relative time text,
 * the mobile and mail patterns and the bundled region database. The Heard helper appends every
 * callback call to the heard list in order, so each test asserts the exact sequence, including the
 * complete that follows each outcome.
 */
package cn.evmerix.data;

import android.app.Application;

import cn.evmerix.base.region.RegionBean;
import cn.evmerix.base.region.RegionDataHelper;
import cn.evmerix.base.region.RegionInit;
import cn.evmerix.base.util.DateSnsFormatUtils;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.SPUtils;
import cn.evmerix.data.data.SpHelper;
import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.api.UserApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The rules of the shared layers that the stand-in cannot show (RepositoriesTest drives the rest):
 * unusual list envelopes and error bodies, network failures, preferences, dates, wording, patterns
 * and the shipped region table.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so this starts empty each time; heardOnList and the
     * cancel step clear it between parts.
     */
    final List<String> heard = new ArrayList<>();

    /** Writes down what the screen's callback is told, in order. */
    class Heard<T> implements DataCallBack<T>, DataListCallBack<T> {
        public void onSuccess(T data) {
            heard.add("ok " + data);
        }

        public void onSuccess(List<T> list, boolean hasMore) {
            // Only the size and hasMore are kept, giving entries such as "2 true".
            heard.add(list.size() + " " + hasMore);
        }

        public void onError(ApiErrorBean error) {
            // Records the message the callback chose, which is what the error test compares.
            heard.add("error " + error.getInfo());
        }

        public void onComplete() {
            heard.add("complete");
        }
    }

    /** A call that is never sent; the callbacks only ask it whether it was canceled. */
    static Call<JsonObject> call() {
        return UserApi.getBaseAuthInstance().cityList();
    }

    static JsonObject json(String text) {
        // JsonParser.parseString is lenient, which lets the envelopes below use single quotes.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    static <T> Response<T> error(int code, String reason, String body) {
        // Retrofit's error response needs a raw okhttp response with a request; the code and
        // reason set here are what the callback sees.
        okhttp3.Response raw = new okhttp3.Response.Builder().code(code).message(reason).protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("http://app.backend.example/").build()).build();
        return Response.error(ResponseBody.create(MediaType.parse("application/json"), body), raw);
    }

    List<String> heardOnList(String envelope) {
        heard.clear();
        new ApiListCallBack<>(UserLinkBean.class, new Heard<UserLinkBean>()).onResponse(call(), Response.success(json(envelope)));
        // A copy is returned so the next clear does not empty a list the test still holds.
        return new ArrayList<>(heard);
    }

    @Test
    public void listEnvelopesUnpackTheFirstEmbeddedArrayAndPageOnHasMore() {
        // _embedded holds a non-array note and two arrays; only users, the first array, is
        // delivered with its two items, and page 0 of 2 leaves another page, so hasMore is true.
        assertEquals(Arrays.asList("2 true", "complete"),
                heardOnList("{'_embedded':{'note':{'id':9},'users':[{'id':1},{'id':2}],'more':[{'id':3}]},'page':{'number':0,'totalPages':2}}"));
        // Page numbers are zero-based: page 1 of 2 is the last, so hasMore is false.
        assertEquals(Arrays.asList("1 false", "complete"), heardOnList("{'_embedded':{'users':[{'id':3}]},'page':{'number':1,'totalPages':2}}"));
        // No _embedded gives an empty list, not an error.
        assertEquals(Arrays.asList("0 false", "complete"), heardOnList("{'_links':{}}"));
        // Without a page object hasMore is false.
        assertEquals(Arrays.asList("1 false", "complete"), heardOnList("{'_embedded':{'users':[{'id':1}]}}"));
        // An element that cannot become a UserLinkBean turns the whole response into one error and
        // then complete; only the prefix of the message is fixed.
        List<String> bad = heardOnList("{'_embedded':{'users':['not a user']}}");
        assertEquals(2, bad.size());
        assertTrue(bad.get(0), bad.get(0).startsWith("error "));
        assertEquals("complete", bad.get(1));
    }

    @Test
    public void errorsTakeTheFirstFilledKeyOfTheBodyElseTheReasonAndCanceledCallsDeliverNothing() {
        ApiCallBack<JsonObject> callBack = new ApiCallBack<>(new Heard<JsonObject>());
        // error_description wins over error although error comes first in the body, so the
        // callback's own key priority, not body order, picks the text.
        callBack.onResponse(call(), error(400, "Bad Request", "{\"error\":\"invalid_grant\",\"error_description\":\"Bad credentials\"}"));
        // An empty info is skipped and message is taken ahead of error.
        callBack.onResponse(call(), error(409, "Conflict", "{\"info\":\"\",\"message\":\"taken\",\"error\":\"conflict\"}"));
        // A body that is not JSON falls back to the HTTP reason phrase.
        callBack.onResponse(call(), error(502, "Bad Gateway", "<html>down</html>"));
        // A transport failure reports the exception's message.
        callBack.onFailure(call(), new IOException("connection refused"));
        assertEquals(Arrays.asList("error Bad credentials", "complete", "error taken", "complete", "error Bad Gateway", "complete",
                "error connection refused", "complete"), heard);

        heard.clear();
        Call<JsonObject> canceled = call();
        // Cancelling the unsent call only marks it canceled; every callback below then delivers
        // nothing, not even complete.
        canceled.cancel();
        callBack.onResponse(canceled, Response.success(new JsonObject()));
        callBack.onFailure(canceled, new IOException("Canceled"));
        new ApiListCallBack<>(UserLinkBean.class, new Heard<UserLinkBean>()).onResponse(canceled, Response.success(json("{}")));
        assertEquals(0, heard.size());
    }

    @Test
    public void preferencesKeepEachTypeAndSpHelperRoundTripsObjects() {
        // Each value uses the setter overload for its type and is read back with a default of that
        // type.
        SPUtils.setSP(app, "n", 7);
        SPUtils.setSP(app, "b", true);
        SPUtils.setSP(app, "s", "text");
        assertEquals(7, SPUtils.getSp(app, "n", 0));
        assertEquals(true, SPUtils.getSp(app, "b", false));
        assertEquals("text", SPUtils.getSp(app, "s", ""));
        assertEquals(5, SPUtils.getSp(app, "missing", 5));
        // After storing null the read falls back to the default.
        SPUtils.setSP(app, "s", null);
        assertEquals("gone", SPUtils.getSp(app, "s", "gone"));
        try {
            // A long is not among the accepted types and is rejected with
            // IllegalArgumentException.
            SPUtils.setSP(app, "l", 1L);
            fail("a long is not stored");
        } catch (IllegalArgumentException expected) {
        }

        UserLinkBean user = new UserLinkBean();
        user.id = 42;
        user.nickName = "Ann";
        SpHelper.saveData("user", user);
        assertEquals("Ann", SpHelper.getData("user", UserLinkBean.class).nickName);
        // Lists round-trip too, but reading them needs a TypeToken so Gson can rebuild the element
        // type.
        SpHelper.saveData("users", Arrays.asList(user, user));
        List<UserLinkBean> users = SpHelper.getListData("users", new TypeToken<List<UserLinkBean>>() {
        }.getType());
        assertEquals(42, users.get(1).id);
        // A missing key gives null for an object but an empty list, not null, for a list.
        assertNull(SpHelper.getData("none", UserLinkBean.class));
        assertEquals(0, SpHelper.getListData("none", new TypeToken<List<UserLinkBean>>() {
        }.getType()).size());
        // A Boolean saved through saveData is readable with getBoolean.
        SpHelper.saveData("flag", true);
        assertTrue(SpHelper.getBoolean("flag"));

        // logging out as ApiCallBack does on 401
        AccountRepository.saveUser(user);
        AccountRepository.saveToken("t");
        AccountRepository.setUnLockErrorCount(3);
        AccountRepository.savePassword("secret1");
        AccountRepository.saveUserPhone("13800138000");
        // clearUserData must reset every item saved above: login state, user, password, phone and
        // the unlock error count.
        AccountRepository.clearUserData();
        assertFalse(AccountRepository.isLogin());
        assertNull(AccountRepository.getUser());
        // Concatenating the two proves both are empty strings, since two nulls would give the text
        // nullnull.
        assertEquals("", AccountRepository.getPassword() + AccountRepository.getUserPhone());
        assertEquals(0, AccountRepository.getUnLockErrorCount());
    }

    @Test
    public void aRetrofitForAnotherUrlHasThatUrlAndLeavesTheBackendsOne() {
        // The final assert compares with this instance, so building Retrofits for other base URLs
        // must leave the backend one in place.
        Retrofit backend = ApiBuild.getRetrofit(ApiBuild.getBaseClient());
        assertEquals("http://media.oss.example/", ApiBuild.getBaseApiUrlRetrofit("http://media.oss.example/").baseUrl().toString());
        assertEquals("http://other.example/", ApiBuild.getBaseApiUrlRetrofit("http://other.example/").baseUrl().toString());
        assertEquals(backend, ApiBuild.getRetrofit(ApiBuild.getBaseClient()));
    }

    @Test
    public void datesReadIsoTextMillisAndDefaultTextAndWriteIsoUtc() throws Exception {
        // The three inputs below name this instant: 10:00 at +08:00, 02:00 with Z and the millis
        // value itself.
        Date may1 = new Date(1714528800000L); // 2024-05-01T02:00:00Z
        assertEquals(may1, GsonUtil.jsonToBean("{'createTime':'2024-05-01T10:00:00.000+08:00'}", DishBean.class).createTime);
        assertEquals(may1, GsonUtil.jsonToBean("{'createTime':'2024-05-01T02:00:00Z'}", DishBean.class).createTime);
        assertEquals(may1, GsonUtil.jsonToBean("{'createTime':1714528800000}", DishBean.class).createTime);
        // Text in Gson's default US date style has no zone, so it is read in the JVM's zone and
        // compared with a local parse.
        Date local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2024-05-01 10:00:00");
        assertEquals(local, GsonUtil.jsonToBean("{'createTime':'May 1, 2024 10:00:00 AM'}", DishBean.class).createTime);
        DishBean dish = new DishBean();
        dish.createTime = may1;
        // Writing uses ISO text in UTC with milliseconds, and reading that text back restores the
        // instant.
        String json = GsonUtil.objectToJson(dish);
        assertTrue(json, json.contains("\"createTime\":\"2024-05-01T02:00:00.000Z\""));
        assertEquals(may1, GsonUtil.jsonToBean(json, DishBean.class).createTime);
        // Empty input gives null instead of throwing.
        assertNull(GsonUtil.jsonToBean("", DishBean.class));
    }

    @Test
    public void timesReadAsJustNowMinutesHoursYesterdayDateOrFullDate() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateSnsFormatUtils.getTimestampString(app, new Date(now - 30 * 1000L)));
        // Five minutes and one second back still counts as 5 minutes, the seconds being dropped.
        assertEquals("5分钟前", DateSnsFormatUtils.getTimestampString(app, new Date(now - 5 * 60 * 1000L - 1000)));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -1);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 5);
        // A time on the previous day shows the yesterday label with HH:mm, whatever the hour gap.
        assertEquals("昨天 09:05", DateSnsFormatUtils.getTimestampString(app, c.getTime()));
        Calendar morning = Calendar.getInstance();
        morning.set(Calendar.HOUR_OF_DAY, 0);
        morning.set(Calendar.MINUTE, 1);
        // Runs only when 00:01 today is at least an hour back; shortly after midnight the minute
        // or just-now form applies, so the check is skipped. At 14:30 the gap floors to 14 hours.
        if (now - morning.getTimeInMillis() >= 60 * 60 * 1000L) {
            int hours = (int) ((now - morning.getTimeInMillis()) / (60 * 60 * 1000L));
            assertEquals(hours + "小时前", DateSnsFormatUtils.getTimestampString(app, morning.getTime()));
        }
        // c moves to three days back, so only the date shows, without the year when it falls in
        // the current year.
        c.add(Calendar.DAY_OF_YEAR, -2);
        String days = new SimpleDateFormat(c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd", Locale.US).format(c.getTime());
        assertEquals(days, DateSnsFormatUtils.getTimestampString(app, c.getTime()));
        // Another year keeps the full yyyy-MM-dd form.
        c.set(2020, Calendar.MARCH, 4);
        assertEquals("2020-03-04", DateSnsFormatUtils.getTimestampString(app, c.getTime()));
        // Null gives an empty string instead of throwing.
        assertEquals("", DateSnsFormatUtils.getTimestampString(app, null));
    }

    @Test
    public void mobileAndMailPatterns() {
        // Mobile numbers need exactly eleven digits and an accepted second digit; the rejects
        // cover a second digit of 2, ten and twelve digits, and null.
        for (String ok : new String[]{"13800138000", "19912345678"}) assertTrue(ok, RegexUtils.checkMobile(ok));
        for (String bad : new String[]{"12800138000", "1380013800", "138001380001", null}) {
            assertFalse(bad, RegexUtils.checkMobile(bad));
        }
        for (String ok : new String[]{"ann@mail.example.com", "a.b+c@x-y.cn"}) assertTrue(ok, RegexUtils.checkEmail(ok));
        // Mail rejects: no dot in the domain, a one-letter top-level part, an empty local part, a
        // space, and null.
        for (String bad : new String[]{"ann@mail", "ann@mail.c", "@mail.com", "a nn@mail.com", null}) {
            assertFalse(bad, RegexUtils.checkEmail(bad));
        }
    }

    @Test
    public void regionsComeFromTheShippedTableCopiedAtStart() {
        // The region file must already be in place from the start-up copy before the helper opens
        // it.
        assertTrue(new File(RegionInit.DB_FILE).isFile());
        RegionDataHelper regions = new RegionDataHelper(app);
        List<String> provinces = new ArrayList<>();
        for (RegionBean b : regions.getProvinceRegionBeans()) provinces.add(b.getN());
        // The bundled table is expected to list exactly five provinces.
        assertEquals(5, provinces.size());
        assertTrue(provinces.toString(), provinces.contains("北京市"));
        RegionBean haidian = regions.getIdFromName("海淀区");
        assertEquals(8, haidian.getI());
        assertEquals("北京市", regions.getRegionFromId(haidian.getP()).getN());
        List<RegionBean> districts = regions.getRegionBeans(haidian.getP());
        assertTrue(districts.size() > 1);
        for (RegionBean d : districts) assertEquals(haidian.getP(), d.getP());
        // An unknown id yields a bean with a null name rather than null itself.
        assertNull(regions.getRegionFromId(99999).getN());
        // Closed here so the database is not left open after the test.
        regions.closeDatabase();
    }
}
