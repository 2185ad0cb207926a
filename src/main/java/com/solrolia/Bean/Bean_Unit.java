/*
 * Holds two input values as text, each with a plain getter and setter; unset values read as null.
 */
package com.solrolia.Bean;

public class Bean_Unit {

    private String InputOne;
    private String InputTwo;

    public String getInputOne() {
        return InputOne;
    }

    public void setInputOne(String inputOne) {
        InputOne = inputOne;
    }

    public String getInputTwo() {
        return InputTwo;
    }

    public void setInputTwo(String inputTwo) {
        InputTwo = inputTwo;
    }

}
