/*
 * Wraps a private SharedPreferences file that remembers a device token and a first-launch flag.
 * One Editor created in the constructor serves every setter, and each setter commits
 * synchronously, so a getter called right afterwards sees the new value.
 */
package com.zallenix.IUser.local_storage;

import android.content.Context;
import android.content.SharedPreferences;

public class MY_Shared_Pref {
    /**
     * Shared preferences file name
     */
    final String PREF_NAME = "Indiebarter_User";

    /**
     * Fields used in the shared preference fields storing
     */
    final String device_Id = "Device_ID";
    final String IS_FIRST_TIME = "IsFirstTime";

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    Context mContext;
    // shared pref mode
    int MODE = Context.MODE_PRIVATE;


    public MY_Shared_Pref(Context context) {
        this.mContext = context;
        pref = mContext.getSharedPreferences(PREF_NAME, MODE);
        editor = pref.edit();
    }

    public void setTokenId(String token_id) {
        editor.putString(device_Id, token_id);
        editor.commit();
    }

    public void setFirstTime(boolean is_first_Time) {
        editor.putBoolean(IS_FIRST_TIME, is_first_Time);
        editor.commit();
    }

    /**
     * Returns true until setFirstTime(false) has been committed, so a fresh install reads as first
     * time.
     */
    public boolean isFirst_TIme() {
        return pref.getBoolean(IS_FIRST_TIME, true);
    }

    public String getDevice_Id() {
        return pref.getString(device_Id, null);
    }
}
