/*
 * Holds one set of eleven fluid-property values as text: pressure, temperature, enthalpy, entropy,
 * volume, internal energy, Cp, Cv, density, vapour fraction and dynamic viscosity. Each has a
 * plain getter and setter, and nothing here parses, validates or formats a value. A string a
 * caller sets is returned unchanged, and a field that was never set reads back as null.
 */
package com.solrolia.Bean;

public class Bean {
    /**
     * Fields are Strings rather than numbers, so callers must convert a value before doing
     * arithmetic with it, and any formatting or rounding they chose is kept as set.
     */
    private String Pressure;
    private String Temperature;
    private String Enthalpy;
    private String Entropy;
    private String Volume;
    private String InternalEnergy;
    private String Cp;
    private String Cv;
    private String Density;
    private String VapourFraction;
    private String DynamicViscosity;

    public String getPressure() {
        return Pressure;
    }

    public void setPressure(String pressure) {
        Pressure = pressure;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public String getEnthalpy() {
        return Enthalpy;
    }

    public void setEnthalpy(String enthalpy) {
        Enthalpy = enthalpy;
    }

    public String getEntropy() {
        return Entropy;
    }

    public void setEntropy(String entropy) {
        Entropy = entropy;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }

    public String getCp() {
        return Cp;
    }

    public void setCp(String cp) {
        Cp = cp;
    }

    public String getCv() {
        return Cv;
    }

    public void setCv(String cv) {
        Cv = cv;
    }

    public String getVapourFraction() {
        return VapourFraction;
    }

    public void setVapourFraction(String vapourFraction) {
        VapourFraction = vapourFraction;
    }

    public String getDensity() {
        return Density;
    }

    public void setDensity(String density) {
        Density = density;
    }

    public String getInternalEnergy() {
        return InternalEnergy;
    }

    public void setInternalEnergy(String internalEnergy) {
        InternalEnergy = internalEnergy;
    }

    public String getDynamicViscosity() {
        return DynamicViscosity;
    }

    public void setDynamicViscosity(String dynamicViscosity) {
        DynamicViscosity = dynamicViscosity;
    }
}
