/*
 * When the Firebase instance ID token is refreshed, reads the current token from
 * FirebaseInstanceId and saves it through MY_Shared_Pref, logging only that a refresh happened.
 */
package com.zallenix.IUser.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zallenix.IUser.local_storage.MY_Shared_Pref;

public class MYFirebase_Instanse_ID_Service extends FirebaseInstanceIdService{

    String instanceID;
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        MY_Shared_Pref my_shared_pref=new MY_Shared_Pref(this);
        //Getting registration token
         instanceID = FirebaseInstanceId.getInstance().getToken();
        my_shared_pref.setTokenId(instanceID);
        // The token itself is not written to logcat
        Log.e("instance_ID", "token refreshed");
    }
}
