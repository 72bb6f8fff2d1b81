package com.zallenix.IUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.ui_activities.FrmBookLaterMessage;
import com.zallenix.IUser.ui_activities.FrmNoProviderFound;
import com.zallenix.IUser.ui_activities.HelpCategories;
import com.zallenix.IUser.ui_activities.HelpDescription;
import com.zallenix.IUser.ui_activities.HelpSubcategories;
import com.zallenix.IUser.ui_activities.Notification_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalScreensTest {

    @Test
    public void helpCategoriesLeadToSubcategoriesAndDescription() {
        HelpCategories categories = Robolectric.setupActivity(HelpCategories.class);
        RecyclerView list = categories.findViewById(R.id.rec_dashboard);
        assertEquals(List.of("Booking ZalleNix", "Contact Us", "Payment Options", "Safety", "Using ZalleNix App",
                "Visiting Charges and Service Charges"), texts(list));

        list.getChildAt(3).performClick();
        Intent opened = shadowOf(categories).getNextStartedActivity();
        assertEquals(HelpSubcategories.class.getName(), opened.getComponent().getClassName());
        HelpSubcategories subcategories = Robolectric.buildActivity(HelpSubcategories.class, opened).setup().get();
        list = subcategories.findViewById(R.id.rec_dashboard);
        assertEquals(List.of("How do I raise an emergency alerts?", "Safety Concerns? ", "Zallenix Safety Standards"),
                texts(list));

        list.getChildAt(0).performClick();
        opened = shadowOf(subcategories).getNextStartedActivity();
        HelpDescription description = Robolectric.buildActivity(HelpDescription.class, opened).setup().get();
        assertEquals("How do I raise an emergency alerts?",
                ((TextView) description.findViewById(R.id.tv_catgory_name)).getText().toString());
        assertEquals("By Pressing SOS button",
                ((TextView) description.findViewById(R.id.tv_category_desc)).getText().toString().trim());
    }

    @Test
    public void notificationsListNewestFirst() {
        RecyclerView list = Robolectric.setupActivity(Notification_Activity.class).findViewById(R.id.rec_dashboard);
        assertEquals(0, list.getAdapter().getItemCount());

        DB_Helper db = new DB_Helper(RuntimeEnvironment.getApplication());
        db.executeWithoutReturn("insert into notifications(dated,category,description) values('2026-12-01 10:00:00','Booking Update','first')");
        db.executeWithoutReturn("insert into notifications(dated,category,description) values('2026-12-02 10:00:00','Booking Update','second')");
        list = Robolectric.setupActivity(Notification_Activity.class).findViewById(R.id.rec_dashboard);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("second", ((TextView) list.getChildAt(0).findViewById(R.id.tv_category_desc)).getText().toString());
        assertEquals("2026-12-01 10:00:00", ((TextView) list.getChildAt(1).findViewById(R.id.tvdate)).getText().toString());
    }

    @Test
    public void messageScreensCloseOnTheirButton() {
        FrmBookLaterMessage later = Robolectric.setupActivity(FrmBookLaterMessage.class);
        later.findViewById(R.id.btnnew).performClick();
        assertTrue(later.isFinishing());
        FrmNoProviderFound none = Robolectric.setupActivity(FrmNoProviderFound.class);
        none.findViewById(R.id.btnnew).performClick();
        assertTrue(none.isFinishing());
    }

    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_catgory_name)).getText().toString());
        }
        return texts;
    }
}
