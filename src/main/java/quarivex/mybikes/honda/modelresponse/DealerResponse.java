/*
 * Gson reads a dealer list from "data" here, beside the status and message kept by
 * ServiceResponse; getData stays null when "data" is missing.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.Dealer;

/**
 * Dealers of a city under "data".
 */
public class DealerResponse extends ServiceResponse {
    @SerializedName("data")
    @Expose
    private List<Dealer> data = null;

    public List<Dealer> getData() {
        return data;
    }
}
