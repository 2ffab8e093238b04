package cn.evmerix.fitcooker.view.dishesitem;

/**
 * Setters for one recipe item view. DishesItemView skips null or empty arguments.
 */
public interface DishesItemViewInter {
    /**
     * 设置菜谱图片url
     *
     * @param imageUrl
     */
    void setDishesImageUrl(String imageUrl);

    /**
     * 设置菜谱名称
     *
     * @param dishesName
     */
    void setDishesName(String dishesName);

    /**
     * 设置菜谱时间
     *
     * @param time
     */
    void setDishesTime(String time);

    /**
     * 设置收藏人数和点赞人数
     *
     * @param collectCount 收藏人数
     * @param likeCount    点赞人数
     */
    void setCollectCountAndLikeCount(String collectCount, String likeCount);
}
