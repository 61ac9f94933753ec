/*
 * Shows one dealer's details and places a map marker at its coordinates, all read from the
 * launching intent. onCreate binds the views, fills in the text and stores latitude and longitude.
 * It then either requests location permissions or asks the map fragment for its map straight away,
 * and onRequestPermissionsResult asks for the map whatever the answer. onMapReady then shows the
 * map with a red marker, or hides it and shows a not-found panel when both coordinates are zero.
 */
package quarivex.mybikes.honda.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Arrays;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;

public class DealerDetailWithMapActivity extends FragmentActivity implements OnMapReadyCallback {
    TextView lbl_address, lbl_title, lbl_email_id, lbl_sales_open_days, lbl_sales_open_time, lbl_service_open_days, lbl_service_open_time;
    MyDialog dialog;
    RelativeLayout rl_data_not_found;
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    /**
     * Both stay 0.0 unless the intent supplies them, and onMapReady treats 0.0 for both as no
     * location.
     */
    Double mapLatitudeValue = 0.0;
    Double mapLongitudeValue = 0.0;

    /**
     * Matched in onRequestPermissionsResult to recognise this activity's own permission request.
     */
    static final int MY_LOCATION_REQUEST_CODE = 600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_detail_with_map);
        // Must run first, because the labels and mapFragment used below are bound here.
        initializeControls();
        Intent idata = getIntent();
        if (idata != null) {
            // Absent extras are null, and string concatenation shows them as "null". The four days
            // and time extras below must be present, since trim is called on each.
            lbl_address.setText(idata.getStringExtra("address") + "," + idata.getStringExtra("city"));
            lbl_title.setText(idata.getStringExtra("name"));
            lbl_email_id.setText(idata.getStringExtra("emailid"));
            lbl_sales_open_days.setText("Days : " + idata.getStringExtra("sales_open_days").trim());
            lbl_sales_open_time.setText("Time : " + idata.getStringExtra("salestime").trim());
            lbl_service_open_days.setText("Days : " + idata.getStringExtra("service_open_days").trim());
            lbl_service_open_time.setText("Time : " + idata.getStringExtra("servicetime").trim());
            // Missing coordinates default to 0.0, which onMapReady reads as no location.
            mapLatitudeValue = idata.getDoubleExtra("latitude", 0.0);
            mapLongitudeValue = idata.getDoubleExtra("longitude", 0.0);
            Messages.log(mapLatitudeValue + " -" + mapLongitudeValue);

        }

        // Asks only on API 23 and above, and only when neither fine nor coarse location is
        // granted. If coarse alone is already granted, the else branch loads the map with no
        // prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_LOCATION_REQUEST_CODE);

        } else {
            // getMapAsync calls onMapReady on the main thread once the map is ready.
            mapFragment.getMapAsync(this);

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Messages.log("log 1");
        if (requestCode == MY_LOCATION_REQUEST_CODE) {
            // The arrays are empty when the request is interrupted; that counts as not granted.
            Messages.log("log 2" + Arrays.toString(permissions) + "--" + Arrays.toString(grantResults));
            // The map needs no location, so it loads whatever the answer. If just one permission
            // is granted, or none, the user also sees "Permission was denied."
            if (grantResults.length == 2 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[1].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Messages.log("log 4");
                mapFragment.getMapAsync(this);

            } else {
                Messages.log("log 5");
                Toast.makeText(getApplicationContext(), "Permission was denied.", Toast.LENGTH_SHORT).show();
                mapFragment.getMapAsync(this);
            }
        } else {
            // Results for any other request code are only logged.
            Messages.log("log 3s");
        }

    }

    private void initializeControls() {
        // The map is a fragment declared in the layout, so it can be found by id only after
        // setContentView.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        dialog = new MyDialog(DealerDetailWithMapActivity.this);
        lbl_address = (TextView) findViewById(R.id.lbl_address);
        lbl_title = (TextView) findViewById(R.id.lbl_title);
        lbl_email_id = (TextView) findViewById(R.id.lbl_email_id);
        rl_data_not_found = (RelativeLayout) findViewById(R.id.rl_data_not_found);
        lbl_sales_open_days = (TextView) findViewById(R.id.lbl_sales_open_days);
        lbl_sales_open_time = (TextView) findViewById(R.id.lbl_sales_open_time);
        lbl_service_open_days = (TextView) findViewById(R.id.lbl_service_open_days);
        lbl_service_open_time = (TextView) findViewById(R.id.lbl_service_open_time);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        Messages.log("latlong :" + mapLongitudeValue + " - " + mapLatitudeValue);
        // The Double fields are unboxed and compared with 0, so this is true only when both are
        // exactly 0.0. A dealer at 0.0 on just one axis still gets a map.
        if (mapLongitudeValue == 0 && mapLatitudeValue == 0) {
            rl_data_not_found.setVisibility(View.VISIBLE);
            // Hides the fragment's root view, leaving the not-found panel in its place.
            mapFragment.getView().setVisibility(View.GONE);
        } else {
            rl_data_not_found.setVisibility(View.GONE);
            mapFragment.getView().setVisibility(View.VISIBLE);
            LatLng LocationPoints = new LatLng(mapLatitudeValue, mapLongitudeValue);
            // Title and snippet are read back from the labels filled in onCreate, so the marker
            // shows the dealer name and the "address,city" text.
            mMap.addMarker(new MarkerOptions()
                    .position(LocationPoints)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                    .title(lbl_title.getText().toString())
                    .snippet(lbl_address.getText().toString()));

            // The camera first jumps to the point, then animates to zoom level 20, so the marker
            // stays centred while zooming in.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(LocationPoints));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(20.0f));

        }
    }

    /**
     * Titles the toolbar with the dealer-search string and makes its navigation icon close this
     * screen.
     */
    public void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_all);
        toolbar.setTitle(getResources().getString(R.string.search_dealer));
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
