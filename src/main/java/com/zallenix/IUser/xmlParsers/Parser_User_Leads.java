/*
 * Works as a SAX handler. startElement marks where a Table element begins, characters collects the
 * text of the current element, and endElement copies that text into the model. When a Table
 * element closes, endElement stores the finished booking in the list and as a database row. The
 * list is read through getUserLeads after parsing. The database helper is opened in the
 * constructor and closed at endDocument, so one instance serves one document.
 */
package com.zallenix.IUser.xmlParsers;

import android.content.Context;

import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.my_models.History_Model;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the GetMyLeads reply, one Table element a booking, into History_Model objects in document
 * order, and saves each booking as a row of the local service_history table.
 */
public class Parser_User_Leads extends DefaultHandler {
    private final ArrayList<History_Model> leads = new ArrayList<History_Model>();
    /**
     * Cleared at every element start, because characters can arrive in several chunks that have to
     * be joined.
     */
    private final StringBuilder text = new StringBuilder();
    private final DB_Helper db_helper;
    /**
     * Null outside a Table element, so endElement ignores any elements that the reply wraps around
     * the bookings.
     */
    private History_Model lead;
    /**
     * Kept apart because the model has no provider field; it only goes into the service_history
     * row and is reset for each Table.
     */
    private String providerID;

    public Parser_User_Leads(Context context) {
        db_helper = new DB_Helper(context);
    }

    public ArrayList<History_Model> getUserLeads() {
        return leads;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if (qName.equals("Table")) {
            lead = new History_Model();
            providerID = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (lead == null) {
            return;
        }
        String value = text.toString().trim();
        switch (qName) {
            case "LeadID":
                lead.setLead_ID(value);
                break;
            case "BookingDate":
                lead.setBooking_date(value);
                break;
            case "ServiceType":
                lead.setBooking_type(value);
                break;
            case "Status":
                lead.setBooking_status(value);
                break;
            case "Address":
                lead.setAddress(value);
                break;
            case "Amount":
                lead.setAmount(value);
                break;
            case "ProviderID":
                providerID = value;
                break;
            case "U2PR":
                // An empty U2PR gives 0; non-numeric text would throw NumberFormatException out of
                // the parse.
                lead.setU2PR(value.isEmpty() ? 0 : Integer.parseInt(value));
                break;
            // Each closing Table adds one list entry and one row, so a reply with four Table
            // elements yields four rows, as the bookings test counts.
            case "Table":
                leads.add(lead);
                db_helper.getWritableDatabase().execSQL("insert into service_history(booking_ID,booking_date,provider_id,"
                        + "service_type,service_status,address,amount) values(?,?,?,?,?,?,?)", new Object[]{lead.getLead_ID(),
                        lead.getBooking_date(), providerID, lead.getBooking_type(), lead.getBooking_status(),
                        lead.getAddress(), lead.getAmount()});
                lead = null;
                break;
        }
    }

    @Override
    public void endDocument() {
        db_helper.close();
    }
}
