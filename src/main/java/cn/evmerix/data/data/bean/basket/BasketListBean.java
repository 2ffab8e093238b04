/*
 * Basket entry with links: an id, one DishBean, a list of IngredientBean and a creation time kept
 * as text.
 */
package cn.evmerix.data.data.bean.basket;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.data.data.bean.cookBook.IngredientBean;

import java.util.List;

public class BasketListBean extends BaseLinkBean {
    public int id;

    public DishBean dishes;

    public List<IngredientBean> ingredients;

    public String createTime;
}
