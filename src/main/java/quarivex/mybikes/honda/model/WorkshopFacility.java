package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one workshop facility of a dealer.
 */
public class WorkshopFacility {
    @SerializedName("facility")
    @Expose
    private String facility;

    public String getFacility() {
        return facility;
    }
}
