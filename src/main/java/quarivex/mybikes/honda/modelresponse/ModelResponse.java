/*
 * Gson reads the vehicle models from "data" here, beside the status and message kept by
 * ServiceResponse; getData stays null when "data" is missing.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.Model;

/**
 * Vehicle models under "data".
 */
public class ModelResponse extends ServiceResponse {
    @SerializedName("data")
    @Expose
    private List<Model> data = null;

    public List<Model> getData() {
        return data;
    }
}
