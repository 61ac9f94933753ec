package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a dealer offering pickup and drop. Coordinates and the distance in km are
 * strings as received.
 */
public class PickupDrop {
    @SerializedName("dealerid")
    @Expose
    private String dealerid;
    @SerializedName("dealername")
    @Expose
    private String dealername;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("latitute")
    @Expose
    private String latitute;
    @SerializedName("longitute")
    @Expose
    private String longitute;
    @SerializedName("distance")
    @Expose
    private String distance;

    public String getDealerid() {
        return dealerid;
    }

    public String getDealername() {
        return dealername;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getLatitute() {
        return latitute;
    }

    public String getLongitute() {
        return longitute;
    }

    public String getDistance() {
        return distance;
    }
}
