/*
 * Seeds an emergency contact for user 1, checks that the contact screen loads it into both fields,
 * then edits and saves them. It checks the toast and that the backend row holds the new name and
 * mobile.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.widget.EditText;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.click;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.toast;
import static com.garreren.tenant.app.ui.activity.mine.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void emergencyContactIsShownAndChanged() {
        Backend backend = Host.backend();
        JsonObject contact = new JsonObject();
        contact.addProperty("id", 1);
        contact.addProperty("userId", 1);
        contact.addProperty("name", "王五");
        contact.addProperty("mobile", "13900000003");
        backend.table("contacts").add(contact);
        Host.login();
        ContactActivity a = Robolectric.buildActivity(ContactActivity.class).setup().get();
        EditText name = a.findViewById(R.id.et_name);
        // The fields are filled asynchronously, so the test waits for the seeded name before
        // reading the phone.
        Host.waitUntil(() -> "王五".equals(name.getText().toString()));
        assertEquals("13900000003", ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
        type(a, R.id.et_name, "赵六");
        type(a, R.id.et_phone, "13900000004");
        click(a, R.id.btnSave);
        Host.waitUntil(a::isFinishing);
        assertEquals("保存成功", toast());
        // contact is the same JsonObject added to the contacts table, so these asserts pass only
        // if the backend updates that row in place.
        assertEquals("赵六", contact.get("name").getAsString());
        assertEquals("13900000004", contact.get("mobile").getAsString());
    }
}
