/*
 * Topic search result that carries the paging fields page and size beside id, name and num.
 */
package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.BaseLinkBean;

public class SearchTopicBean extends BaseLinkBean {

    public int page;
    public int size;
    public long id;
    public String name;
    public int num;
}
