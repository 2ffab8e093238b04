/*
 * Holds an unread count paired with a type code.
 */
package cn.evmerix.data.data.bean;

public class MessageUnReadsBean   {
      public int unReadCount;
      public int type;
}
