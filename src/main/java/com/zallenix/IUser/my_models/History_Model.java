/*
 * Plain holder for one booking as Parser_User_Leads builds it. It keeps six strings copied
 * verbatim from the reply's elements and one int rating, and its getters and setters neither check
 * nor convert anything.
 */
package com.zallenix.IUser.my_models;

/**
 * One booking of the user. U2PR is the user's rating of the provider, 0 while unrated.
 */
public class History_Model {
    /**
     * lead_ID is the booking key the screens pass on as the "LID" extra; the date and amount stay
     * strings, so no format is enforced on them.
     */
    private String lead_ID, booking_date, booking_status, booking_type, address, amount;
    /**
     * Filled from the reply's U2PR element, where empty text also gives 0.
     */
    private int U2PR;

    public String getLead_ID() {
        return lead_ID;
    }

    public void setLead_ID(String lead_ID) {
        this.lead_ID = lead_ID;
    }

    public String getBooking_date() {
        return booking_date;
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public String getBooking_type() {
        return booking_type;
    }

    public void setBooking_type(String booking_type) {
        this.booking_type = booking_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getU2PR() {
        return U2PR;
    }

    public void setU2PR(int U2PR) {
        this.U2PR = U2PR;
    }
}
