/*
 * Turns a unit-system name into a Bean holding the unit label for each of the eleven result
 * properties. The name is compared against four systems, ignoring case. Any other name returns a
 * Bean on which no setter was called, and a null name throws.
 */
package com.solrolia.Utils;

import com.solrolia.Bean.Bean;

public class Unitcheker {

    public Bean check(String selectunit){
        Bean unitBean=new Bean();
        if (selectunit.equalsIgnoreCase("DEFAULT")){
            unitBean.setPressure("MPa(a)");
            unitBean.setTemperature("K");
            unitBean.setVolume("m\u00B3/kg");
            unitBean.setEnthalpy("kJ/kg");
            unitBean.setEntropy("kJ/(kg\u00B7K)");
            unitBean.setCp("kJ/(kg\u00B7K)");
            unitBean.setCv("kJ/(kg\u00B7K)");
            unitBean.setVapourFraction("%");
            unitBean.setDensity("kg/m\u00B3");
            unitBean.setInternalEnergy("kJ/kg");
            unitBean.setDynamicViscosity("Pa.s");
        }
        else  if (selectunit.equalsIgnoreCase("ENGINEERING")){
            unitBean.setPressure("bar(a)");
            unitBean.setTemperature("\u00B0C");
            unitBean.setVolume("m\u00B3/kg");
            unitBean.setEnthalpy("kJ/kg");
            unitBean.setEntropy("kJ/(kg\u00B7K)");
            unitBean.setCp("kJ/(kg\u00B7K)");
            unitBean.setCv("kJ/(kg\u00B7K)");
            unitBean.setVapourFraction("%");
            unitBean.setDensity("kg/m\u00B3");
            unitBean.setInternalEnergy("kJ/kg");
            unitBean.setDynamicViscosity("Pa.s");
        }
        else  if (selectunit.equalsIgnoreCase("SI")){
            // SI keeps K like DEFAULT but drops the prefixes: Pa(a), J/kg and J/(kg·K).
            unitBean.setPressure("Pa(a)");
            unitBean.setTemperature("K");
            unitBean.setVolume("m\u00B3/kg");
            unitBean.setEnthalpy("J/kg");
            unitBean.setEntropy("J/(kg\u00B7K)");
            unitBean.setCp("J/(kg\u00B7K)");
            unitBean.setCv("J/(kg\u00B7K)");
            unitBean.setVapourFraction("%");
            unitBean.setDensity("kg/m\u00B3");
            unitBean.setInternalEnergy("J/kg");
            unitBean.setDynamicViscosity("Pa.s");
        }
        else  if (selectunit.equalsIgnoreCase("IMPERIAL")){
            // Only the imperial set changes the volume, density and viscosity units; the other
            // three sets share m³/kg, kg/m³ and Pa.s.
            unitBean.setPressure("psi(a)");
            unitBean.setTemperature("\u00B0F");
            unitBean.setVolume("ft\u00B3/lb");
            unitBean.setEnthalpy("BTU/lb");
            unitBean.setEntropy("BTU/(lb\u00B7R)");
            unitBean.setCp("BTU/(lb\u00B7R)");
            unitBean.setCv("BTU/(lb\u00B7R)");
            unitBean.setVapourFraction("%");
            unitBean.setDensity("lb/ft\u00B3");
            unitBean.setInternalEnergy("BTU/lb");
            unitBean.setDynamicViscosity("cP");
        }
        return unitBean;
    }


}
