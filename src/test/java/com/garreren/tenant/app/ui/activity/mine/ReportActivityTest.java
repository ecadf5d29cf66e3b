/*
 * Drives the report flow end to end under Robolectric, using the in-process backend from Host. It
 * taps the report button on the house detail page, logs in when asked, and builds ReportActivity
 * from the intent that was started. The test then submits once with nothing filled in, picks a
 * reason, types a description, adds a photo through a simulated content picker, and submits again.
 * Finally it checks the recorded upload request and the last row of the backend's "reports" table,
 * whose image URL points at the uploaded file.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.support.Host;
import com.garreren.tenant.app.ui.activity.home.HouseDetailActivity;
import com.garreren.tenant.backend.Backend;
import com.garreren.tenant.backend.Part;
import com.garreren.tenant.backend.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.garreren.tenant.app.support.Host.record;
import static com.garreren.tenant.app.ui.activity.home.HouseDetailActivityTest.logInWhenAsked;
import static com.garreren.tenant.app.ui.activity.home.HouseDetailActivityTest.open;
import static com.garreren.tenant.app.ui.activity.home.ApartmentActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void reportAsksForTheLoginThenUploadsThePhotoAndSendsTheReport() throws Exception {
        Backend backend = Host.backend();
        // record runs before any screen opens, so this list captures the batch-upload request the
        // activity sends much later.
        List<Request> uploads = record(backend, "api/imagesOperation/uploadImageBatch");
        HouseDetailActivity detail = open(2);
        detail.findViewById(R.id.tv_report).performClick();
        logInWhenAsked(detail, 2);
        Intent intent = next(detail, ReportActivity.class);
        // The id given to open travels to ReportActivity as the "houseId" extra and later appears
        // as housingId in the stored report.
        assertEquals(2, intent.getIntExtra("houseId", 0));
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // Submitting before a reason is chosen is rejected with a toast.
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        Host.withText(activity.findViewById(R.id.reasonTag), "价格不真实").performClick();
        ((EditText) activity.findViewById(R.id.et_descr)).setText("实际月租更高");

        RecyclerView photos = activity.findViewById(R.id.recycler);
        // The photo grid starts with one child, whose cell opens the picker; waiting for it
        // ensures the adapter has bound before the click.
        Host.waitUntil(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).findViewById(R.id.fiv).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // Action and type are joined into one string so a failure shows both values at once.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", picker.getAction() + " " + picker.getType());
        File photo = new File(activity.getCacheDir(), "room.jpg");
        // Three bytes are written so that the uploaded part's length of 3 proves the file's own
        // content reached the server.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Returning the picker result as a file URI adds the photo, and the grid grows from 1 to 2
        // children.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.waitUntil(() -> photos.getChildCount() == 2);

        activity.findViewById(R.id.tv_sure).performClick();
        // Waiting for isFinishing lets the asynchronous submit complete before the toast and the
        // backend state are read.
        Host.waitUntil(activity::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        Part part = uploads.get(0).part("imgFileList");
        assertEquals("room.jpg multipart/form-data 3", part.filename + " " + part.contentType + " " + part.bytes.length);
        JsonArray reports = backend.table("reports");
        // The last element of the table is taken as the report just submitted.
        JsonObject report = reports.get(reports.size() - 1).getAsJsonObject();
        // housingId and userId are compared as raw JSON, so they must be numbers; reason and descr
        // go through getAsString so the JSON quotes are dropped.
        assertEquals("2 1 价格不真实 实际月租更高", report.get("housingId") + " " + report.get("userId") + " "
                + report.get("reason").getAsString() + " " + report.get("descr").getAsString());
        String url = report.getAsJsonArray("imagesList").get(0).getAsString();
        // The image URL is the backend base URL plus "uploads/" and the picked file name with a
        // "1-" prefix, which ties the report to the upload above.
        assertEquals(backend.baseUrl() + "uploads/1-room.jpg", url);
    }
}
