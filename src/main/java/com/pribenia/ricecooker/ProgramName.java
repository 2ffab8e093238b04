/*
 * Holds one program name string, set through its setter only.
 */
package com.pribenia.ricecooker;

public class ProgramName {
    public String programName;

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
