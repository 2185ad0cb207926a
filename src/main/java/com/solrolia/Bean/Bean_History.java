/*
 * Holds one row of the History table as DB_History reads and writes it: the row id, the
 * calculation-type text, two numeric inputs, an integer unit system and the creation date as text.
 * Getters and setters pass values straight through with no checks, so unset numbers read as 0 and
 * unset strings as null.
 */
package com.solrolia.Bean;

public class Bean_History
{
    private int HistoryID;
    private String CalculationType;
    private double InputOne;
    private double InputTwo;


    public int getUnitSystem() {
        return UnitSystem;
    }

    public void setUnitSystem(int unitSystem) {
        UnitSystem = unitSystem;
    }

    private int UnitSystem;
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
