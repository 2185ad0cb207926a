/*
 * Validates numeric input for steam property calculations against per-unit-system ranges before a
 * calculation runs. Each check method picks its bounds from the unit name, matched
 * case-insensitively against DEFAULT, ENGINEERING, SI and IMPERIAL. It returns one error message
 * or an empty string, and an unknown unit name also yields an empty string. The lower bound is
 * tested before the upper, so at most one message comes back. The methods keep no state, so they
 * can be called in any order, and isNumber is the text-level test kept apart from the range
 * checks.
 */
package com.solrolia.Utils;

public class CheckLimit {

    /**
     * False for text that holds no number, such as "", a lone "-" or "."; the input fields treat
     * it as empty.
     */
    public boolean isNumber(String value) {
        try {
            // Accepts surrounding whitespace, exponent forms such as "1e3", and the words "NaN"
            // and "Infinity"; a null argument raises NullPointerException, which this catch does
            // not handle.
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Checks pressure alone. Lower bounds accept the bound itself through a strict <, except
     * IMPERIAL, whose <= also rejects 0.0886489. Upper bounds are strict, so DEFAULT p = 22.064
     * returns an empty message while 22.0641 returns the upper-limit message.
     */
    public String CheckLimitP(String unit, double p) {
        // Stays empty when no bound fails; a NaN input compares false against every bound and so
        // also returns empty.
        String msg = "";
        if (unit.equalsIgnoreCase("DEFAULT")) {
            if (p < 0.000611213) {
                msg = "Pressure value should be higher than 0.000611213";
            } else if (p > 22.064) {
                msg = "Pressure value should be lower then 22.0640";
            }
        } else if (unit.equalsIgnoreCase("ENGINEERING")) {
            if (p < 0.00611213) {
                msg = "Pressure value should be higher than 0.00611213";
            } else if (p > 220.64) {
                msg = "Pressure value should be lower than 220.640";
            }
        } else if (unit.equalsIgnoreCase("SI")) {
            if (p < 611.213) {
                msg = "Pressure value should be higher than 611.213";
            } else if (p > 22064000) {
                msg = "Pressure value should be lower than 22064000";
            }
        } else if (unit.equalsIgnoreCase("IMPERIAL")) {
            if (p <= 0.0886489) {
                msg = "Pressure value should be higher than 0.0886489";
            } else if (p > 3200.11) {
                msg = "Pressure value should be lower than 3200.11";
            }
        }
        return msg;
    }

    /**
     * Checks temperature alone. DEFAULT and SI share the same bounds, and ENGINEERING uses its own
     * scale from 0.0 to 373.946. A value equal to a bound passes, except in the IMPERIAL upper
     * test, where >= rejects t = 705.103 itself.
     */
    public String CheckLimitT(String unit, double t) {
        String msg = "";
        if (unit.equalsIgnoreCase("DEFAULT")) {
            if (t < 273.15) {
                msg = "Temperature value should be higher than 273.150";
            } else if (t > 647.096) {
                msg = "Temperature value should be lower than 647.096";
            }
        } else if (unit.equalsIgnoreCase("ENGINEERING")) {
            if (t < 0.0) {
                msg = "Temperature value should be higher than 0.0";
            } else if (t > 373.946) {
                msg = "Temperature value should be lower than 373.946";
            }
        } else if (unit.equalsIgnoreCase("SI")) {
            if (t < 273.15) {
                msg = "Temperature value should be higher than 273.150";
            } else if (t > 647.096) {
                msg = "Temperature value should be lower than 647.096";
            }
        } else if (unit.equalsIgnoreCase("IMPERIAL")) {
            if (t < 32) {
                msg = "Temperature value should be higher than 32.0000";
            } else if (t >= 705.103) {
                msg = "Temperature value should be lower than 705.103";
            }
        }
        return msg;
    }

    // PTT Limit
    public String CheckLimitPTT(String unit, double p, double t) {
        String msg = "";
        if (unit.equalsIgnoreCase("DEFAULT")) {
            if (t < 273.15) {
                msg = "Temperature value should be higher than 273.150";
            } else if (t > 2273.15) {
                msg = "Temperature value should be lower than 2273.15";
            }
        } else if (unit.equalsIgnoreCase("ENGINEERING")) {
            if (t < 0.0) {
                msg = "Temperature value should be higher than 0.0000";
            } else if (t > 2000) {
                msg = "Temperature value should be lower than 2000.00";
            }
        } else if (unit.equalsIgnoreCase("SI")) {
            if (t < 273.15) {
                msg = "Temperature value should be higher than 273.150";
            } else if (t > 2273.15) {
                msg = "Temperature value should be lower than 2273.15";
            }
        } else if (unit.equalsIgnoreCase("IMPERIAL")) {
            if (t < 32) {
                msg = "Temperature value should be higher than 32.0000";
            } else if (t >= 3632) {
                msg = "Temperature value should be lower than 3632.00";
            }
        }
        return msg;
    }

    // PTP Limit
    public String CheckLimitPTP(String unit, double p, double t) {
        // Pressure bounds depend on temperature. Above a per-unit threshold the upper pressure
        // limit is roughly halved, and one combined message covers both too-low and too-high
        // pressure. Temperature itself is not range-checked here. Example, DEFAULT: t = 1100, p =
        // 60 takes the first branch and fails since 60 > 50, while t = 1000, p = 60 takes the else
        // branch and passes since 60 <= 100.
        String msg = "";
        if (unit.equalsIgnoreCase("DEFAULT")) {
            // t exactly at 1073.15 still takes the wider else band because the test is strict.
            if (t > 1073.15) {
                if (p <= 0.0 || p > 50.0) {
                    msg = "if Tempreture value should be higher than 1073.15 then Pressure value should be lower than 50.";
                }
            } else {
                if (p <= 0.0) {
                    msg = "Pressure value should be higher than 0.00000";
                } else if (p > 100.0) {
                    msg = "Pressure value should be lower than 100";
                }
            }
        } else if (unit.equalsIgnoreCase("ENGINEERING")) {
            if (t > 800.0) {
                if (p <= 0.0 || p > 500) {
                    msg = "if Tempreture value should be higher than 800.000 then Pressure value should be lower than 500.00.";
                }
            } else {
                if (p <= 0.0) {
                    msg = "Pressure value should be higher than 0.00000";
                } else if (p > 1000) {
                    msg = "Pressure value should be lower than 1000.00";
                }
            }
        } else if (unit.equalsIgnoreCase("SI")) {
            if (t > 1073.15) {
                // SI keeps 611.213 as an exclusive lower pressure bound in both branches, where
                // the other units only require p above zero.
                if (p <= 611.213 || p > 50000000) {
                    msg = "if Tempreture value should be higher than 1073.15 then Pressure value should be lower than 5.00000e+07.";
                }
            } else {
                if (p <= 611.213) {
                    msg = "Pressure value should be higher than 611.213";
                } else if (p > 100000000) {
                    msg = "Pressure value should be lower than 1.00000e+08";
                }
            }
        } else if (unit.equalsIgnoreCase("IMPERIAL")) {
            // IMPERIAL upper pressure tests use >=, so p = 7251.89 or 14503.8 itself is rejected,
            // unlike the strict > in the other units.
            if (t > 1472) {
                if ((p <= 0) || (p >= 7251.89)) {
                    msg = "if Tempreture value should be higher than 1472.00 then Pressure value should be lower than 7251.89.";
                }
            } else {
                if (p <= 0.0) {
                    msg = "Pressure value should be higher than 0.00000";
                } else if (p >= 14503.8) {
                    msg = "Pressure value should be lower than 14503.8";
                }
            }
        }
        return msg;
    }

    // PH Limit
    public String CheckLimitPHP(String unit, double p, double h) {
        String msg = "";
        if (unit.equalsIgnoreCase("DEFAULT")) {
            if (h > 3715.19) {
                if ((p <= 0.0) || (p > 50.0)) {
                    msg = "if Enthalph value should be higher than 3715.19 then Pressure value should be lower than 50.";
                }
            } else {
                if (p <= 0.0) {
                    msg = "Pressure value should be higher than 0.00000";
                } else if (p > 100) {
                    msg = "Pressure value should be lower than 100";
                }
            }
        } else if (unit.equalsIgnoreCase("ENGINEERING")) {
            if ((h > 3715.19)) {
                if ((p <= 0.0) || (p > 500)) {
                    msg = "if Enthalpy value should be higher than 3715.19 then Pressure value should be lower than 500.00.";
                }
            } else {
                if (p <= 0.0) {
                    msg = "Pressure value should be higher than 0.00000";
                } else if (p > 1000) {
                    msg = "Pressure value should be lower than 1000.00";
                }
            }
        } else if (unit.equalsIgnoreCase("SI")) {
            if (h > 3715190) {
                if (p <= 611.213 || p > 50000000) {
                    msg = "if Enthalpy value should be higher than 3715190 then Pressure value should be lower than 5.00000e+07.";
                }
            } else {
                if (p <= 611.213) {
                    msg = "Pressure value should be higher than 611.213";
                } else if (p > 100000000) {
                    msg = "Pressure value should be lower than 1.00000e+08";
                }
            }
        } else if (unit.equalsIgnoreCase("IMPERIAL")) {
            if (h > 1597.25) {
                if (p <= 0 || p >= 7251.89) {
                    msg = "if Enthalpy value should be higher than 1597.25 then Pressure value should be lower than 7251.89.";
                }
            } else {
                if (p <= 0.0) {
                    msg = "Pressure value should be higher than 0.00000";
                } else if (p >= 14503.8) {
                    msg = "Pressure value should be lower than 14503.8";
                }
            }
        }
        return msg;
    }

    // PS Limit
    public String CheckLimitPSP(String unit, double p, double s) {
        String msg = "";
        if (unit.equalsIgnoreCase("DEFAULT")) {
            if (p <= 0.0) {
                msg = "Pressure value should be higher than 0.00000";
            } else if (p > 100) {
                msg = "Pressure value should be lower than 100";
            }
        } else if (unit.equalsIgnoreCase("ENGINEERING")) {
            if (p <= 0.0) {
                msg = "Pressure value should be higher than 0.00000";
            } else if (p > 1000) {
                msg = "Pressure value should be lower than 1000.00";
            }
        } else if (unit.equalsIgnoreCase("SI")) {
            if (p <= 611.213) {
                msg = "Pressure value should be higher than 611.213";
            } else if (p > 100000000) {
                msg = "Pressure value should be lower than 1.00000e+08";
            }
        } else if (unit.equalsIgnoreCase("IMPERIAL")) {
            if (p <= 0.0) {
                msg = "Pressure value should be higher than 0.00000";
            } else if (p >= 14503.8) {
                msg = "Pressure value should be lower than 14503.8";
            }
        }
        return msg;
    }

    // PS Limit
    public String CheckLimitPSS(String unit, double p, double s) {
        String msg = "";
        if (unit.equalsIgnoreCase("DEFAULT")) {
            if (s < 0.0) {
                msg = "Entropy value should be higher than 0.00";
            } else if (s > 6.04048) {
                msg = "Entropy value should be lower than 6.04048";
            }
        } else if (unit.equalsIgnoreCase("ENGINEERING")) {
            if (s < 0.0) {
                msg = "Entropy value should be higher than 0.00";
            } else if (s > 6.04048) {
                msg = "Entropy value should be lower than 6.04048";
            }
        } else if (unit.equalsIgnoreCase("SI")) {
            if (s < 0.0) {
                msg = "Entropy value should be higher than 0.00";
            } else if (s > 6040.48) {
                msg = "Entropy value should be lower than 6040.48";
            }
        } else if (unit.equalsIgnoreCase("IMPERIAL")) {
            if (s < 0.0000807959) {
                msg = "Entropy value should be higher than 0.0000807959";
            } else if (s >= 1.44275) {
                msg = "Entropy value should be lower than 1.44275";
            }
        }
        return msg;
    }
}
