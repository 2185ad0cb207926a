/*
 * Gives the two input unit labels for a calculation, chosen by a numeric unit-system index from 0
 * to 3 and an input-mode code. The labels for each index equal those of the DEFAULT, ENGINEERING,
 * SI and IMPERIAL sets in Unitcheker, in that order. Any other index or code returns a Bean_Unit
 * with neither input set.
 */
package com.solrolia.Utils;

import com.solrolia.Bean.Bean_Unit;

public class Unitchekerforhistory {

    public Bean_Unit checkCalc(int calcuType , String calcuInput){
        Bean_Unit unit = new Bean_Unit();

        // calcuInput is only read inside an index branch, so a null code throws for indexes 0 to 3
        // but not for any other index. Codes are compared ignoring case but must otherwise match
        // exactly, so "p,t" matches and "P, T" does not.
        if (calcuType == 0){

            // "P" and "P,T" both give pressure then temperature, and "T" gives temperature then
            // pressure. The ",X" codes pair pressure or temperature with % as the second input.
            // The same pattern repeats under each index below, with only the unit strings changed.
            if (calcuInput.equalsIgnoreCase("P")){
                unit.setInputOne("MPa(a)");
                unit.setInputTwo("K");
            }else if (calcuInput.equalsIgnoreCase("T")){
                unit.setInputOne("K");
                unit.setInputTwo("MPa(a)");
            }else if (calcuInput.equalsIgnoreCase("P,T")){
                unit.setInputOne("MPa(a)");
                unit.setInputTwo("K");
            }else if (calcuInput.equalsIgnoreCase("P,X")){
                unit.setInputOne("MPa(a)");
                unit.setInputTwo("%");
            }else if (calcuInput.equalsIgnoreCase("T,X")){
                unit.setInputOne("K");
                unit.setInputTwo("%");
            }

        }else if (calcuType==1){

            if (calcuInput.equalsIgnoreCase("P")){
                unit.setInputOne("bar(a)");
                unit.setInputTwo("°C");
            }else if (calcuInput.equalsIgnoreCase("T")){
                unit.setInputOne("°C");
                unit.setInputTwo("bar(a)");
            }else if (calcuInput.equalsIgnoreCase("P,T")){
                unit.setInputOne("bar(a)");
                unit.setInputTwo("°C");
            }else if (calcuInput.equalsIgnoreCase("P,X")){
                unit.setInputOne("bar(a)");
                unit.setInputTwo("%");
            }else if (calcuInput.equalsIgnoreCase("T,X")){
                unit.setInputOne("°C");
                unit.setInputTwo("%");
            }

        }else if (calcuType ==2){

            if (calcuInput.equalsIgnoreCase("P")){
                unit.setInputOne("Pa(a)");
                unit.setInputTwo("K");
            }else if (calcuInput.equalsIgnoreCase("T")){
                unit.setInputOne("K");
                unit.setInputTwo("Pa(a)");
            }else if (calcuInput.equalsIgnoreCase("P,T")){
                unit.setInputOne("Pa(a)");
                unit.setInputTwo("K");
            }else if (calcuInput.equalsIgnoreCase("P,X")){
                unit.setInputOne("Pa(a)");
                unit.setInputTwo("%");
            }else if (calcuInput.equalsIgnoreCase("T,X")){
                unit.setInputOne("K");
                unit.setInputTwo("%");
            }

        }
        else if (calcuType==3){

            if (calcuInput.equalsIgnoreCase("P")){
                unit.setInputOne("psi(a)");
                unit.setInputTwo("°F");
            }else if (calcuInput.equalsIgnoreCase("T")){
                unit.setInputOne("°F");
                unit.setInputTwo("psi(a)");
            }else if (calcuInput.equalsIgnoreCase("P,T")){
                unit.setInputOne("psi(a)");
                unit.setInputTwo("°F");
            }else if (calcuInput.equalsIgnoreCase("P,X")){
                unit.setInputOne("psi(a)");
                unit.setInputTwo("%");
            }else if (calcuInput.equalsIgnoreCase("T,X")){
                unit.setInputOne("°F");
                unit.setInputTwo("%");
            }

        }
        return unit;
    }




}
