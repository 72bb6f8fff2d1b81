/*
 * Groups UI and I/O helpers bound to one Context given at construction: toast and snackbar
 * messages, a network-availability check, a blocking SOAP call to the host named by the api_host
 * string resource, reverse geocoding of coordinates to a text address, and date and time pickers
 * that write formatted text into an EditText. The methods share nothing but that Context, so they
 * can be called in any order. The SOAP and geocoding calls do their network work on the calling
 * thread and return an empty string when an exception occurs instead of throwing.
 */
package com.zallenix.IUser.helper;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zallenix.IUser.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Custom_Methods {
    /**
     * Used for toasts, system services, resources and dialogs; the pickers need it to be an
     * Activity context.
     */
    Context mContext;

    public Custom_Methods(Context context) {
        this.mContext = context;
    }



    public void msgbox(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void snackbox(View view,String msg) {
        // The Snackbar attaches to a suitable parent found from this view, so it must sit inside
        // the target layout.
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Returns true as soon as ConnectivityManager reports an active network entry, and false when
     * the service or that entry is missing; the result rests on that entry alone.
     */
    public boolean isConnectedTOInternet() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean is_active_ = false;
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                is_active_ = true;

            } else {
                is_active_ = false;
            }
        } else {
            is_active_ = false;
        }
        return is_active_;
    }

    public String websericeConnection(String methodname, SoapObject request) {
        String webResult = "";
        // The SOAP action is the service namespace followed by the method name, so methodname must
        // match the web method exactly.
        String SOAP_ACTION1 = "http://www.booking-service.example/" + methodname;


               // The endpoint is the api_host string resource with ?wsdl appended.
               String URL =mContext.getResources().getString(R.string.api_host) + "?wsdl";


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // dotNet makes ksoap2 serialize the request in the form .NET-style services expect.
        envelope.dotNet = true;
        try {
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            // Blocks until the HTTP round trip ends; Android refuses network work on the main
            // thread, so call this from a background thread.
            androidHttpTransport.call(SOAP_ACTION1, envelope);

            // Fault text comes back through the same return value as a normal result.
            if (envelope.bodyIn instanceof SoapFault) {
                webResult = ((SoapFault) envelope.bodyIn).faultstring;
            } else {
                // Only the first property of the response body is returned; a null body leaves the
                // empty string, and a body with no properties throws into the catch below.
                SoapObject result = (SoapObject) envelope.bodyIn;
                if (result != null)
                    webResult = result.getProperty(0).toString();
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

        // An empty string here means an exception was caught or the body was null.
        return webResult;
    }
    /**
     * A null lat or lon fails on unboxing inside the try and yields an empty string.
     */
    public String address_converter(Double lat,Double lon){
        String coder_addres="";
        Geocoder coder = new Geocoder(mContext, Locale.getDefault());
        List<Address> address;
        try {

            if(Geocoder.isPresent())
            {

                // Asks for at most one match and blocks while the lookup runs.
                address = coder.getFromLocation(lat,lon, 1);


                StringBuilder sb = new StringBuilder();
                // An empty result list throws here, and the catch leaves coder_addres empty.
                Address returnedAddress = address.get(0);
                // Every address line is followed by a comma and a final period is added: lines "A"
                // and "B" give "A,B,."; an address whose max line index is -1 gives just ".".
                for(int i=0; i<=returnedAddress.getMaxAddressLineIndex(); i++) {
                    sb.append(returnedAddress.getAddressLine(i)).append(",");
                }
                coder_addres=sb.toString().concat(".");
            }
            else
            {
                // Without a geocoder backend the caller gets this fixed text, trailing space
                // included, rather than an empty string.
                coder_addres="service not found ";
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return coder_addres;


    }
    public void setdatePiker(final EditText editText){
        Calendar mcurrentDate = Calendar.getInstance();
             // Moving one day ahead preselects tomorrow and, through setMinDate below, makes today
             // and earlier dates unselectable.
             mcurrentDate.add(Calendar.DAY_OF_YEAR, 1);
            int mYear = mcurrentDate.get(Calendar.YEAR);
            int mMonth = mcurrentDate.get(Calendar.MONTH);
            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog mPickerDialog=new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String m="";
                // monthOfYear is zero-based, hence the +1 before matching month names.
                switch(monthOfYear + 1){
                    case 1:
                        m="January";
                        break;
                    case 2:
                        m="February";
                        break;
                    case 3:
                        m="March";
                        break;
                    case 4:
                        m="April";
                        break;
                    case 5:
                        m="May";
                        break;
                    case 6:
                        m="June";
                        break;
                    case 7:
                        m="July";
                        break;
                    case 8:
                        m="August";
                        break;
                    case 9:
                        m="September";
                        break;
                    case 10:
                        m="October";
                        break;
                    case 11:
                        m="November";
                        break;
                    case 12:
                        m="December";
                        break;
                }
                // The day is not zero-padded: day 5 with monthOfYear 2 gives "5-March-" followed
                // by the year.
                String date = dayOfMonth+ "-" +m+"-"+year;
                editText.setText(date);
            }
        }, mYear, mMonth, mDay);
        mPickerDialog.getDatePicker().setMinDate(mcurrentDate.getTimeInMillis());
        mPickerDialog.show();
    }

    public void setTimePicker(final EditText timeET){
        Calendar mcurrentTime = Calendar.getInstance();
        int myhour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int myminute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
         // The picker runs in 24-hour mode, and the listener converts its hour to a zero-padded
         // 12-hour clock with am/pm.
         mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                String hr = "";
                String am_pm = "";
                // Hour 0 maps to 12 am and 12 to 12 pm; hours 1-9 get a leading zero, and hours
                // 13-23 drop twelve, so 14 gives 02 pm.
                switch (hourOfDay) {
                    case 1:
                        hr = "0" + String.valueOf(1);
                        am_pm = "am";
                        break;
                    case 2:
                        hr = "0" + String.valueOf(2);
                        am_pm = "am";
                        break;
                    case 3:
                        hr = "0" + String.valueOf(3);
                        am_pm = "am";
                        break;
                    case 4:
                        hr = "0" + String.valueOf(4);
                        am_pm = "am";
                        break;
                    case 5:
                        hr = "0" + String.valueOf(5);
                        am_pm = "am";
                        break;
                    case 6:
                        hr = "0" + String.valueOf(6);
                        am_pm = "am";
                        break;
                    case 7:
                        hr = "0" + String.valueOf(7);
                        am_pm = "am";
                        break;
                    case 8:
                        hr = "0" + String.valueOf(8);
                        am_pm = "am";
                        break;
                    case 9:
                        hr = "0" + String.valueOf(9);
                        am_pm = "am";
                        break;
                    case 10:
                        hr = String.valueOf(10);
                        am_pm = "am";
                        break;
                    case 11:
                        hr = String.valueOf(11);
                        am_pm = "am";
                        break;
                    case 12:
                        hr = String.valueOf(12);
                        am_pm = "pm";
                        break;
                    case 13:
                        hr = "0" + String.valueOf(1);
                        am_pm = "pm";
                        break;
                    case 14:
                        hr = "0" + String.valueOf(2);
                        am_pm = "pm";
                        break;
                    case 15:
                        hr = "0" + String.valueOf(3);
                        am_pm = "pm";
                        break;
                    case 16:
                        hr = "0" + String.valueOf(4);
                        am_pm = "pm";
                        break;
                    case 17:
                        hr = "0" + String.valueOf(5);
                        am_pm = "pm";
                        break;
                    case 18:
                        hr = "0" + String.valueOf(6);
                        am_pm = "pm";
                        break;
                    case 19:
                        hr = "0" + String.valueOf(7);
                        am_pm = "pm";
                        break;
                    case 20:
                        hr = "0" + String.valueOf(8);
                        am_pm = "pm";
                        break;
                    case 21:
                        hr = "0" + String.valueOf(9);
                        am_pm = "pm";
                        break;
                    case 22:
                        hr = String.valueOf(10);
                        am_pm = "pm";
                        break;
                    case 23:
                        hr = String.valueOf(11);
                        am_pm = "pm";
                        break;
                    case 0:
                        hr = String.valueOf(12);
                        am_pm = "am";
                        break;

                }
                String mints;
                // Minutes below 10 get a leading zero, so hour 14 with minute 5 becomes "02:05
                // pm".
                if(String.valueOf(minute).length()<2){
                    mints="0"+minute;
                }else{
                    mints=""+minute;
                }
                String time = hr + ":" +mints+ " " + am_pm;
                timeET.setText(time);
            }
        }, myhour, myminute, true);
         mTimePicker.show();





    }
}
