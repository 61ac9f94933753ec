package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a vehicle model; model_code is the id sent back with an inquiry.
 */
public class Model {
    @SerializedName("model_code")
    @Expose
    private String model_code;
    @SerializedName("model_name")
    @Expose
    private String model_name;

    public Model(String model_code, String model_name) {
        this.model_code = model_code;
        this.model_name = model_name;
    }

    public String getModel_code() {
        return model_code;
    }

    public String getModel_name() {
        return model_name;
    }
}
