/*
 * Drives the signup, login, My Bookings, cancellation, waiting-for-confirmation and Indie Money
 * screens against the booking service that ServiceTestBase runs. The tests check toasts, started
 * intents, list rows, and both local and server state. They treat the absence of any shown dialog
 * as the sign that no call was started. The waiting-screen tests advance the main looper's clock
 * instead of waiting in real time.
 */
package com.zallenix.IUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.ui_activities.Cancel_Booking;
import com.zallenix.IUser.ui_activities.Confirmed_Provider_profile;
import com.zallenix.IUser.ui_activities.FrmLogin;
import com.zallenix.IUser.ui_activities.FrmNoProviderFound;
import com.zallenix.IUser.ui_activities.FrmOTP;
import com.zallenix.IUser.ui_activities.FrmRateNow;
import com.zallenix.IUser.ui_activities.FrmReferAndEarn;
import com.zallenix.IUser.ui_activities.FrmSignup;
import com.zallenix.IUser.ui_activities.FrmWaitingForConfrimation;
import com.zallenix.IUser.ui_activities.History_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

public class BookingServiceScreensTest extends ServiceTestBase {

    /**
     * A fresh number moves on to FrmOTP with the mobile, a 4-character code and a device ID. The
     * same number a second time is refused, so the service keeps the first signup.
     */
    @Test
    public void signUpRegistersANewMobileAndRefusesAKnownOrShortOne() {
        FrmSignup signup = signUp("9555500000", "Kiran Das");
        Intent otp = nextScreen(signup);
        assertEquals(FrmOTP.class.getName(), otp.getComponent().getClassName());
        assertEquals("9555500000", otp.getStringExtra("Mobile"));
        assertEquals(4, otp.getStringExtra("OTP").length());
        assertTrue(otp.hasExtra("DeviceID"));

        signup = signUp("9555500000", "Kiran Das");
        assertEquals("Mobile number already registered", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(signup));
    }

