/*
 * Gson reads a city list from "data" here, beside the status and message kept by ServiceResponse;
 * getData stays null when "data" is missing.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.City;

/**
 * Cities of a state under "data".
 */
public class CityResponse extends ServiceResponse {
    @SerializedName("data")
    @Expose
    private List<City> data = null;

    public List<City> getData() {
        return data;
    }
}
