/*
 * Plain holder pairing a display name with a checked flag.
 */
package cn.evmerix.fitcooker.adapter;

public class TextBean {

    public String name;
    public boolean checked;
}