    /**
     * Neither a 5-digit mobile nor a 3-letter name may start a call.
     */
    @Test
    public void signUpChecksItsFieldsBeforeSending() {
        signUp("95555", "Kiran Das");
        assertEquals("Please enter valid mobile Number", ShadowToast.getTextOfLatestToast());
        signUp("9555500000", "Kir");
        assertEquals("Please enter valid Name", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    private FrmSignup signUp(String mobile, String name) {
        FrmSignup signup = Robolectric.setupActivity(FrmSignup.class);
        ((EditText) signup.findViewById(R.id.input_user_phone)).setText(mobile);
        ((EditText) signup.findViewById(R.id.input_user_name)).setText(name);
        signup.findViewById(R.id.button_login).performClick();
        // Waits only when both fields meet the lengths these tests expect the screen to accept.
        // For example, "95555" has 5 characters, under 9, so no call is awaited.
        if (mobile.length() >= 9 && name.length() >= 4) {
            waitForCalls();
        }
        return signup;
    }

    /**
     * A registered mobile reaches FrmOTP carrying its number. An unknown one gets a refusal toast
     * and no next screen. A 5-digit one is refused before any call.
     */
    @Test
    public void loginOpensTheOtpScreenForARegisteredMobileOnly() {
        FrmLogin login = logIn("9123456780");
        Intent otp = nextScreen(login);
        assertEquals(FrmOTP.class.getName(), otp.getComponent().getClassName());
        assertEquals("9123456780", otp.getStringExtra("Mobile"));

        login = logIn("9111111111");
        assertEquals("You are not registered", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(login));

        // Clears the dialogs left by the two calls above, so the empty check covers only the
        // short-mobile attempt.
        ShadowDialog.reset();
        FrmLogin shortMobile = Robolectric.setupActivity(FrmLogin.class);
        ((EditText) shortMobile.findViewById(R.id.input_user_phone)).setText("91234");
        shortMobile.findViewById(R.id.button_login).performClick();
        assertEquals("Please enter valid mobile Number", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    private FrmLogin logIn(String mobile) {
        FrmLogin login = Robolectric.setupActivity(FrmLogin.class);
        ((EditText) login.findViewById(R.id.input_user_phone)).setText(mobile);
        login.findViewById(R.id.button_login).performClick();
        // Waits every time, since both callers pass a 10-digit mobile.
        waitForCalls();
        return login;
    }

    /**
     * Checks the four rows of user 9876543210 and where tapping each one leads. It then checks
     * what the screen shows when the reload fails after the service stops.
     */
    @Test
    public void myBookingsListsTheUsersBookingsAndOpensTheirNextStep() {
        login("9876543210");
        ActivityController<History_Activity> screen = Robolectric.buildActivity(History_Activity.class).setup();
        History_Activity history = screen.get();
        waitForCalls();
        RecyclerView list = history.findViewById(R.id.my_History_recyclerVew);
        // Four bookings come back, one for each Table element in the reply.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Booking ID: L1001", text(first, R.id.service_leadid));
        assertEquals("2026-12-01", text(first, R.id.service_date));
        assertEquals("Confirmed", text(first, R.id.service_status));
        assertEquals("Plumbing", text(first, R.id.service_user_escription));
        assertEquals("Address: 12 MG Road, Pune", text(first, R.id.service_user_address));
        assertEquals("Rs. 350", text(first, R.id.service_amount));
        // The first booking hides its rating bar while the third one shows it.
        assertEquals(View.GONE, first.findViewById(R.id.ratingBar1).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.ratingBar1).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.noting_found).getVisibility());
        // The parse also left one service_history row for each booking.
        assertEquals(4, new DB_Helper(history).getTableRowsCount("select count(*) from service_history"));

        // L1001 opens its profile, L1002 opens the rate screen, and the third row opens nothing.
        first.performClick();
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(Confirmed_Provider_profile.class.getName(), opened.getComponent().getClassName());
        assertEquals("L1001", opened.getStringExtra("LID"));
        row(list, 1).performClick();
        opened = shadowOf(history).getNextStartedActivity();
        assertEquals(FrmRateNow.class.getName(), opened.getComponent().getClassName());
        assertEquals("L1002", opened.getStringExtra("LID"));
        row(list, 2).performClick();
        assertNull(shadowOf(history).getNextStartedActivity());

        // Back on the screen while offline: the rows shown stay in their adapter until the new list comes.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        service.stop();
        // Pausing and resuming is what makes the screen fetch again, this time with the service
        // stopped.
        screen.pause().resume();
        waitForCalls();
        assertEquals(4, shown.getItemCount());
        // The list is handed a new empty adapter, and the message switches to the connection
        // warning.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Please check your internet connection!", text(history.getWindow().getDecorView(), R.id.noting_found));
    }

    /**
     * User 9123456780 has no bookings and gets the empty-list message. With the service stopped, a
     * fresh screen shows the connection message instead.
     */
    @Test
    public void myBookingsExplainsAnEmptyList() {
        login("9123456780");
        History_Activity history = Robolectric.setupActivity(History_Activity.class);
        waitForCalls();
        assertEquals("Currently there is no booking.", text(history.getWindow().getDecorView(), R.id.noting_found));

        service.stop();
        ShadowDialog.reset();
        history = Robolectric.setupActivity(History_Activity.class);
        waitForCalls();
        assertEquals("Please check your internet connection!", text(history.getWindow().getDecorView(), R.id.noting_found));
    }

    /**
     * Submitting without a reason is refused. With the second reason checked, the screen closes,
     * and the server and the local row both say Cancelled.
     */
    @Test
    public void cancelBookingNeedsAReasonAndCancelsOnServerAndLocally() {
        // Seeds the local row whose status the test reads back after cancelling.
        insertLocalBooking("L1001", "Confirmed");
        Cancel_Booking cancel = Robolectric.buildActivity(Cancel_Booking.class,
                new Intent().putExtra("lid", "L1001")).setup().get();
        cancel.findViewById(R.id.cancel_bokingsssss).performClick();
        assertEquals("Please select any reason for cancellation.", ShadowToast.getTextOfLatestToast());

        RadioGroup reasons = cancel.findViewById(R.id.rdgroup);
        reasons.check(reasons.getChildAt(1).getId());
        cancel.findViewById(R.id.cancel_bokingsssss).performClick();
        waitForCalls();
        assertTrue(cancel.isFinishing());
        assertEquals("Cancelled", localStatus("L1001"));
        assertEquals("Cancelled", call("FrontAppCheckLeadStatus", "lid", "L1001"));
    }

    /**
     * The service confirms L1001, so the screen closes by itself and opens the profile under the
     * "LID" key. The local row is marked Confirmed.
     */
    @Test
    public void waitingScreenOpensTheProfileOnceConfirmed() {
        insertLocalBooking("L1001", "Pending");
        FrmWaitingForConfrimation waiting = Robolectric.buildActivity(FrmWaitingForConfrimation.class,
                new Intent().putExtra("leadid", "L1001")).setup().get();
        // Waits until the screen closes itself.
        waitFor(waiting::isFinishing);
        Intent opened = shadowOf(waiting).getNextStartedActivity();
        assertEquals(Confirmed_Provider_profile.class.getName(), opened.getComponent().getClassName());
        assertEquals("L1001", opened.getStringExtra("LID"));
        assertEquals("Confirmed", localStatus("L1001"));
    }

    /**
     * L1004 is never confirmed, and the clock is moved by hand. After 299 seconds the screen is
     * still open. Two more seconds, 301 in all, pass the 300-second limit and open
     * FrmNoProviderFound.
     */
    @Test
    public void waitingScreenGivesUpAfterFiveMinutes() {
        FrmWaitingForConfrimation waiting = Robolectric.buildActivity(FrmWaitingForConfrimation.class,
                new Intent().putExtra("leadid", "L1004")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertTrue(!waiting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(waiting.isFinishing());
        assertEquals(FrmNoProviderFound.class.getName(),
                shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * After the screen is destroyed, moving the clock past the limit must start nothing, and every
     * Timer thread it created must end.
     */
    @Test
    public void waitingScreenStopsCountingAndCheckingWhenTheUserLeaves() {
        // Snapshot of the live threads, so that only threads created afterwards are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<FrmWaitingForConfrimation> waiting = Robolectric.buildActivity(FrmWaitingForConfrimation.class,
                new Intent().putExtra("leadid", "L1004")).setup();
        waiting.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertNull(shadowOf(waiting.get()).getNextStartedActivity());
        // java.util.Timer names its threads "Timer-" followed by a number by default, and this
        // filter looks for that prefix.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-")));
    }

    /**
     * The balance is 200 with three ledger rows. Sending 50 to 9000011111 leaves 150 here and
     * raises the friend's balance from 100, the starting balance another test shows, to 150.
     */
    @Test
    public void indieMoneyShowsTheLedgerAndTransfersToAFriend() {
        login("9876543210");
        FrmReferAndEarn money = Robolectric.setupActivity(FrmReferAndEarn.class);
        waitForCalls();
        assertEquals("My Indie Money: 200", text(money.getWindow().getDecorView(), R.id.tvbal));
        RecyclerView list = money.findViewById(R.id.rec_dashboard);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Rs.150", text(row(list, 1), R.id.tv_amount));

        transfer(money, R.id.book_now, "9000011111", "50");
        assertEquals("Rs.50 transferred to Meena Iyer", ShadowToast.getTextOfLatestToast());
        assertEquals("My Indie Money: 150", text(money.getWindow().getDecorView(), R.id.tvbal));
        assertTrue(call("FetchIndieMoney", "uid", "9000011111").contains("\"Balance\":\"150\""));
    }

    /**
     * Paying out 40 leaves 200 − 40 = 160. A following request for 161, one more than the balance,
     * is refused, and the balance stays at 160.
     */
    @Test
    public void indieMoneyPaysOutToPaytmAndRefusesWhatTheBalanceDoesNotCover() {
        login("9876543210");
        FrmReferAndEarn money = Robolectric.setupActivity(FrmReferAndEarn.class);
        waitForCalls();
        transfer(money, R.id.schedule_booking, "9812345678", "40");
        assertEquals("Rs.10 sent to PayTM number 9812345678", ShadowToast.getTextOfLatestToast());
        assertEquals("My Indie Money: 160", text(money.getWindow().getDecorView(), R.id.tvbal));

        int dialogs = ShadowDialog.getShownDialogs().size();
        transfer(money, R.id.book_now, "9000011111", "161");
        assertEquals("You don't have enough balance!", ShadowToast.getTextOfLatestToast());
        // The one extra dialog is the transfer form itself, so no call was started for the 161.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("My Indie Money: 160", text(money.getWindow().getDecorView(), R.id.tvbal));
    }

    /**
     * A balance of exactly 100 is refused before the form opens, because it has to be over 100, so
     * the dialog count stays the same.
     */
    @Test
    public void indieMoneyOfAHundredOrLessCannotBeTransferred() {
        login("9000011111");
        FrmReferAndEarn money = Robolectric.setupActivity(FrmReferAndEarn.class);
        waitForCalls();
        assertEquals("My Indie Money: 100", text(money.getWindow().getDecorView(), R.id.tvbal));
        int dialogs = ShadowDialog.getShownDialogs().size();
        money.findViewById(R.id.book_now).performClick();
        assertEquals("You don't have sufficient balance to transfer. The balance has to be more than 100.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Opens the form with the given button, fills the first field with the mobile and the second
     * with the amount, confirms, and waits for the call.
     */
    private void transfer(FrmReferAndEarn money, int button, String mobile, String amount) {
        money.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(mobile);
        ((EditText) fields.getChildAt(1)).setText(amount);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForCalls();
    }
}
