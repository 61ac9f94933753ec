/*
 * Carries one service offering as read by Gson. Each @SerializedName key maps a JSON field onto
 * the matching Java field. @Expose marks the field for inclusion when Gson is set to honour that
 * annotation. The pickup-drop and express flags are kept as strings rather than booleans, so
 * callers must compare the text themselves. The four-argument constructor fills every field for
 * instances built in code.
 */
package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BikeServices {

    @SerializedName("serviceid")
    @Expose
    private String serviceid;
    @SerializedName("servicename")
    @Expose
    private String servicename;
    /**
     * Stored as raw text; no value is checked or converted here.
     */
    @SerializedName("isPickupDropAvailable")
    @Expose
    private String isPickupDropAvailable;
    @SerializedName("isExpressServiceAvailable")

    @Expose
    private String isExpressServiceAvailable;

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getIsPickupDropAvailable() {
        return isPickupDropAvailable;
    }

    public void setIsPickupDropAvailable(String isPickupDropAvailable) {
        this.isPickupDropAvailable = isPickupDropAvailable;
    }

    public String getIsExpressServiceAvailable() {
        return isExpressServiceAvailable;
    }

    public void setIsExpressServiceAvailable(String isExpressServiceAvailable) {
        this.isExpressServiceAvailable = isExpressServiceAvailable;
    }

    /**
     * Arguments are assigned in declaration order. All four are strings, so swapped arguments
     * still compile.
     */
    public BikeServices(String serviceid, String servicename, String isPickupDropAvailable, String isExpressServiceAvailable) {
        this.serviceid = serviceid;
        this.servicename = servicename;
        this.isPickupDropAvailable = isPickupDropAvailable;
        this.isExpressServiceAvailable = isExpressServiceAvailable;
    }
}
