/*
 * Follows a booking through the detail, cancellation and rating screens, and also checks the
 * contact form. Each test runs against the booking service that ServiceTestBase provides. The
 * tests check what the screens show and what the server and the local table end up holding.
 */
package com.zallenix.IUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.zallenix.IUser.ui_activities.Cancel_Booking;
import com.zallenix.IUser.ui_activities.Confirmed_Provider_profile;
import com.zallenix.IUser.ui_activities.Contacts_activity;
import com.zallenix.IUser.ui_activities.FrmRateNow;
import com.zallenix.IUser.ui_activities.History_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookingDetailTest extends ServiceTestBase {

    /**
     * Opens My Bookings, taps the first row and builds the profile from the intent that tap
     * started, so the summary comes from the row the list parsed into service_history.
     */
    @Test
    public void profileOfABookingShowsItsRowAndCancelsIt() {
        login("9876543210");
        History_Activity history = Robolectric.setupActivity(History_Activity.class);
        waitForCalls();
        row((RecyclerView) history.findViewById(R.id.my_History_recyclerVew), 0).performClick();
        Confirmed_Provider_profile profile = Robolectric.buildActivity(Confirmed_Provider_profile.class,
                nextScreen(history)).setup().get();
        // The lines follow the column order of the profile query: service type, date, status,
        // address, amount, provider.
        assertEquals("Booking ID: L1001\nService: Plumbing\nDate: 2026-12-01\nStatus: Confirmed\n"
                + "Address: 12 MG Road, Pune\nAmount: Rs. 350\nProvider: SP201", text(profile.getWindow().getDecorView(), R.id.tv_booking_details));

        profile.findViewById(R.id.btn_cancel_booking).performClick();
        Intent cancelIntent = nextScreen(profile);
        assertEquals("L1001", cancelIntent.getStringExtra("lid"));
        Cancel_Booking cancel = Robolectric.buildActivity(Cancel_Booking.class, cancelIntent).setup().get();
        RadioGroup reasons = cancel.findViewById(R.id.rdgroup);
        // Any reason will do; the first radio button is checked through its id.
        reasons.check(reasons.getChildAt(0).getId());
        cancel.findViewById(R.id.cancel_bokingsssss).performClick();
        waitForCalls();
        // Both the local row and the server's own status have to read Cancelled.
        assertEquals("Cancelled", localStatus("L1001"));
        assertEquals("Cancelled", call("FrontAppCheckLeadStatus", "lid", "L1001"));

        // L9999 has no local row, so the summary stops after the ID line.
        Confirmed_Provider_profile unknown = Robolectric.buildActivity(Confirmed_Provider_profile.class,
                new Intent().putExtra("LID", "L9999")).setup().get();
        assertEquals("Booking ID: L9999", text(unknown.getWindow().getDecorView(), R.id.tv_booking_details));
    }

    /**
     * A zero rating has to be refused locally, and a rating of 4 has to reach the server. The list
     * fetched again afterwards must then show the stars and no longer offer the rate screen for
     * that booking.
     */
    @Test
    public void ratingReachesTheServerAndShowsInMyBookings() {
        login("9876543210");
        FrmRateNow rate = Robolectric.buildActivity(FrmRateNow.class, new Intent().putExtra("LID", "L1002")).setup().get();
        rate.findViewById(R.id.button_submit).performClick();
        assertEquals("Please select a rating.", ShadowToast.getTextOfLatestToast());
        // No dialog shown means SendRating never started for the zero rating.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        rate.findViewById(R.id.button_submit).performClick();
        waitForCalls();
        assertEquals("Thank you for rating booking L1002", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isFinishing());

        History_Activity history = Robolectric.setupActivity(History_Activity.class);
        waitForCalls();
        // Row 1 is L1002, the booking just rated.
        View rated = row((RecyclerView) history.findViewById(R.id.my_History_recyclerVew), 1);
        assertEquals(View.VISIBLE, rated.findViewById(R.id.ratingBar1).getVisibility());
        assertEquals(4f, ((RatingBar) rated.findViewById(R.id.ratingBar1)).getRating(), 0f);
        rated.performClick();
        // A rated booking opens nothing when tapped.
        assertNull(nextScreen(history));
    }

    /**
     * A two-letter name is refused before any call is made. A full name gets an enquiry number
     * from the server, and the form closes.
     */
    @Test
    public void contactFormSendsAValidEnquiryOnly() {
        Contacts_activity contact = fillContactForm("Al");
        assertEquals("Please Enter Your  Name", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        contact = fillContactForm("Kiran Das");
        waitForCalls();
        assertEquals("Thank you. Your enquiry number is 1", ShadowToast.getTextOfLatestToast());
        assertTrue(contact.isFinishing());
    }

    /**
     * Fills every field with fixed values, except the name, and submits; callers wait for calls
     * themselves when a call is expected.
     */
    private Contacts_activity fillContactForm(String name) {
        Contacts_activity contact = Robolectric.setupActivity(Contacts_activity.class);
        ((EditText) contact.findViewById(R.id.Spinnerid)).setText("Complaints");
        ((EditText) contact.findViewById(R.id.Nname)).setText(name);
        ((EditText) contact.findViewById(R.id.Pphone)).setText("9876543210");
        ((EditText) contact.findViewById(R.id.Eemail)).setText("asha@mail.example");
        ((EditText) contact.findViewById(R.id.Qquery)).setText("The plumber did not come.");
        contact.findViewById(R.id.Bsubmit).performClick();
        return contact;
    }
}
