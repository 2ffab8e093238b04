/*
 * Favor record with the same shape as DishCollectionBean. DishBean.favor holds one, which
 * isFavored checks.
 */
package cn.evmerix.data.data.bean.cookBook;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

public class DishFavorBean extends BaseLinkBean {
    public int id;
    public String createTime;
    public DishBean dishes;
    public UserLinkBean user;

}
