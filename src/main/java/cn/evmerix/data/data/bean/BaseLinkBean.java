/*
 * Base for beans that carry a _links map of named LinkBean entries. getSelfHref builds on getSelf,
 * which builds on getLinkBean. Each lookup returns null instead of throwing when the map, the key
 * or the entry is missing.
 */
package cn.evmerix.data.data.bean;

import android.text.TextUtils;

import java.util.Map;

public class BaseLinkBean {
    public Map<String, LinkBean> _links;

    public String getSelfHref() {
        LinkBean linkBean = getSelf();
        // An empty href is treated like a missing link, so callers get null in both cases.
        if (linkBean == null || TextUtils.isEmpty(linkBean.href))
            return null;
        return linkBean.href;
    }

    public LinkBean getSelf() {
        LinkBean linkBean = getLinkBean("self");
        if (linkBean != null) {
            return linkBean;
        }
        return null;
    }

    public LinkBean getLinkBean(String key) {
        if (_links != null && _links.containsKey(key)) {
            LinkBean linkBean = _links.get(key);
            if (linkBean != null) {
                return linkBean;
            }
        }
        return null;
    }
}
