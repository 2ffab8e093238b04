/*
 * Embedded wrapper whose only field is an ExperienceLevelBean.
 */
package cn.evmerix.data.data.bean.vip;

public class PrizesEmbedded {

    public ExperienceLevelBean experienceLevel;
}
