/*
 * Gson reads the manufacturer list from "data" here, beside the status and message kept by
 * ServiceResponse; getData stays null when "data" is missing.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.Manufacturer;

/**
 * Manufacturers under "data".
 */
public class ManufacturerResponse extends ServiceResponse {
    @SerializedName("data")
    @Expose
    private List<Manufacturer> data = null;

    public List<Manufacturer> getData() {
        return data;
    }
}
