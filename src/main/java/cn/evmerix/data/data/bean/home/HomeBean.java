/*
 * Root of the home-page response: Gson reads the "_embedded" object into three lists, one each of
 * banners, topics and subjects.
 */
package cn.evmerix.data.data.bean.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeBean {

    /**
     * Pre-initialized so that, when the key is absent and Gson builds this class through its
     * no-arg constructor, readers find empty lists instead of null.
     */
    @SerializedName("_embedded")
    public Embedded embedded = new Embedded();

    public static class Embedded {
        @SerializedName("homePageBanners")
        public ArrayList<HomeBannerBean> homePageBanners = new ArrayList<>();

        @SerializedName("homePageTopics")
        public ArrayList<HomeTopicBean> homePageTopics = new ArrayList<>();

        @SerializedName("homePageSubjects")
        public ArrayList<HomeSubjectBean> homePageSubjects = new ArrayList<>();
    }
}
