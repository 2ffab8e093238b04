/*
 * SMS request body. The field type starts as "1" unless the caller overwrites it.
 */
package cn.evmerix.data.data.bean.user.postBean;

public class SmsPostBean {

    public String target;
    public String type = "1";
}
