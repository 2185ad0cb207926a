/*
 * Carries the same six history values as Bean_History (row id, calculation type, two numeric
 * inputs, integer unit system and creation-date text) through plain getters and setters with no
 * checks. It shares no type with Bean_History, so one cannot be passed where the other is
 * expected. Unset numbers read as 0 and unset strings as null.
 */
package com.solrolia.Bean;

public class Bean_History_P {
    public int getUnitSystem() {
        return UnitSystem;
    }

    public void setUnitSystem(int unitSystem) {
        UnitSystem = unitSystem;
    }

    private int UnitSystem;
    private int HistoryID;
    private String CalculationType;
    private double InputOne;
    private double InputTwo;
    private String CreatedDate;

    public int getHistoryID() {
        return HistoryID;
    }

    public void setHistoryID(int historyID) {
        HistoryID = historyID;
    }

    public String getCalculationType() {
        return CalculationType;
    }

    public void setCalculationType(String calculationType) {
        CalculationType = calculationType;
    }

    public double getInputOne() {
        return InputOne;
    }

    public void setInputOne(double inputOne) {
        InputOne = inputOne;
    }

    public double getInputTwo() {
        return InputTwo;
    }

    public void setInputTwo(double inputTwo) {
        InputTwo = inputTwo;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
