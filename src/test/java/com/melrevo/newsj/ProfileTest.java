/*
 * Drives the profile screen, opened from the home drawer, through registration, then opens it
 * again to check that the details come back. Each rejected press of register is checked by its
 * toast, so the checks run in a fixed order: name, phone, district, city, email, email format,
 * network. The spinner lists fill asynchronously, so the test waits for their counts and for
 * adapter changes before it selects anything.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.melrevo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Test
    public void theDrawersProfileChecksTheFieldsRegistersAndIsFilledInOnTheNextVisit() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a selection is reported as on a device
        Activity home = TestSupport.startHome();
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ANDROID_ID, "p7a-profile-test");
        home.findViewById(R.id.nav_profile).performClick();
        Profile profile = Robolectric.buildActivity(Profile.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Spinner district = profile.findViewById(R.id.spinner_district), city = profile.findViewById(R.id.spinner_city);
        EditText name = profile.findViewById(R.id.edit_username), phone = profile.findViewById(R.id.edit_phone),
                email = profile.findViewById(R.id.edit_email);
        View register = profile.findViewById(R.id.register);
        // Waits for all nine district entries, so that the later selections index into a filled
        // list.
        TestSupport.waitUntil(() -> district.getCount() == 9);
        for (EditText field : new EditText[]{name, phone, email}) field.setText("x");
        // Each edit icon must clear its field, so the first press of register finds the name
        // empty.
        for (int clear : new int[]{R.id.user_edit_icon, R.id.phone_edit_icon, R.id.email_edit_icon}) {
            profile.findViewById(clear).performClick();
        }
        assertToast(register, "Name is Empty");
        name.setText("Kavya");
        assertToast(register, "Phone number is Empty");
        phone.setText("9876543210");
        assertToast(register, "Choose district");
        district.setSelection(2);
        // Picking index 2 loads that district's towns, and four entries are expected before the
        // city checks.
        TestSupport.waitUntil(() -> city.getCount() == 4);
        assertToast(register, "Choose City");
        shadowOf(Looper.getMainLooper()).idle(); // the list is shown before the user picks from it
        city.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertToast(register, "Email is Empty");
        // Keeps the current city adapter, so the next wait can tell when a new list has replaced
        // it.
        Object madurai = city.getAdapter();
        district.setSelection(3); // another district: the town picked in Madurai is not kept
        TestSupport.waitUntil(() -> city.getAdapter() != madurai);
        // A town picked before the district changed must no longer count, so the city toast comes
        // back.
        assertToast(register, "Choose City");
        Object coimbatore = city.getAdapter();
        district.setSelection(2);
        TestSupport.waitUntil(() -> city.getAdapter() != coimbatore);
        shadowOf(Looper.getMainLooper()).idle();
        city.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        email.setText("kavya@example");
        // An address with no domain suffix must fail the format check.
        assertToast(register, "InValid Email Address.");
        email.setText("kavya@example.com");
        ConnectivityManager network = (ConnectivityManager) profile.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, register must stop at the connection toast, and the saved
        // network info is put back afterwards.
        shadowOf(network).setActiveNetworkInfo(null);
        assertToast(register, "No Internet Connection");
        shadowOf(network).setActiveNetworkInfo(connected);
        // The connectivity broadcast must make the screen report that the network is back before
        // register is pressed again.
        profile.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitUntil(() -> "Internet Connected".equals(ShadowToast.getTextOfLatestToast()));
        register.performClick();
        TestSupport.waitUntil(() -> "Registered successfully".equals(ShadowToast.getTextOfLatestToast()));

        // Built with no intent, the new screen is expected to fill in the district, the town and
        // the fields from the registration just made.
        Profile again = Robolectric.buildActivity(Profile.class).setup().get();
        Spinner district2 = again.findViewById(R.id.spinner_district), city2 = again.findViewById(R.id.spinner_city);
        TestSupport.waitUntil(() -> "Thirumangalam".equals(city2.getSelectedItem()));
        assertEquals("Madurai", district2.getSelectedItem());
        assertEquals("Kavya 9876543210 kavya@example.com", ((EditText) again.findViewById(R.id.edit_username)).getText()
                + " " + ((EditText) again.findViewById(R.id.edit_phone)).getText() + " " + ((EditText) again.findViewById(R.id.edit_email)).getText());
    }

    /**
     * Clears earlier toasts first, so the assertion sees only a toast raised by this click; a
     * click that raises no toast gives null and fails.
     */
    private static void assertToast(View button, String text) {
        ShadowToast.reset();
        button.performClick();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
