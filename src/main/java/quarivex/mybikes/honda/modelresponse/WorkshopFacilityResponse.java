/*
 * Gson model for the workshop-facility reply; "data" maps to a list of WorkshopFacility entries
 * and remains null when the key is missing.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.WorkshopFacility;

public class WorkshopFacilityResponse extends ServiceResponse {

    @SerializedName("data")
    @Expose
    private List<WorkshopFacility> data = null;

    public List<WorkshopFacility> getData() {
        return data;
    }

    public void setData(List<WorkshopFacility> data) {
        this.data = data;
    }

}
