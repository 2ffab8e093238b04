package cn.evmerix.data.data.bean.vip;

public class LevelLnsBean {
    public String name;
}
