/*
 * Request body that holds only a status integer; MessageReadPostBean extends it with ids.
 */
package cn.evmerix.data.data.bean;

public class MessagePostBean {
    public int status;
}
