/*
 * Returns a fixed lower or upper pressure or temperature bound for a unit-system name. The name is
 * matched case-insensitively against DEFAULT, ENGINEERING, SI and IMPERIAL. Each method fills a
 * boxed Double and returns it as a primitive.
 */
package com.solrolia.Graph;

public class GetLimit {

    public double getLimitPmin(String unitvalue) {
        Double Pmin = null;
        if (unitvalue.equalsIgnoreCase("DEFAULT"))
            Pmin = 0.000611213;
        else if (unitvalue.equalsIgnoreCase("ENGINEERING"))
            Pmin = 0.00611213;
        else if (unitvalue.equalsIgnoreCase("SI"))
            Pmin = 611.213;
        else if (unitvalue.equalsIgnoreCase("IMPERIAL"))
            Pmin = 0.088649;
        // Unboxing on return means a name outside the four throws NullPointerException, as does a
        // null name at the first equalsIgnoreCase.
        return Pmin;
    }

    public double getLimitPmax(String unitvalue) {
        Double Pmax = null;
        if (unitvalue.equalsIgnoreCase("DEFAULT"))
            Pmax = 22.064;
        else if (unitvalue.equalsIgnoreCase("ENGINEERING"))
            Pmax = 220.640;
        else if (unitvalue.equalsIgnoreCase("SI"))
            Pmax = 22.064 * 1e6;
        else if (unitvalue.equalsIgnoreCase("IMPERIAL"))
            Pmax = 3200.11;
        // The SI value is the DEFAULT one scaled by 1e6, giving 22064000.0.
        return Pmax;
    }

    public double getLimitTmin(String unitvalue) {
        Double Tmin = null;
        // DEFAULT and SI share both temperature bounds, 273.15 and 647.096, while ENGINEERING and
        // IMPERIAL each use their own.
        if (unitvalue.equalsIgnoreCase("DEFAULT"))
            Tmin = 273.15;
        else if (unitvalue.equalsIgnoreCase("ENGINEERING"))
            Tmin = 0.0;
        else if (unitvalue.equalsIgnoreCase("SI"))
            Tmin = 273.15;
        else if (unitvalue.equalsIgnoreCase("IMPERIAL"))
            Tmin = 32.0;
        return Tmin;
    }

    public double getLimitTmax(String unitvalue) {
        Double Tmax = null;
        if (unitvalue.equalsIgnoreCase("DEFAULT"))
            Tmax = 647.096;
        else if (unitvalue.equalsIgnoreCase("ENGINEERING"))
            Tmax = 373.946;
        else if (unitvalue.equalsIgnoreCase("SI"))
            Tmax = 647.096;
        else if (unitvalue.equalsIgnoreCase("IMPERIAL"))
            Tmax = 705.103;
        return Tmax;
    }
}
