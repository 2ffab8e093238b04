/*
 * Media item with an id, a rank and a URI string, extending BaseLinkBean.
 */
package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.BaseLinkBean;

public class MediasBean  extends BaseLinkBean {

    public long id;
    public int rank;
    public String uri;
}
