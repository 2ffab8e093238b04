/*
 * SMS code record: target, type and code, with a numeric createTime and an id.
 */
package cn.evmerix.data.data.bean.user;

public class SmsBean {

    public String target;
    public String type;
    public String code;
    public long createTime;
    public int id;
}
