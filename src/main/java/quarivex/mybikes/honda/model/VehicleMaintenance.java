/*
 * Maps a maintenance entry's id and tips text from the JSON keys "id" and "tips".
 * VehicleMaintenanceListAdapter shows the tips text, one entry per row.
 */
package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleMaintenance {


    @SerializedName("id")
    @Expose
    private String Id;
    @SerializedName("tips")
    @Expose
    private String tips;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

}
