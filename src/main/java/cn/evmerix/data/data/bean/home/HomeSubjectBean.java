/*
 * Home subject entry extending ModuleTypeBean that carries one SubjectBean.
 */
package cn.evmerix.data.data.bean.home;

public class HomeSubjectBean extends ModuleTypeBean {
    public SubjectBean subject;
}
