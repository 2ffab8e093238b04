/*
 * Experience record joining an amount, the user, a follow record and an experience level. The
 * field is spelled ammount, and Gson matches it by that exact name.
 */
package cn.evmerix.data.data.bean.vip;

import cn.evmerix.data.data.bean.BaseLinkBean;
import cn.evmerix.data.data.bean.social.FollowUserBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;

public class UserExperienceBean extends BaseLinkBean {

    public int id;
    public String name;
    public int ammount;
    public UserLinkBean user;
    public FollowUserBean follow;
    public ExperienceLevelBean experienceLevel;
}
