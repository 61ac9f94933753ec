package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a dealer. The coordinates are strings, "" when the dealer has none; the
 * server keys are spelled "latitute" and "longitute".
 */
public class Dealer {
    @SerializedName("dealer_id")
    @Expose
    private String dealer_id;
    @SerializedName("dealer_name")
    @Expose
    private String dealer_name;
    @SerializedName("dealer_address")
    @Expose
    private String dealer_address;
    @SerializedName("dealer_email")
    @Expose
    private String dealer_email;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("latitute")
    @Expose
    private String latitute;
    @SerializedName("longitute")
    @Expose
    private String longitute;
    @SerializedName("sales_open_days")
    @Expose
    private String sales_open_days;
    @SerializedName("salestime")
    @Expose
    private String salestime;
    @SerializedName("service_open_days")
    @Expose
    private String service_open_days;
    @SerializedName("servicetime")
    @Expose
    private String servicetime;

    public String getDealer_id() {
        return dealer_id;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public String getDealer_address() {
        return dealer_address;
    }

    public String getDealer_email() {
        return dealer_email;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getLatitute() {
        return latitute;
    }

    public String getLongitute() {
        return longitute;
    }

    public String getSales_open_days() {
        return sales_open_days;
    }

    public String getSalestime() {
        return salestime;
    }

    public String getService_open_days() {
        return service_open_days;
    }

    public String getServicetime() {
        return servicetime;
    }
}
