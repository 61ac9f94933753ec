/*
 * Holds a summary of one registered bike as read by Gson: dealer address, id and name, the
 * insurance date, the kilometre reading, the model name, the last and next service type, the next
 * service date and the registration number. Each @SerializedName key matches its field name. Every
 * value, including kms and the dates, is kept as a string, so callers parse or compare them as
 * needed. The ten-argument constructor sets every field for instances built in code.
 */
package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyBike {
    @SerializedName("dealer_address")
    @Expose
    private String dealer_address;
    @SerializedName("dealer_id")
    @Expose
    private String dealer_id;
    @SerializedName("dealer_name")
    @Expose
    private String dealer_name;
    /**
     * Filled from the constructor parameter insurace_date or from the JSON key "insurance_date".
     */
    @SerializedName("insurance_date")
    @Expose
    private String insurance_date;
    /**
     * The reading is held as text; callers doing arithmetic must parse it, and non-numeric values
     * pass through unchecked.
     */
    @SerializedName("kms")
    @Expose
    private String kms;
    @SerializedName("last_service_type")
    @Expose
    private String last_service_type;
    @SerializedName("model_name")
    @Expose
    private String model_name;
    /**
     * Only text, with no date format enforced, so ordering two dates as strings works only if the
     * source uses a sortable format.
     */
    @SerializedName("next_service_date")
    @Expose
    private String next_service_date;
    @SerializedName("next_service_type")
    @Expose
    private String next_service_type;
    @SerializedName("registration_no")
    @Expose
    private String registration_no;

    public String getDealer_address() {
        return dealer_address;
    }

    public void setDealer_address(String dealer_address) {
        this.dealer_address = dealer_address;
    }

    public String getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(String dealer_id) {
        this.dealer_id = dealer_id;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }

    public String getInsurance_date() {
        return insurance_date;
    }

    public void setInsurance_date(String insurance_date) {
        this.insurance_date = insurance_date;
    }

    public String getLast_service_type() {
        return last_service_type;
    }

    public void setLast_service_type(String last_service_type) {
        this.last_service_type = last_service_type;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getNext_service_date() {
        return next_service_date;
    }

    public void setNext_service_date(String next_service_date) {
        this.next_service_date = next_service_date;
    }

    public String getNext_service_type() {
        return next_service_type;
    }

    public void setNext_service_type(String next_service_type) {
        this.next_service_type = next_service_type;
    }

    public String getRegistration_no() {
        return registration_no;
    }

    public void setRegistration_no(String registration_no) {
        this.registration_no = registration_no;
    }


    public String getKms() {
        return kms;
    }

    public void setKms(String kms) {
        this.kms = kms;
    }


    /**
     * Parameters follow the field declaration order, alphabetical by name. All ten are strings, so
     * two swapped arguments compile and land in the wrong fields without any error.
     */
    public MyBike(String dealer_address, String dealer_id, String dealer_name, String insurace_date, String kms, String last_service_type, String model_name, String next_service_date, String next_service_type, String registration_no) {
        this.dealer_address = dealer_address;
        this.dealer_id = dealer_id;
        this.dealer_name = dealer_name;
        this.insurance_date = insurace_date;
        this.kms = kms;
        this.last_service_type = last_service_type;
        this.model_name = model_name;
        this.next_service_date = next_service_date;
        this.next_service_type = next_service_type;
        this.registration_no = registration_no;
    }


}
