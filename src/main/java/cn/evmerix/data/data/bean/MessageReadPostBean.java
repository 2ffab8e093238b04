/*
 * Adds an array of message ids to the inherited status field.
 */
package cn.evmerix.data.data.bean;

public class MessageReadPostBean extends  MessagePostBean{
        public int[] ids;
}
