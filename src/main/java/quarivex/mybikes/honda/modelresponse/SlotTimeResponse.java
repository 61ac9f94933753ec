/*
 * Gson model for the slot-list reply; "data" maps to a list of SlotTime entries, null when the key
 * is not present.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.SlotTime;

public class SlotTimeResponse extends ServiceResponse {

    @SerializedName("data")
    @Expose
    private List<SlotTime> data = null;

    public List<SlotTime> getData() {
        return data;
    }

    public void setData(List<SlotTime> data) {
        this.data = data;
    }

}
