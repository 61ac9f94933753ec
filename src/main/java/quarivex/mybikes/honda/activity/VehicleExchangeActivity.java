/*
 * Collects a vehicle-exchange enquiry and posts it to the server as a multipart request. The
 * customer name and mobile number are prefilled from preferences, the dealer comes back from a
 * separate selection screen, and the manufacturer comes from a spinner filled by a network call.
 * The insurance date comes from a date picker, and an optional gallery photo passes through a
 * permission check and a confirmation dialog. Callbacks store their results in SelectedDealerID,
 * SelectedManufacturerID and filePath, and onClickSubmit reads them after validating the fields in
 * a fixed order. A successful server reply closes the screen.
 */
package quarivex.mybikes.honda.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.adapter.ManufacturerListAdapter;
import quarivex.mybikes.honda.model.Manufacturer;
import quarivex.mybikes.honda.model.Model;
import quarivex.mybikes.honda.modelresponse.ManufacturerResponse;
import quarivex.mybikes.honda.modelresponse.ServiceResponse;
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

public class VehicleExchangeActivity extends AppCompatActivity {

    /**
     * Progress dialog shown before each network call and closed in every response, failure and
     * setup-error path of the manufacturer and submit calls.
     */
    MyDialog dialog;
    /**
     * Keeps the gallery result so it can still be processed after the permission prompt returns in
     * onRequestPermissionsResult.
     */
    Intent galleryData;
    ImageView img_manufacturer_item;
    ImageButton img_upload;
    TextView lbl_selcted_files, lbl_selected_dealer;
    /**
     * After loading, this holds the "Select" placeholder at index 0, so spinner positions map
     * straight to list indexes.
     */
    List<Manufacturer> manufacturerList;
    List<Model> modelList;
    RelativeLayout rl_dealer_go, rl_submit;
    Spinner spinner_manufacturer;
    /**
     * SelectedManufacturerID stays empty until the spinner fires and becomes "0" for the
     * placeholder; onClickSubmit treats both values as missing.
     */
    String SelectedModelID = "", SelectedManufacturerID = "";
    EditText txt_cost, txt_insurance_valid_till_date, txt_mobileno, txt_model, txt_name, txt_registerno, txt_totalkms, txt_vehicle_condtion;
    Uri uri;
    /**
     * Request code passed with the gallery pick intent.
     */
    int RESULT_LOAD_IMAGE = 401;
    String inquiryType = "";
    /**
     * An empty value means no photo; it is set only by the CONFIRM button of the preview dialog
     * and cleared by DISCARD.
     */
    String filePath = "";
    /**
     * Filled from the dealer screen's result; onClickSubmit refuses to send while it is still
     * empty.
     */
    String SelectedDealerID = "";
    /**
     * Request code that onRequestPermissionsResult matches to know the storage prompt answered.
     */
    int READ_WRITE_REQUEST_CODE = 404;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen first opens, even though edit fields are
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_vehicle_exchange);
        initializeControls();
        setToolBar();
        callManufacturerList();
        Intent i = getIntent();
        if (i != null) {
            // getStringExtra gives null when the intent has no "Type" extra.
            inquiryType = i.getStringExtra("Type");
        }
    }

    /**
     * The toolbar's back arrow closes this screen without sending anything.
     */
    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(getResources().getString(R.string.vehicleexchange));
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
     * Must run after setContentView, since every findViewById here looks in the inflated layout.
     */
    private void initializeControls() {
        dialog = new MyDialog(this);
        lbl_selcted_files = (TextView) findViewById(R.id.lbl_selcted_files);
        lbl_selected_dealer = (TextView) findViewById(R.id.lbl_selected_dealer);
        img_manufacturer_item = (ImageView) findViewById(R.id.img_manufacturer_item);
        img_upload = (ImageButton) findViewById(R.id.img_upload);
        spinner_manufacturer = (Spinner) findViewById(R.id.spinner_manufacturer);
        rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);
        rl_dealer_go = (RelativeLayout) findViewById(R.id.rl_dealer_go);
        txt_name = (EditText) findViewById(R.id.txt_customer_name);
        txt_cost = (EditText) findViewById(R.id.txt_cost_new);
        txt_mobileno = (EditText) findViewById(R.id.txt_mobileno);
        txt_registerno = (EditText) findViewById(R.id.txt_registerno);
        txt_totalkms = (EditText) findViewById(R.id.txt_totalkms);
        txt_vehicle_condtion = (EditText) findViewById(R.id.txt_vehicle_condtion);
        txt_insurance_valid_till_date = (EditText) findViewById(R.id.txt_insurance_valid_till_date);
        txt_model = (EditText) findViewById(R.id.txt_model);

        // Runs after txt_name and txt_mobileno are bound, because it writes into them.
        getDataFromPreference();

        img_manufacturer_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the manufacturer image opens the spinner's dropdown as if the spinner
                // itself were tapped.
                spinner_manufacturer.performClick();
            }
        });
        txt_cost.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Messages.log("log 1");
                    hideKeyboard();
                } else {
                    Messages.log("log 2");
                }
                // Returning false lets the default editor action still run after the keyboard is
                // hidden.
                return false;
            }
        });
        txt_vehicle_condtion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // "Next" on the condition field opens the insurance date picker
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard();
                    textView.clearFocus();
                    onClickInsuranceValidDate(txt_insurance_valid_till_date);
                }
                // Returning true consumes every editor action on this field, not only "Next".
                return true;
            }
        });

        spinner_manufacturer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any error while reading the list is only printed, and the previously selected id
                // is kept.
                try {
                    // Index 0 is the "Select" placeholder added by
                    // setDefaultValueCompleteManufacturer. Choosing it sets "0", which
                    // onClickSubmit rejects, as it does an empty id.
                    if (!manufacturerList.get(position).getManufacture_name().equals("Select")) {
                        SelectedManufacturerID = manufacturerList.get(position).getManufacturer_id();
                    } else {
                        SelectedManufacturerID = "0";
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Submit control; the actual checks and the upload are in onClickSubmit.
        rl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSubmit(view);
            }
        });

        // Opens the gallery picker; the chosen image returns through onActivityResult.
        img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageSelection(view);
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly by the user; the
        // token comes from the currently focused view.
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Starts the dealer screen with request code 101. The reply is recognised in onActivityResult
     * by its result code 101, not by the request code.
     */
    public void onClickDealerselection(View view) {
        Intent icall = new Intent(this, DealerSelectionActivity.class);
        icall.putExtra("resultData", 101);
        startActivityForResult(icall, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two independent branches follow, each chosen by result code, so the dealer reply and a
        // gallery pick are handled by the same method.
        super.onActivityResult(requestCode, resultCode, data);

        // The dealer selection screen reports back with result code 101
        if (resultCode == 101 && data != null) {
            // Name and address are shown on two lines, and the id is stored separately so submit
            // can send it.
            lbl_selected_dealer.setText(data.getStringExtra("dealerName") + "\n" + data.getStringExtra("dealerAddress"));
            SelectedDealerID = data.getStringExtra("dealerId");
        }

        // Any RESULT_OK reply that carries a data URI is treated as a picked image.
        if (resultCode == RESULT_OK && data.getData() != null) {
            galleryData = data;
            // Permission is requested only when neither storage permission is granted; if either
            // is held, the image is processed at once.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, READ_WRITE_REQUEST_CODE);
            } else {
                SaveImageAndGetLocalPath(galleryData);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == READ_WRITE_REQUEST_CODE) {
            // Both permissions must come back in the requested order (write, then read) and both
            // be granted; any other answer shows a toast, drops the image and leaves filePath
            // unchanged.
            if (permissions.length == 2 && permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[1].equals(android.Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                SaveImageAndGetLocalPath(galleryData);
            } else {
                Toast.makeText(getApplicationContext(), "Permission was denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes the picked image into a bitmap for the preview and resolves its URI to a filesystem
     * path through ImageUtils.getPath. It writes no file: the path that ends up in filePath is the
     * gallery file's own path. The confirmation dialog opens only when that file exists. A failed
     * decode or path lookup shows the gallery toast instead.
     */
    public void SaveImageAndGetLocalPath(Intent data) {
        try {
            uri = data.getData();
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            File file_temp = new File(ImageUtils.getPath(uri, this));
            if (file_temp.exists()) {
                confirmSelectedImage(bitmap, file_temp.getAbsolutePath());
                Messages.log("exists");
            } else {
                Messages.toast(this, "Selected Image file path does not exists so,select another image file");
                Messages.log("not exists");
            }
        } catch (Exception e1) {
            Messages.toast(this, "Image path not exists please select from gallery option.");
            e1.printStackTrace();
        }
    }

    private String createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {
        File direct = new File(Environment.getExternalStorageDirectory() + "/HondaDocs");
        if (!direct.exists()) {
            File wallpaperDirectory = new File("/sdcard/HondaDocs/");
            wallpaperDirectory.mkdirs();
        }
        File file = new File(new File("/sdcard/HondaDocs/"), fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Messages.log("file path : " + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Asynchronous: the method returns right away, and the spinner gets its adapter later inside
     * onResponse.
     */
    public void callManufacturerList() {
        try {
            dialog.show();
            ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
            Call<ManufacturerResponse> call = apiService.manufacturerList();
            call.enqueue(new Callback<ManufacturerResponse>() {
                @Override
                public void onResponse(Call<ManufacturerResponse> call, Response<ManufacturerResponse> response) {
                    dialog.close();
                    // A non-2xx reply only shows a toast, and the spinner stays without an
                    // adapter.
                    if (!response.isSuccessful()) {
                        Messages.toast(VehicleExchangeActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            // getResponse is the server's own success flag; when it is false the
                            // spinner is left unfilled and no message appears.
                            if (response.body().getResponse()) {
                                manufacturerList = response.body().getData();
                                // The raw server list is replaced by the placeholder-prefixed copy
                                // before the adapter is built, so adapter positions and
                                // manufacturerList indexes stay equal.
                                manufacturerList = setDefaultValueCompleteManufacturer();
                                spinner_manufacturer.setAdapter(new ManufacturerListAdapter(VehicleExchangeActivity.this, manufacturerList));
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        } finally {
                            dialog.close();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ManufacturerResponse> call, Throwable t) {
                    dialog.close();
                    Messages.log(t.toString());
                    Messages.toast(VehicleExchangeActivity.this, "Something went wrong please,try again.");
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
            Messages.log(e1.toString());
            dialog.close();
        }
    }

    public void onClickInsuranceValidDate(View view) {
        // The picker opens on today's date unless the field already holds one.
        Calendar cal = Calendar.getInstance();
        if (!ValidationUtils.isEmptyEditext(txt_insurance_valid_till_date)) {
            // The "yyyy-MM-dd" pattern has to match what onDateSet writes, or reopening the picker
            // cannot parse the stored date.
            Date date = DateUtils.getDate(txt_insurance_valid_till_date.getText().toString(), "yyyy-MM-dd");
            cal.setTime(date);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The minimum date is the current moment, so past days cannot be chosen as insurance
        // expiry.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            // DatePicker months are zero-based, so 1 is added: picking March gives selectedMonth
            // 2, which is passed as 3.
            String date = DateUtils.getDateinFormatYear(selectedYear, selectedMonth + 1, selectedDay);
            txt_insurance_valid_till_date.setText(date);
            txt_insurance_valid_till_date.clearFocus();
            // Moving focus to the cost field continues the chain from vehicle condition to
            // insurance date to cost.
            txt_cost.requestFocus();
        }
    };

    // Returns the manufacturer list with a leading "Select" placeholder entry
    public List<Manufacturer> setDefaultValueCompleteManufacturer() {
        // Example: a server list [A, B] becomes [Select("0"), A, B]. An empty list gives an empty
        // list with no placeholder. If manufacturerList is null, the size call throws, the catch
        // prints it, and the finally block returns null.
        List<Manufacturer> CompleteManufacturerList = null;
        try {
            List<Manufacturer> TempManufacturerList = manufacturerList;
            if (TempManufacturerList.size() > 0) {
                CompleteManufacturerList = new ArrayList<Manufacturer>();
                // The placeholder's id "0" and name "Select" are the values the spinner listener
                // and onClickSubmit test for.
                CompleteManufacturerList.add(0, new Manufacturer("0", "Select"));
                try {
                    for (int i = 0; i < TempManufacturerList.size(); i++) {
                        CompleteManufacturerList.add(TempManufacturerList.get(i));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                CompleteManufacturerList = new ArrayList<Manufacturer>();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            return CompleteManufacturerList;
        }
    }

    public void ImageSelection(View view) {
        try {
            // ACTION_PICK on the external images collection asks the gallery for one image and
            // returns its content URI.
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void onClickSubmit(View view) {
        // Each check runs only if the one before it passed, so the first failing field stops the
        // chain and nothing is sent.
        if (!ValidationUtils.isEmptyEditext(txt_name, "This name is required")) {
            if (!ValidationUtils.isEmptyEditext(txt_mobileno, "This Mobile no. is required")) {
                // The chain goes on only when this check returns false.
                if (!ValidationUtils.isMobileNoValidation(txt_mobileno)) {
                    if (SelectedDealerID.equals("")) {
                        Messages.toast(this, "Select Dealer");
                    } else {
                        // Both "0" (placeholder chosen) and empty (spinner never fired) count as
                        // no manufacturer.
                        if (SelectedManufacturerID.equals("0") || SelectedManufacturerID.isEmpty())
                            Messages.toast(this, "Manufacturer is required");
                        else {
                            if (!ValidationUtils.isEmptyEditext(txt_model, "Model is required")) {
                                if (!ValidationUtils.isEmptyEditext(txt_registerno, "This Registration no is required")) {
                                    if (!ValidationUtils.isEmptyEditext(txt_totalkms, "This Total km is required")) {
                                        if (!ValidationUtils.isEmptyEditext(txt_vehicle_condtion, "This Vehicle condition is required")) {
                                            if (!ValidationUtils.isEmptyEditext(txt_cost, "This Cost is required")) {
                                                if (!ValidationUtils.isEmptyEditext(txt_insurance_valid_till_date, "This Insurance date is required")) {
                                                    try {
                                                        // The dialog is shown before the request is built
                                                        // and is closed only inside the callbacks.
                                                        dialog.show();
                                                        HashMap<String, RequestBody> data = new HashMap<>();
                                                        Messages.log(txt_mobileno.getText() + " " + txt_name.getText() +" "+ SelectedDealerID + " " + SelectedModelID);
                                                        // The enquiry type sent is always the constant "3".
                                                        data.put("enquiry_type", RequestBodyPart.createPartFromString("3"));
                                                        data.put("customer_name", RequestBodyPart.createPartFromString(txt_name.getText().toString()));
                                                        data.put("contact_number", RequestBodyPart.createPartFromString(txt_mobileno.getText().toString()));
                                                        data.put("dealer_id", RequestBodyPart.createPartFromString(SelectedDealerID));
                                                        // The model text field fills both modelid and
                                                        // modelno.
                                                        data.put("modelid", RequestBodyPart.createPartFromString(txt_model.getText().toString()));
                                                        data.put("description", RequestBodyPart.createPartFromString(""));
                                                        data.put("manufacture_id", RequestBodyPart.createPartFromString(SelectedManufacturerID));
                                                        data.put("modelno", RequestBodyPart.createPartFromString(txt_model.getText().toString()));
                                                        data.put("registration_no", RequestBodyPart.createPartFromString(txt_registerno.getText().toString()));
                                                        data.put("kms", RequestBodyPart.createPartFromString(txt_totalkms.getText().toString()));
                                                        data.put("expected_cost", RequestBodyPart.createPartFromString(txt_cost.getText().toString()));
                                                        data.put("vehicle_condition", RequestBodyPart.createPartFromString(txt_vehicle_condtion.getText().toString()));
                                                        // The path is sent as a text part even when empty,
                                                        // while the file part itself is attached only when a
                                                        // path exists.
                                                        data.put("photo_url", RequestBodyPart.createPartFromString(filePath));
                                                        Messages.log("filePath : " + filePath);
                                                        // When no photo was confirmed, body stays null and
                                                        // is passed that way to vehicleexchange.
                                                        MultipartBody.Part body = null;
                                                        if (filePath != null && !filePath.isEmpty()) {
                                                            Messages.log("body not empty here");
                                                            body = RequestBodyPart.prepareFilePart("file", filePath);
                                                        } else {
                                                            Messages.log("body empty here");
                                                        }
                                                        ApiInterface apiService =
                                                                ApiClient.getClient(this).create(ApiInterface.class);
                                                        Call<ServiceResponse> call = apiService.vehicleexchange(data, body);
                                                        call.enqueue(new Callback<ServiceResponse>() {
                                                            @Override
                                                            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                                                                dialog.close();
                                                                if (!response.isSuccessful()) {
                                                                    Messages.toast(VehicleExchangeActivity.this, "Something went wrong please, try again.");
                                                                } else {
                                                                    try {
                                                                        Messages.log("response : " + response.body().getResponse().toString());
                                                                        // On success the server's message is shown and the
                                                                        // screen closes; when the flag is false the message
                                                                        // is shown and the form stays open, so the user can
                                                                        // correct it and submit again.
                                                                        if (response.body().getResponse()) {
                                                                            Messages.log(response.body().getResponse().toString());
                                                                            Messages.toast(VehicleExchangeActivity.this, response.body().getMsg().toString());
                                                                            finish();
                                                                        } else {
                                                                            Messages.toast(VehicleExchangeActivity.this, response.body().getMsg());
                                                                        }
                                                                    } catch (Exception e1) {
                                                                        // Errors while reading the body are swallowed; the
                                                                        // dialog was already closed above, so the screen
                                                                        // stays usable.
                                                                        e1.getMessage();
                                                                        Messages.log("log 4");
                                                                    }

                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                                                                // Network or conversion failures leave the form as
                                                                // it is, so the user can submit again.
                                                                dialog.close();
                                                                Messages.log("fail : " + t.toString());
                                                                Messages.toast(VehicleExchangeActivity.this, "Something went wrong please, try again.");
                                                            }
                                                        });
                                                    } catch (Exception e1) {
                                                        e1.printStackTrace();
                                                        Messages.log(e1.toString());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Prefills contact details; a null preference value leaves its field blank, and any exception
     * leaves both fields as they were.
     */
    public void getDataFromPreference() {
        try {
            MyPreference preference = new MyPreference(this);
            if (preference.getFullName() != null) {
                txt_name.setText(preference.getFullName());
            }
            if (preference.getMobileNo() != null) {
                txt_mobileno.setText(preference.getMobileNo());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Shows the picked bitmap in a dialog built from image_alert_layout. CONFIRM stores mfile_tamp
     * in filePath and updates the label. DISCARD clears filePath, which also drops any earlier
     * confirmed photo.
     */
    public void confirmSelectedImage(Bitmap mBitmap, String mfile_tamp) {
        try {

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    filePath = mfile_tamp;
                    lbl_selcted_files.setText("Vehicle file saved");
                }
            })
                    .setNegativeButton("DISCARD", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Messages.toast(VehicleExchangeActivity.this, "Your selected file discarded.");
                            filePath = "";
                        }
                    });
            // This local variable named dialog hides the progress-dialog field inside this method
            // only.
            AlertDialog dialog = builder.create();

            View dialogLayout = getLayoutInflater().inflate(R.layout.image_alert_layout, null);
            ImageView imageview = (ImageView) dialogLayout.findViewById(R.id.img_DialogImage);
            imageview.setImageBitmap(mBitmap);
            // The custom layout with the preview is set after create(), on the dialog itself
            // rather than through the builder.
            dialog.setView(dialogLayout);
            // The title feature is removed before show(), because window features have to be
            // requested before the dialog is displayed.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
