/*
 * Gson model for the bike-health reply; here "data" is a single VehicleHealth object, not a list,
 * and stays null when absent.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import quarivex.mybikes.honda.model.VehicleHealth;

public class VehicleHealthResponse extends ServiceResponse {

    @SerializedName("data")
    @Expose
    private VehicleHealth data = null;

    public VehicleHealth getData() {
        return data;
    }

    public void setData(VehicleHealth data) {
        this.data = data;
    }

}
