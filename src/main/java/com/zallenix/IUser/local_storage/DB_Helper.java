/*
 * Keeps the app's local SQLite database: it creates four tables the first time the database file
 * is opened, fills the help table with fixed articles, and offers thin wrappers that run SQL
 * strings built by the caller. Callers construct a DB_Helper with a Context and call the query
 * helpers. Each helper opens the database through SQLiteOpenHelper, and that first open is what
 * triggers onCreate. The scalar and single-column helpers close their cursors before returning,
 * while executeWithReturn hands an open Cursor back to the caller. Every column except the id keys
 * is TEXT, so dates, amounts and coordinates always come back as strings.
 */
package com.zallenix.IUser.local_storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the database name and schema version once in the constructor; nothing is read from disk
 * until a helper first asks for a readable or writable database.
 */
public class DB_Helper extends SQLiteOpenHelper {
    /**
     * Stored inside the database file. When this number is higher than the stored one, Android
     * calls onUpgrade instead of onCreate on the next open.
     */
    private static final int DATABASE_VERSON = 1;
    private static final String DATABASE_NAME = "db_zallenix";

    public DB_Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSON);
    }

    /**
     * Runs only when the database file does not exist yet, inside the framework's transaction, so
     * the four tables and the 18 seed rows below are created together. An existing install never
     * runs it again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Holds the user's profile. id autoincrements, and userID is a separate text key with no
        // uniqueness constraint.
        db.execSQL("CREATE TABLE login_details(id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "userID TEXT , name TEXT , email TEXT , phone_number TEXT , " +
                "dob TEXT , gender TEXT ,  address TEXT ,  password TEXT , " +
                "user_type TEXT "
                + ", profile_pic TEXT"
                + ")");

        // One row per booking. Latitude, longitude, amount and visiting_charge are TEXT, so
        // arithmetic or numeric ordering needs a CAST in SQL or parsing after the read.
        db.execSQL("CREATE TABLE service_history(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "booking_ID TEXT , booking_date TEXT, provider_id TEXT, service_type TEXT , " +
                "service_description TEXT , booking_latitude TEXT , booking_longitude TEXT , " +
                "service_status TEXT,address TEXT,amount TEXT,visiting_charge TEXT " +
                ")");

        // dated is TEXT, so ORDER BY dated compares strings, not calendar dates.
        db.execSQL("CREATE TABLE notifications(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "dated TEXT , category TEXT, description TEXT "
                        + ")"
        );

        // Rows are grouped by category, and each description holds HTML paragraphs and links
        // rather than plain text.
        db.execSQL("CREATE TABLE help(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "category TEXT , title TEXT, description TEXT "
                        + ")"
        );
        // The inserts run in order, so on a fresh table the autoincrement ids follow this listing.
        // That is 3 articles in the first category, then 5, 3, 3, 3 and 1, for 18 rows with ids 1
        // to 18.
        db.execSQL("insert into help(category,title,description) values('Using ZalleNix App','Downloading the ZalleNix app'," +
                "'<p>You can get the ZalleNix app from your phone app store:</p><p>Download app for Android phone</p><p>Android 4.0 or later</p><p>You can also enter your 10 digit mobile on our mobile page to get the download the link on your mobile phone.</p><p>Link to ZalleNix mobile page:<a href=http://www.homeservice.example/mobile>http://www.homeservice.example/mobile</a></p><p>If you are unable to download the app, please write to us with details of your phone model.</p>')");
        db.execSQL("insert into help(category,title,description) values('Using ZalleNix App','Updating the ZalleNix app'," +
                "'<p>We upgrade the ZalleNix app from time to time to enhance speed and performance on all devices.</p><p>You can update your ZalleNix app by visiting your phone app store.</p><p>Update app on Android phone</p><p>You can also visit our mobile page to download the latest version.</p><p>Link to ZalleNix mobile page:<a href=http://www.homeservice.example/mobile>http://www.homeservice.example/mobile</a></p><p><strong>Note-</strong>You do not need to remove or uninstall your ZalleNix app in order to update it.</p>')");
        db.execSQL("insert into help(category,title,description) values('Using ZalleNix App','Location Services'," +
                "'<p>Your phone Location Services (or Location/GPS) needs to be enabled in order to book an Zallenix Professional and track your service professional after booking.</p><p>You can turn on the Location Services (or Location/GPS) from the Settings in your phone.</p>')");

        db.execSQL("insert into help(category,title,description) values('Booking ZalleNix','Book Now with Zallenix'," +
                "'<p>You need immediate service, and wish to Book an Indie Tap SP as soon as possible</p>')");
        db.execSQL("insert into help(category,title,description) values('Booking ZalleNix','Book Later with Zallenix'," +
                "'<p>You wish to schedule a professional at a time of your choosing.</p>')");
        db.execSQL("insert into help(category,title,description) values('Booking ZalleNix','Providing a service address','<P>our service address will be displayed through GPS on SPs mobile. However, you may provide specific instructions to SP to help find the location.</p>')");
        db.execSQL("insert into help(category,title,description) values('Booking ZalleNix','Track your service Professional'," +
                "'<p>Your App shows a close Approximate location of the SP. </p>')");
        db.execSQL("insert into help(category,title,description) values('Booking ZalleNix','Visiting Charges'," +
                "'<p>There is a facilitation charge for every visit that must be paid, irrespective of the specific work being done or not.</p>')");
        db.execSQL("insert into help(category,title,description) values('Visiting Charges and Service Charges','Visiting Charge'," +
                "'<p>There is a facilitation charge for every visit that must be paid, irrespective of the specific work being done or not.</p>')");
        db.execSQL("insert into help(category,title,description) values('Visiting Charges and Service Charges','Cancellation Fee'," +
                "'<p>A specified cancellation fee will be charged if service is cancelled more than 15 minutes after booking.</p>')");
        db.execSQL("insert into help(category,title,description) values('Visiting Charges and Service Charges','Service Charges'," +
                "'<p>Specific service charges will be determined at time of visit by the service provider. Service charges are separate from Visiting charges, and any bill for materials used / purchased will be provided by Service provider</p>')");

        db.execSQL("insert into help(category,title,description) values('Payment Options','Paying in Cash'," +
                "'<p>User will pay Cash to Service Provider for Visitation and any other services provided</p>')");
        db.execSQL("insert into help(category,title,description) values('Payment Options','Paying with Credit/Debit Card'," +
                "'<p>User may book service online and pay by  Credit / Debit card. Visitation charges will be debited upon  booking. All Service Charges will be paid through App, once anount is fixed.</p>')");
        db.execSQL("insert into help(category,title,description) values('Payment Options','Paying with e Wallet'," +
                "'<p>User May book with e wallet. Visitation charges will be debited upon booking. All Service Charges May be paid through e wallet once amount is fixed</p>')");

        db.execSQL("insert into help(category,title,description) values('Safety','Zallenix Safety Standards'," +
                "'<p>Zallenix as a responsible organization, carries out good faith verification and authentication efforts of all Service Providers registered on the Platforms. We advise user to verify All Picture Identification before start of any job.</p>')");
        db.execSQL("insert into help(category,title,description) values('Safety','Safety Concerns? ','<p>Call Us! </p>')");
        db.execSQL("insert into help(category,title,description) values('Safety','How do I raise an emergency alerts?','<p>By Pressing SOS button</p>')");

        db.execSQL("insert into help(category,title,description) values('Contact Us','Write To US'," +
                "'<p>Please email us on <a href=\"mailto:support@homeservice.example?subject=Finding issue with Zallenix&body=\">support@homeservice.example</a></p>')");

    }

    /**
     * Android calls this with the stored and new version numbers when DATABASE_VERSON is raised.
     * The empty body leaves the existing tables and rows exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Returns the first column of the first row as an int, or -1 when the query yields no rows.
     * For example, "select count(*) from help" returns 18 right after onCreate. Because count(*)
     * always produces one row, -1 only comes from queries that return nothing.
     */
    public int getTableRowsCount(String SQL) {
        Cursor cursor = this.getReadableDatabase().rawQuery(SQL, null);

        int ret = -1;
        if (cursor.moveToFirst()) {
            ret = cursor.getInt(0);
        }
        cursor.close();
        return ret;
    }

    /**
     * Walks every row and collects column 0 as a string, in cursor order. A query with no rows
     * gives an empty list, not null, and a NULL cell adds a null entry.
     */
    public List<String> getSingleColumList(String query) {
        List<String> labels = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return labels;
    }

    /**
     * Uses the writable database, so inserts, updates and deletes go through here. Nothing is
     * returned, and an SQL error propagates to the caller as an exception.
     */
    public void executeWithoutReturn(String SQL) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(SQL);
    }

    /**
     * Returns the cursor still open, so the caller must close it after reading. Unlike the other
     * helpers, this method leaves it open.
     */
    public Cursor executeWithReturn(String SQL) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(SQL, null);

    }

    /**
     * Builds "select Colm from Table" and appends " where " plus the clause when one is given. For
     * example, Table "login_details", Colm "name" and clause "userID='5'" produce "select name
     * from login_details where userID='5'". Only the first matching row is read.
     */
    public String executeWith_singleReturn(String Table, String Colm, String whereclause) {
        String result = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        // a missing where clause may also arrive as the text "null"
        if (whereclause != null && !whereclause.equals("null")) {
            c = db.rawQuery("select " + Colm + " from " + Table + " where " + whereclause, null);
        } else {
            c = db.rawQuery("select " + Colm + " from " + Table, null);
        }

        // moveToFirst is false when no row matches, which leaves result as null.
        if (c != null && c.moveToFirst()) {
            // Finds the column by the name passed in Colm, so Colm must match the result column's
            // name.
            result = c.getString(c.getColumnIndex(Colm));
        }
        if (c != null) c.close();


        return result;
    }

}
