package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a city of a state. The "Select" placeholder row uses id "0".
 */
public class City {
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state_id")
    @Expose
    private String stateId;

    public City(String cityId, String city, String stateId) {
        this.cityId = cityId;
        this.city = city;
        this.stateId = stateId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }
}
