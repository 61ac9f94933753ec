/*
 * Shows dealers that offer pickup and drop service on a map around the device's current position.
 * Control runs in a fixed chain: onCreate reads the selected service and bike from the launching
 * intent, checks the network location provider and asks for the map. onMapReady then builds a
 * GoogleApiClient, onConnected starts fused location updates, and the first fix in
 * onLocationChanged posts the coordinates to the pickupdrop endpoint. The response places one
 * marker per dealer, and tapping a marker's info window opens PickupAndDropDetailActivity. The
 * bike fields and listPickupDrop are shared between the callbacks, so they must be set before a
 * marker can be tapped.
 */
package quarivex.mybikes.honda.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.model.PickupDrop;
import quarivex.mybikes.honda.modelresponse.PickupDropResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickupAndDropServiceActivity extends FragmentActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    RelativeLayout rl_data_not_found;
    SupportMapFragment mapFragment;
    LocationManager locationManager;
    /**
     * Set by GPSStatus; when false, onCreate never requests the map and nothing else on this
     * screen runs.
     */
    boolean GpsStatus;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    /**
     * Only the service and bike values are filled, from the intent in onCreate; the bike values
     * are passed on to the detail screen.
     */
    String SelectedDealerID = "", SelectedServiceID = "", SelectedServiceName = "", SelectedBikeID = "", SelectedBikeName = "", SelectedDealerName = "";
    MyDialog dialog;
    /**
     * Holds the dealers from the last successful response, and marker tags index into it, so a tag
     * stays valid only while this list is unchanged.
     */
    List<PickupDrop> listPickupDrop;
    /**
     * Request code matched in onRequestPermissionsResult to pick out the location permission
     * answer.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_and_drop_service);
        initializeControls();
        Intent idata = getIntent();
        if (idata != null) {
            // A missing extra gives null, not the empty default set on the field.
            SelectedServiceName = idata.getStringExtra("Servicetype");
            SelectedServiceID = idata.getStringExtra("ServiceID");
            SelectedBikeID = idata.getStringExtra("BikeRegistorNo");
            SelectedBikeName = idata.getStringExtra("Bike");
        }
        // The map and all location work start only if this check passes; otherwise the user gets
        // just a toast.
        GPSStatus();
        if (GpsStatus) {
            // Runtime permission prompts exist only from API 23; on older devices the permission
            // is granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkLocationPermission();
            }
            mapFragment.getMapAsync(this);
        } else {
            Messages.toast(this, "Make sure device GPS Location must be enable");
        }
    }

    private void initializeControls() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        dialog = new MyDialog(this);
        rl_data_not_found = (RelativeLayout) findViewById(R.id.rl_data_not_found);
    }

    public void GPSStatus() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Despite the field name, this reads the network location provider, not the GPS provider.
        GpsStatus = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("TAG", "Resuming");
    }

    @Override
    protected void onDestroy() {
        // Updates still running, e.g. when the screen is left before the first fix, are removed,
        // and the location client is disconnected.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates are asked for every second, but onLocationChanged removes them after the first
        // fix, so in practice one location is used.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Messages.toast(this, "Please allow location permission.");
        }
        // Runs whether or not the permission check above passed; the toast only informs the user.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        // Each fix starts a new server request and adds markers, so stopping updates right after
        // keeps the map from filling with duplicate markers.
        callPickupDrop(location.getLatitude(), location.getLongitude());
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Sends the coordinates as string form fields and draws the returned dealers on mMap, which
     * must already be set by onMapReady. The progress dialog is closed in both the response and
     * failure callbacks.
     */
    public void callPickupDrop(double Latitute, double Longitute) {
        try {
            dialog.show();
            Map<String, String> data = new HashMap<>();
            // The server keys are spelled "latitute" and "longitute" and must stay exactly so.
            data.put("latitute", String.valueOf(Latitute));
            data.put("longitute", String.valueOf(Longitute));
            Call<PickupDropResponse> call = ApiClient.getClient(this).create(ApiInterface.class).pickupdrop(data);
            call.enqueue(new Callback<PickupDropResponse>() {
                @Override
                public void onResponse(Call<PickupDropResponse> call, Response<PickupDropResponse> response) {
                    dialog.close();
                    if (!response.isSuccessful()) {
                        Messages.toast(PickupAndDropServiceActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            // A false response flag means no dealers were found, so the not-found
                            // layout is shown instead of markers.
                            if (response.body().getResponse()) {
                                rl_data_not_found.setVisibility(View.GONE);
                                listPickupDrop = response.body().getData();
                                // An empty list leaves the map unchanged and sets no info window
                                // listener.
                                if (listPickupDrop.size() > 0) {
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    for (int i = 0; i <= listPickupDrop.size() - 1; i++) {
                                        // Entries whose coordinates are the string "0" are
                                        // skipped, so they get no marker and do not widen the
                                        // bounds.
                                        if (!(listPickupDrop.get(i).getLatitute().equals("0")) && !(listPickupDrop.get(i).getLongitute().equals("0"))) {
                                            LatLng latLngNear = new LatLng(Double.parseDouble(listPickupDrop.get(i).getLatitute()), Double.parseDouble(listPickupDrop.get(i).getLongitute()));
                                            Marker m = mMap.addMarker(new MarkerOptions().position(latLngNear).title(listPickupDrop.get(i).getDealername() + "\n" + listPickupDrop.get(i).getAddress()).snippet(listPickupDrop.get(i).getPhone())
                                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                                            // The tag stores the list index, so the info window
                                            // handler can find the dealer again even when earlier
                                            // entries were skipped.
                                            m.setTag(i);
                                            builder.include(m.getPosition());
                                        }
                                    }
                                    // If every entry was skipped, build() throws
                                    // IllegalStateException; the catch below logs it and shows the
                                    // not-found layout, and no camera move or click listener is set.
                                    LatLngBounds bounds = builder.build();
                                    int width = getResources().getDisplayMetrics().widthPixels;
                                    int height = getResources().getDisplayMetrics().heightPixels;
                                    // Padding is a tenth of the screen width, for example 108 px
                                    // on a screen 1080 px wide.
                                    int padding = (int) (width * 0.10);
                                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                                    mMap.moveCamera(cu);
                                    mMap.animateCamera(cu);
                                    // This animation follows the bounds update, so the camera ends
                                    // at zoom level 18 and not at the fitted bounds.
                                    mMap.animateCamera(CameraUpdateFactory.zoomTo(18));
                                    mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                                        @Override
                                        public void onInfoWindowClick(Marker marker) {
                                            try {
                                                Intent icallMapLine = new Intent(PickupAndDropServiceActivity.this, PickupAndDropDetailActivity.class);
                                                // The tag was set to an Integer index above; a
                                                // marker without a tag would throw here, and the
                                                // catch only logs it.
                                                int index = (int) marker.getTag();
                                                icallMapLine.putExtra("Name", listPickupDrop.get(index).getDealername());
                                                icallMapLine.putExtra("add", listPickupDrop.get(index).getAddress());
                                                icallMapLine.putExtra("email", listPickupDrop.get(index).getEmail());
                                                icallMapLine.putExtra("distance", listPickupDrop.get(index).getDistance());
                                                icallMapLine.putExtra("BikeRegistorNo", SelectedBikeID);
                                                icallMapLine.putExtra("Bike", SelectedBikeName);
                                                icallMapLine.putExtra("DealerID", listPickupDrop.get(index).getDealerid());
                                                startActivity(icallMapLine);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Shown only when the server answers with a false flag; an HTTP
                                // error shows a toast instead.
                                rl_data_not_found.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rl_data_not_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<PickupDropResponse> call, Throwable t) {
                    dialog.close();
                    Messages.log(t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Messages.log(e.toString());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called once the map fragment is ready; the location client is built here so that mMap
        // exists before the first fix reaches callPickupDrop.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the permission on API 23 and later, no client is built here;
            // onRequestPermissionsResult builds it later if the user grants access.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                mMap.setMyLocationEnabled(true);
            }
        } else {
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
        }
    }

    protected synchronized void buildGoogleApiClient() {
        // connect() is asynchronous; onConnected or onConnectionFailed is called later on this
        // activity.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it asks the user and
     * returns false, and the answer arrives in onRequestPermissionsResult with
     * MY_PERMISSIONS_REQUEST_LOCATION.
     */
    public boolean checkLocationPermission() {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            // Both branches send the same request; no rationale UI is shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        } else {
            granted = true;
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // An empty grantResults array means the request was cancelled, which counts as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        // The null check keeps a second client from being built if onMapReady
                        // already built one.
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        mMap.setMyLocationEnabled(true);
                    }

                } else {
                    Toast.makeText(this, "permission denied",
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
