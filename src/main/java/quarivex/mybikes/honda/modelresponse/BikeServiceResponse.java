/*
 * Gson model for the service-list reply: a "data" array of BikeServices plus two availability
 * flags, all kept alongside the fields ServiceResponse declares.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.BikeServices;

public class BikeServiceResponse extends ServiceResponse {

    @SerializedName("data")
    @Expose
    private List<BikeServices> data = null;

    /**
     * Kept as the raw JSON string rather than a boolean, so callers compare its text; it stays
     * null when the key is absent.
     */
    @SerializedName("isExpressServiceAvailable")
    @Expose
    private String isExpressServiceAvailable;

    /**
     * Same as the express flag: a string, null when the server leaves the key out.
     */
    @SerializedName("isPickupDropAvailable")
    @Expose
    private String isPickupDropAvailable;

    public List<BikeServices> getData() {
        return data;
    }

    public void setData(List<BikeServices> data) {
        this.data = data;
    }

    public String getIsExpressServiceAvailable() {
        return isExpressServiceAvailable;
    }

    public void setIsExpressServiceAvailable(String isExpressServiceAvailable) {
        this.isExpressServiceAvailable = isExpressServiceAvailable;
    }

    public String getIsPickupDropAvailable() {
        return isPickupDropAvailable;
    }

    public void setIsPickupDropAvailable(String isPickupDropAvailable) {
        this.isPickupDropAvailable = isPickupDropAvailable;
    }

}
