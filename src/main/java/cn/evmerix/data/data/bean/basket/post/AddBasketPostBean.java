/*
 * Request body naming a user, a dish and ingredients, each given as strings.
 */
package cn.evmerix.data.data.bean.basket.post;

import java.util.ArrayList;

public class AddBasketPostBean {
     public String user;
     public String dishes;
     public ArrayList<String> ingredients;
}
