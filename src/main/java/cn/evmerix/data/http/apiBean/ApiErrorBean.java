/*
 * Carries one error message; create wraps any text, including null, in a new bean.
 */
package cn.evmerix.data.http.apiBean;

public class ApiErrorBean {

    public String info;

    public static ApiErrorBean create(String info) {
        ApiErrorBean bean = new ApiErrorBean();
        bean.info = info;
        return bean;
    }

    public String getInfo() {
        return info;
    }
}
