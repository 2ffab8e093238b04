/*
 * User summary used inside social payloads. Unlike UserLinkBean, status here is an int rather than
 * a string.
 */
package cn.evmerix.data.data.bean.social;

import cn.evmerix.data.data.bean.BaseLinkBean;

public class UserBean extends BaseLinkBean {

    public String avatar;
    public String email;
    public long id;
    public String nickName;
    public String phone;
    public String username;
    public int status;
 
}
