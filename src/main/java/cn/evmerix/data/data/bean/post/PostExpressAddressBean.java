/*
 * Delivery address request body with name, phone, address and user.
 */
package cn.evmerix.data.data.bean.post;

public class PostExpressAddressBean {

    public String name;
    public String phone;
    public String address;
    public String user;
}
