/*
 * Declares a repository with no members of its own; all behaviour comes from BaseRepository.
 */
package cn.evmerix.data.data.provider.foodBasket;

import cn.evmerix.data.data.provider.BaseRepository;

public class FoodBasketRepository extends BaseRepository {
}
