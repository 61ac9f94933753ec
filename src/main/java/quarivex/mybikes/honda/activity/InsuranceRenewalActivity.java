/*
 * Collects details of a previous insurance policy, a dealer, a bike and an optional policy image,
 * then posts them as one multipart request and closes the screen when the server reports success.
 * Dealer and bike choices come back through onActivityResult into SelectedDealerID and
 * SelectedRegistorNO. The image comes from the gallery, may wait on a storage permission request,
 * and is kept in filePath only after the user confirms it in a preview dialog. Start and end dates
 * are picked in dialogs that write yyyy-MM-dd text, and an end date is accepted only once a start
 * date is set. onClickSubmit reads all of this shared state, so each selection must be finished
 * before submit.
 */
package quarivex.mybikes.honda.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.modelresponse.InsuranceRenewalResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.retrofit.RequestBodyPart;
import quarivex.mybikes.honda.utility.DateUtils;
import quarivex.mybikes.honda.utility.ImageUtils;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;
import quarivex.mybikes.honda.utility.ValidationUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InsuranceRenewalActivity extends AppCompatActivity {

    /**
     * Form inputs; the two date fields are filled by the date pickers and read back as yyyy-MM-dd
     * text.
     */
    EditText txt_prev_policy_company_name, txt_prev_policy_name, txt_prev_policy_start_date, txt_prev_policy_end_date, txt_premium_amt;

    /**
     * Empty string means not chosen yet; onActivityResult fills them, and onClickSubmit refuses to
     * send while either one is still empty.
     */
    String SelectedDealerID = "", SelectedRegistorNO = "";

    TextView lbl_selcted_files, lbl_selected_dealer, lbl_selected_bike;
    RelativeLayout rl_uploadimgs, rl_submit;

    /**
     * Request code for the gallery pick; the storage permission request uses the next code, 404,
     * which onRequestPermissionsResult matches.
     */
    int RESULT_LOAD_IMAGE = 401;
    int READ_WRITE_REQUEST_CODE = 404;
    /**
     * Absolute path of the confirmed image. It is set only by CONFIRM in the preview dialog and
     * reset to empty by DISCARD; while it is empty, submit attaches no file part.
     */
    String filePath = "";

    MyDialog dialog;
    /**
     * Gallery result kept here so onRequestPermissionsResult can resume reading the image after
     * the permission dialog returns.
     */
    Intent galleryData;
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_renewal);
        initializeControls();
        setToolBar();
    }

    private void initializeControls() {
        dialog = new MyDialog(this);

        txt_prev_policy_company_name = (EditText) findViewById(R.id.txt_prev_policy_company_name);
        txt_prev_policy_name = (EditText) findViewById(R.id.txt_prev_policy_name);
        txt_prev_policy_start_date = (EditText) findViewById(R.id.txt_prev_policy_start_date);
        txt_prev_policy_end_date = (EditText) findViewById(R.id.txt_prev_policy_end_date);
        txt_premium_amt = (EditText) findViewById(R.id.txt_premium_amt);

        lbl_selcted_files = (TextView) findViewById(R.id.lbl_selcted_files);
        lbl_selected_dealer = (TextView) findViewById(R.id.lbl_selected_dealer);
        lbl_selected_bike = (TextView) findViewById(R.id.lbl_selected_bike);

        rl_uploadimgs = (RelativeLayout) findViewById(R.id.rl_uploadimgs);
        rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);


        // Chains the keyboard's Next action on the policy name into the start date picker.
        txt_prev_policy_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // "Next" on the policy name field opens the start date picker
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Runs before clearFocus, while the policy name still has focus, so
                    // hideKeyboard finds a focused view for its window token.
                    hideKeyboard();
                    textView.clearFocus();
                    onClickStartDate(txt_prev_policy_start_date);
                }
                // Returning true marks every editor action as handled, so the default focus move
                // on Next does not also run.
                return true;
            }

        });

    }

    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(getResources().getString(R.string.insurance_renewal));
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Passes 107 both as the request code and as the resultData extra; the chosen dealer's name,
     * address and id come back through onActivityResult.
     */
    public void onClickDealerselection(View view) {
        Intent icall;
        icall = new Intent(this, DealerSelectionActivity.class);
        icall.putExtra("resultData", 107);
        startActivityForResult(icall, 107);

    }

    /**
     * Same pattern with 202; the result carries the bike, its registration number and that bike's
     * dealer.
     */
    public void onClickBikeselection(View view) {
        Intent icall;
        icall = new Intent(this, BikeSelectionActivity.class);
        icall.putExtra("resultData", 202);
        startActivityForResult(icall, 202);

    }

    /**
     * Branches on resultCode: 107 fills the dealer only, 202 fills the bike and also its dealer,
     * and RESULT_OK with a data URI is treated as a gallery pick. For example, picking a bike
     * after a dealer replaces the earlier dealer with the bike's own dealer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 107 && data != null) {
            lbl_selected_dealer.setText(data.getStringExtra("dealerName") + "\n" + data.getStringExtra("dealerAddress"));
            SelectedDealerID = data.getStringExtra("dealerId");
        } else if (resultCode == 202 && data != null) {
            lbl_selected_bike.setText(data.getStringExtra("Bike"));
            lbl_selected_dealer.setText(data.getStringExtra("dealerName") + "\n" + data.getStringExtra("dealerAddress"));
            SelectedDealerID = data.getStringExtra("dealerId");
            SelectedRegistorNO = data.getStringExtra("BikeRegistorNo");
        } else if (resultCode == RESULT_OK && data.getData() != null) {
            galleryData = data;
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        READ_WRITE_REQUEST_CODE);

            } else {


                SaveImageAndGetLocalPath(galleryData);

            }

        }
    }

    /**
     * The picker's month is zero-based, hence the +1 before formatting: a picked month index 0 is
     * written as month 1.
     */
    DatePickerDialog.OnDateSetListener startDatePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            String _date = DateUtils.getDateinFormatYear(selectedYear, selectedMonth + 1, selectedDay);
            txt_prev_policy_start_date.setText(_date);
            txt_prev_policy_start_date.clearFocus();

        }
    };
    /**
     * The new end date is compared with the start date text through DateUtils.isValidEndDate. A
     * rejected date clears the end field; an accepted one is written and focus moves on to the
     * premium amount.
     */
    DatePickerDialog.OnDateSetListener endDatePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            String _date = DateUtils.getDateinFormatYear(selectedYear, selectedMonth + 1, selectedDay);

            if (!ValidationUtils.isEmptyEditext(txt_prev_policy_start_date)) {

                if (!DateUtils.isValidEndDate(_date, txt_prev_policy_start_date.getText().toString())) {
                    txt_prev_policy_end_date.setText("");
                    Messages.toast(InsuranceRenewalActivity.this, "Please select valid Policy End date.");
                } else {
                    Messages.log("true");
                    txt_prev_policy_end_date.setText(_date);
                    txt_prev_policy_end_date.clearFocus();
                    txt_premium_amt.requestFocus();
                }
            } else {
                // Without a start date, nothing is written to the end field.
                Messages.toast(InsuranceRenewalActivity.this, "Please select Start date first.");
            }
        }
    };

    /**
     * The picker opens on the current start date if one is set, otherwise on today.
     */
    public void onClickStartDate(View view) {
        Calendar cal = Calendar.getInstance();

        if (!ValidationUtils.isEmptyEditext(txt_prev_policy_start_date)) {
            // The field holds yyyy-MM-dd, as the date picker writes it.
            Date date = DateUtils.getDate(txt_prev_policy_start_date.getText().toString(), "yyyy-MM-dd");
            cal.setTime(date);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, startDatePickerListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

    public void onClickEndDate(View view) {
        Calendar cal = Calendar.getInstance();

        if (!ValidationUtils.isEmptyEditext(txt_prev_policy_end_date)) {
            // Same yyyy-MM-dd parse as for the start date, so the picker reopens on the saved end
            // date.
            Date date = DateUtils.getDate(txt_prev_policy_end_date.getText().toString(), "yyyy-MM-dd");
            cal.setTime(date);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                endDatePickerListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }

    /**
     * Checks run in order: company name, policy name and premium text, each showing its own
     * message, then dealer, bike, start date and end date. The first failure stops the chain and
     * nothing is sent.
     */
    public void onClickSubmit(View view) {


        if (!ValidationUtils.isEmptyEditext(txt_prev_policy_company_name, "Previous Policy Company name is required")
                && !ValidationUtils.isEmptyEditext(txt_prev_policy_name, "Previous Policy name is required")
                && !ValidationUtils.isEmptyEditext(txt_premium_amt, "Premium amount is required")) {
            if (SelectedDealerID.equals("")) {
                Messages.toast(InsuranceRenewalActivity.this, "Select Dealer");
            } else if (SelectedRegistorNO.equals("")) {
                Messages.toast(InsuranceRenewalActivity.this, "Select Bike");
            } else if (!ValidationUtils.isEmptyEditext(txt_prev_policy_start_date, "Policy start date is required")) {

                if (!ValidationUtils.isEmptyEditext(txt_prev_policy_end_date, "Policy end date is required")) {

                    try {
                        // Shown before the request is built; it is closed in onResponse or
                        // onFailure.
                        dialog.show();
                        // Every form value goes as a text part; the keys are the request's field
                        // names exactly as spelled here, so renaming one changes what the server
                        // receives.
                        Map<String, RequestBody> data = new HashMap<>();
                        MyPreference preference = new MyPreference(this);

                        Messages.log(SelectedDealerID + " " + preference.getUserId() + " " + SelectedDealerID);

                        data.put("registation_no", RequestBodyPart.createPartFromString(SelectedRegistorNO));
                        data.put("prv_cmp_name", RequestBodyPart.createPartFromString(txt_prev_policy_company_name.getText().toString()));
                        data.put("prv_pcy_name", RequestBodyPart.createPartFromString(txt_prev_policy_name.getText().toString()));

                        data.put("pstart_date", RequestBodyPart.createPartFromString(txt_prev_policy_start_date.getText().toString()));
                        data.put("pend_date", RequestBodyPart.createPartFromString(txt_prev_policy_end_date.getText().toString()));

                        data.put("policy_image", RequestBodyPart.createPartFromString(filePath));

                        data.put("customer_id", RequestBodyPart.createPartFromString(String.valueOf(preference.getUserId())));
                        data.put("p_pre_amount", RequestBodyPart.createPartFromString(txt_premium_amt.getText().toString()));

                        data.put("delar_id", RequestBodyPart.createPartFromString(SelectedDealerID));


                        // Stays null when no image was confirmed, and that null part is passed on
                        // to saveinsurancerenewal.
                        MultipartBody.Part body = null;
                        if (filePath != null && !filePath.isEmpty()) {
                            body = RequestBodyPart.prepareFilePart("file", filePath);
                        } else {
                            Messages.log("body emty");
                        }

                        // enqueue runs the call asynchronously; Retrofit delivers the callbacks on
                        // Android's main thread, so they can touch views directly.
                        Call<InsuranceRenewalResponse> call = ApiClient.getClient(this).create(ApiInterface.class).saveinsurancerenewal(data, body);
                        call.enqueue(new Callback<InsuranceRenewalResponse>() {
                            @Override
                            public void onResponse(Call<InsuranceRenewalResponse> call, Response<InsuranceRenewalResponse> response) {

                                dialog.close();
                                // A non-2xx status shows a generic toast and keeps the form open
                                // with its data for another try.
                                if (!response.isSuccessful()) {
                                    Messages.toast(InsuranceRenewalActivity.this, "Something went wrong please, try again.");
                                } else {
                                    try {
                                        Messages.log("response : " + response.body().getResponse().toString());
                                        // getResponse() is the server's success flag. True shows
                                        // the server message and closes the screen; false shows
                                        // the message and keeps the entered data. A null body
                                        // throws here and is only logged by the catch below.
                                        if (response.body().getResponse()) {
                                            Messages.log(response.body().getResponse().toString());
                                            Messages.toast(InsuranceRenewalActivity.this, response.body().getMsg());
                                            finish();
                                        } else {
                                            Messages.toast(InsuranceRenewalActivity.this, response.body().getMsg());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Messages.log(e.toString());
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<InsuranceRenewalResponse> call, Throwable t) {
                                dialog.close();
                                Messages.log(t.toString());
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        Messages.log(e.toString());
                    }

                }
            }
        }
    }

    /**
     * Opens the system picker over external images; the pick returns with RESULT_OK and is handled
     * in onActivityResult.
     */
    public void ImageSelection(View view) {
        try {
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(i, RESULT_LOAD_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Resumes the gallery flow only when both permissions come back granted, in the order they
     * were requested. Any other outcome, including a cancelled request with empty arrays, shows a
     * toast and the picked image is dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode == READ_WRITE_REQUEST_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (permissions.length == 2 &&
                    permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    permissions[1].equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {


                SaveImageAndGetLocalPath(galleryData);

            } else {
                // permission denied
                Toast.makeText(getApplicationContext(), "Permission was denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes the picked URI into a Bitmap for the preview and resolves it to a file path with
     * ImageUtils.getPath. Only a file that exists on disk reaches the confirm dialog. Any
     * exception, such as a failed decode, is reported as a toast asking for a gallery image.
     */
    public void SaveImageAndGetLocalPath(Intent data) {


        try {


            uri = data.getData();


            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

            int randomNum = new Random().nextInt(15) + 65;

            File file_temp = new File(ImageUtils.getPath(uri, this));

            if (file_temp.exists()) {
                confirmSelectedImage(bitmap, file_temp.getAbsolutePath());
                Messages.log("exists");
            } else {
                Messages.toast(InsuranceRenewalActivity.this, "Selected Image file path does not exists so,select another image file");
                Messages.log("not exists");
            }

        } catch (Exception e) {
            Messages.toast(InsuranceRenewalActivity.this, "Image path not exists please select from gallery option.");
            e.printStackTrace();
        }


    }


    /**
     * Shows the picked bitmap in a custom layout. filePath changes only when a button is pressed:
     * CONFIRM stores the path, DISCARD clears it. Closing the dialog any other way leaves filePath
     * as it was.
     */
    public void confirmSelectedImage(final Bitmap mBitmap, final String mfile_tamp) {
        try {

            final AlertDialog.Builder builder = new AlertDialog.Builder(InsuranceRenewalActivity.this);
            builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            filePath = mfile_tamp;
                            lbl_selcted_files.setText("Insurance file saved");
                        }
                    })
                    .setNegativeButton("DISCARD", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Messages.toast(InsuranceRenewalActivity.this, "Your selected file discarded.");
                            filePath = "";
                        }
                    });
            // This local AlertDialog hides the MyDialog field of the same name within this method.
            AlertDialog dialog = builder.create();
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.image_alert_layout, null);
            ImageView imageview = (ImageView) dialogLayout.findViewById(R.id.img_DialogImage);
            imageview.setImageBitmap(mBitmap);
            dialog.setView(dialogLayout);
            // FEATURE_NO_TITLE is requested before show(), since window features must be set
            // before the dialog's content is created.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the currently focused view.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
