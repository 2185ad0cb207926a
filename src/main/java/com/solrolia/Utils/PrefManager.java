/*
 * Keeps the chosen unit system name, an integer unit state and a full-screen ad counter in a
 * private SharedPreferences file. Every write commits synchronously through the single editor
 * created in the constructor.
 */
package com.solrolia.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {


    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "steam-table" ;

    private static final String UNIT_STATE = "UnitState";

    private static final String UNIT_SYSTEM = "UnitSystem";




    public PrefManager(Context context) {

        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        editor = pref.edit();

    }



    public String getUnitSystem(){

        // Returns "DEFAULT" when nothing is stored; DisplayResult.display and Unitcheker.check
        // both recognise that name.
        return pref.getString(UNIT_SYSTEM,"DEFAULT");
    }

    public void setUnitSystem(String text){
        editor.putString(UNIT_SYSTEM,text);
        editor.commit();
    }
   public int getUnitState(){

        return pref.getInt(UNIT_STATE,0);
    }

    public void setUnitState(int intext){
        editor.putInt(UNIT_STATE,intext);
        editor.commit();
    }
    private static final String FULL_SCREEN_KEY = "FullScreenCount";
    private final int FULL_SCREEN_COUNT = 5;

    public void increaseFullScreenCount() {
        int count = pref.getInt(FULL_SCREEN_KEY, 1);
        count++;
        editor.putInt(FULL_SCREEN_KEY, count).commit();
    }

    // Returns true on every FULL_SCREEN_COUNT-th call and resets the counter
    public boolean isFullscreenAd() {
        // The counter reads as 1 when absent and rises by one on each false call. Reads of 1, 2, 3
        // and 4 return false and store 2 through 5, so the fifth call sees 5, stores 1 and returns
        // true.
        if (pref.getInt(FULL_SCREEN_KEY, 1) == FULL_SCREEN_COUNT) {
            editor.putInt(FULL_SCREEN_KEY, 1).commit();
            return true;
        } else {
            increaseFullScreenCount();
            return false;
        }
    }




}
