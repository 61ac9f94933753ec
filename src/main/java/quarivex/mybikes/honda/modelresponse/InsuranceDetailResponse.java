/*
 * Gson reads a vehicle's insurance records from "data" here, beside the status and message kept by
 * ServiceResponse; getData stays null when the key is missing.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.Insurance;

/**
 * Insurance records of a vehicle under "data".
 */
public class InsuranceDetailResponse extends ServiceResponse {
    @SerializedName("data")
    @Expose
    private List<Insurance> data = null;

    public List<Insurance> getData() {
        return data;
    }
}
