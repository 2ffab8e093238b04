/*
 * Address request body: province, city, district and detail strings.
 */
package cn.evmerix.data.data.bean.post;

public class PostCreateAddressBean {

    public String city;
    public String detail;
    public String district;
    public String province;
}
