/*
 * Builds string maps of query parameters: page and size values, plus userId when
 * AccountRepository.getUser returns a user. getPageMapAndUserId passes the page map into
 * setUserIdMap, which adds the id.
 */
package cn.evmerix.data.data.bean;

import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.provider.user.AccountRepository;

import java.util.HashMap;
import java.util.Map;

public class QueryHelper   {

    public static Map<String, String> getPageMap(int page, int size) {
        Map<String, String> map = new HashMap<String, String>();
        // For example, page 2 and size 20 become {"page":"2","size":"20"}.
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        return map;
    }

    /**
     * Adds userId to the map passed in and returns that same map. With no user, the map comes back
     * unchanged, so the key may be absent.
     */
    public static Map<String, String> setUserIdMap(Map<String, String> map) {
        UserLinkBean userLinkBean = AccountRepository.getUser();
        if (userLinkBean != null) {
            map.put("userId", String.valueOf(userLinkBean.id));
        }
        return map;
    }

    /**
     * Returns a new map holding only userId, or an empty map when getUser returns null.
     */
    public static Map<String, String> getUserIdMap() {
        Map<String, String> map = new HashMap<String, String>();
        UserLinkBean userLinkBean = AccountRepository.getUser();
        if (userLinkBean != null) {
            map.put("userId", String.valueOf(userLinkBean.id));
        }
        return map;
    }

    public static Map<String, String> getPageMapAndUserId(int page, int size) {
        Map<String, String> map = getPageMap(page, size);
        return setUserIdMap(map);
    }

}
