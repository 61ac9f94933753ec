/*
 * Gson reads a dealer's express service types from "data" here, beside the status and message kept
 * by ServiceResponse; getData stays null when "data" is missing.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.ServiceType;

/**
 * Express service types of a dealer under "data".
 */
public class ServiceTypeResponse extends ServiceResponse {
    @SerializedName("data")
    @Expose
    private List<ServiceType> data = null;

    public List<ServiceType> getData() {
        return data;
    }
}
