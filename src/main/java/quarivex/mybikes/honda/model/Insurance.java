/*
 * Holds one insurance record read by Gson from the keys insurance_company, insurance_start,
 * insurance_end and vehicleno. The start and end dates are raw strings, so any parsing or
 * comparison happens in the calling code. There is no explicit constructor; fields are filled by
 * deserialization or the setters.
 */
package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Insurance {
    @SerializedName("insurance_company")
    @Expose
    private String insurance_company;
    @SerializedName("insurance_start")
    @Expose
    private String insurance_start;
    @SerializedName("insurance_end")
    @Expose
    private String insurance_end;
    @SerializedName("vehicleno")
    @Expose
    private String vehicleno;
    public String getInsurance_company() {
        return insurance_company;
    }

    public void setInsurance_company(String insurance_company) {
        this.insurance_company = insurance_company;
    }

    public String getInsurance_start() {
        return insurance_start;
    }

    public void setInsurance_start(String insurance_start) {
        this.insurance_start = insurance_start;
    }

    public String getInsurance_end() {
        return insurance_end;
    }

    public void setInsurance_end(String insurance_end) {
        this.insurance_end = insurance_end;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

}
