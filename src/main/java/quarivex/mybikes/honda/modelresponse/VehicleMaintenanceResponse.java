/*
 * Gson model for the maintenance-tip reply; "data" maps to a list of VehicleMaintenance entries
 * and stays null when the server omits that key.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.VehicleMaintenance;

public class VehicleMaintenanceResponse extends ServiceResponse {

    @SerializedName("data")
    @Expose
    private List<VehicleMaintenance> data = null;

    public List<VehicleMaintenance> getData() {
        return data;
    }

    public void setData(List<VehicleMaintenance> data) {
        this.data = data;
    }

}
