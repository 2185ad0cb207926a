/*
 * A mutable pair of doubles: both coordinates can be changed after construction through their
 * setters, and no value is checked.
 */
package com.solrolia.Graph;

/**
 * One point of a chart curve.
 */
public class XYValue {
    private double x;
    private double y;

    public XYValue(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
