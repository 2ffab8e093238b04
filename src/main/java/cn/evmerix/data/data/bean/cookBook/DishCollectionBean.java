/*
 * Collection record linking a DishBean and a UserLinkBean, with an id and a creation time as text.
 * DishBean.collection holds one.
 */
package cn.evmerix.data.data.bean.cookBook;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

public class DishCollectionBean extends BaseLinkBean {

    public String createTime;
    public int id;
    // 对应数据
    public DishBean dishes;
    // 用户
    public UserLinkBean user;
}
