/*
 * Submits two kinds of inquiry from the dashboard's inquiry dialog against the test server and
 * checks what lands in its "inquiries" table. inquiry signs in, picks a radio on the dialog and
 * opens the screen that Next starts. spareParts and exchange then fill every field but one the
 * form requires, picking dealer row 0 through DealerJobTest.pickDealer. Each test either supplies
 * the missing model or manufacturer and checks the stored row, or submits without it and checks
 * the refusal toast and the empty table.
 */
package quarivex.mybikes.honda.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quarivex.mybikes.honda.activity.DealerJobTest.pickDealer;
import static quarivex.mybikes.honda.activity.DealerJobTest.type;

/**
 * The inquiries started from the dashboard's inquiry dialog.
 */
public class InquiryJobTest extends ServerTest {

    /** Picks the inquiry type's radio on the dashboard dialog and opens the screen Next starts. */
    private static <T extends Activity> T inquiry(int radio, Class<T> to) {
        signInAs(USER_ID);
        DashboardActivity dash = open(DashboardActivity.class);
        dash.findViewById(R.id.rl_normal_inquiry).performClick();
        // The dialog is the one the inquiry tile's tap showed, found as Robolectric's latest
        // dialog.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(radio).performClick();
        d.findViewById(R.id.rl_next).performClick();
        // The started Intent is checked against the target screen and then used to build it, so
        // the screen gets the extras the dashboard put in.
        return open(to, started(dash, to));
    }

    /** The spare parts form with name, mobile, dealer 1 and description, but no model. */
    private static NewVehicleOrSparePartActivity spareParts() {
        NewVehicleOrSparePartActivity n = inquiry(R.id.rad_spare_parts, NewVehicleOrSparePartActivity.class);
        // The Type extra comes from the spare-parts radio, and its text here is "Spare Parts".
        assertEquals("Spare Parts", n.getIntent().getStringExtra("Type"));
        // The model list comes from the server, so the form waits for the spinner's adapter and
        // leaves the model unselected for the tests to set.
        await(() -> n.spinner_model.getAdapter() != null);
        type(n, n.txt_name, "Asha Verma");
        type(n, n.txt_mobileno, "9876543210");
        // Tapping the dealer row starts DealerSelectionActivity for a result; pickDealer opens it,
        // confirms row 0 and hands the result back, which gives dealer id 1 in the stored row.
        n.rl_dealer_go.performClick();
        pickDealer(n, 0);
        type(n, n.txt_description, "A chain set, please.");
        return n;
    }

    /** A spare parts inquiry for a model is stored with its type and the form cleared. */
    @Test
    public void sparePartsInquiryIsStored() {
        NewVehicleOrSparePartActivity n = spareParts();
        // Position 2 of the model spinner is model M125 in the server data, and the await confirms
        // that the selection was taken up.
        n.spinner_model.setSelection(2);
        await(() -> n.SelectedModelID.equals("M125"));
        n.rl_submit.performClick();
        // A successful submit clears the form, so an empty SelectedDealerID marks the end of the
        // submit; the cleared description is checked below.
        await(() -> n.SelectedDealerID.isEmpty());
        JsonObject row = server.rows("inquiries").get(0);
        // The server stores spare parts as enquiry_type 2; the exchange test expects 3.
        assertEquals("2", row.get("enquiry_type").getAsString());
        assertEquals("M125", row.get("modelid").getAsString());
        assertEquals("1", row.get("dealer_id").getAsString());
        assertEquals("A chain set, please.", row.get("description").getAsString());
        assertEquals("Your inquiry has been submitted", ShadowToast.getTextOfLatestToast());
        assertEquals("", n.txt_description.getText().toString());
    }

    /** No model chosen is refused and nothing is sent. */
    @Test
    public void noModelIsRefused() {
        NewVehicleOrSparePartActivity n = spareParts();
        n.rl_submit.performClick();
        // The condition is true at once, so the refusal toast must already be shown when await
        // returns.
        await(() -> true);
        assertEquals("Select model is required", ShadowToast.getTextOfLatestToast());
        assertTrue(server.rows("inquiries").isEmpty());
    }

    /** The vehicle exchange form filled in but for the manufacturer and the photo. */
    private static VehicleExchangeActivity exchange() {
        VehicleExchangeActivity v = inquiry(R.id.rad_vehicle_exchange, VehicleExchangeActivity.class);
        await(() -> v.spinner_manufacturer.getAdapter() != null);
        type(v, v.txt_name, "Asha Verma");
        type(v, v.txt_mobileno, "9876543210");
        v.rl_dealer_go.performClick();
        pickDealer(v, 0);
        type(v, v.txt_model, "Cruiser 150");
        type(v, v.txt_registerno, "QX02EF9012");
        type(v, v.txt_totalkms, "12000");
        type(v, v.txt_vehicle_condtion, "Good");
        type(v, v.txt_cost, "45000");
        // The insurance date is filled by opening its picker and pressing OK, which keeps the
        // picker's initial date.
        v.txt_insurance_valid_till_date.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return v;
    }

    /** The exchange inquiry with a manufacturer and a gallery photo is stored with the file. */
    @Test
    public void exchangeWithPhotoIsStored() throws Exception {
        VehicleExchangeActivity v = exchange();
        // The upload tap starts an ACTION_PICK intent for a result, which the test answers itself
        // below.
        v.img_upload.performClick();
        Intent pick = shadowOf(v).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 4x4 PNG is written to a temp file so the upload gets valid image bytes; the
        // stored file is compared with it byte for byte.
        File photo = File.createTempFile("bike", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Read permission is granted before the result is delivered, so the picked file Uri can be
        // read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Delivers the photo's file Uri with RESULT_OK, as if the gallery had returned it.
        shadowOf(v).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirming dialog's positive button is pressed, the label's text signals that
        // the file was saved.
        await(() -> v.lbl_selcted_files.getText().toString().equals("Vehicle file saved"));
        v.spinner_manufacturer.setSelection(2);
        // Spinner position 2 selects manufacturer id "2", which the stored row must carry.
        await(() -> v.SelectedManufacturerID.equals("2"));
        v.rl_submit.performClick();
        // A successful exchange submit finishes the screen, while the spare parts form stays open
        // and clears.
        await(v::isFinishing);
        JsonObject row = server.rows("inquiries").get(0);
        assertEquals("3", row.get("enquiry_type").getAsString());
        assertEquals("2", row.get("manufacture_id").getAsString());
        assertEquals("QX02EF9012", row.get("registration_no").getAsString());
        // The row's file value is a path, and the bytes there must equal the PNG that was picked.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(Path.of(row.get("file").getAsString())));
    }

    /** No manufacturer chosen is refused and nothing is sent. */
    @Test
    public void noManufacturerIsRefused() {
        VehicleExchangeActivity v = exchange();
        v.rl_submit.performClick();
        await(() -> true);
        // The manufacturer is checked after the other fields have been filled, so this toast is
        // the only refusal expected.
        assertEquals("Manufacturer is required", ShadowToast.getTextOfLatestToast());
        assertTrue(server.rows("inquiries").isEmpty());
    }
}
