/*
 * Holds one int index, set through setIndex; there is no getter.
 */
package com.pribenia.ricecooker;

public class LanguageData {
    public int index;

    public void setIndex(int index) {
        this.index = index;
    }
}
