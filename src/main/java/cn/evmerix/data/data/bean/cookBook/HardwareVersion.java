/*
 * Plain id and name pair, referenced by DishProgramStepBean.hardwareVersion.
 */
package cn.evmerix.data.data.bean.cookBook;

public class HardwareVersion {

    public int id;
    public String name;

}
