/*
 * Gson model for the pickup-drop reply; "data" maps to a list of PickupDrop entries and stays null
 * when the key is missing.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.PickupDrop;

public class PickupDropResponse extends ServiceResponse {

    @SerializedName("data")
    @Expose
    private List<PickupDrop> data = null;

    public List<PickupDrop> getData() {
        return data;
    }

    public void setData(List<PickupDrop> data) {
        this.data = data;
    }

}
