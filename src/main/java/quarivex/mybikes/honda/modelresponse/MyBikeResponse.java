/*
 * Gson model for the bike-list reply; "data" maps to a list of MyBike and stays null when the
 * server omits the key.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.MyBike;

public class MyBikeResponse extends ServiceResponse {

    @SerializedName("data")
    @Expose
    private List<MyBike> data = null;

    public List<MyBike> getData() {
        return data;
    }

    public void setData(List<MyBike> data) {
        this.data = data;
    }

}
