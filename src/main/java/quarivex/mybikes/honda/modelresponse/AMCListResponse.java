/*
 * Gson model for a reply whose "data" key holds a JSON array of AMC objects, on top of whatever
 * fields ServiceResponse declares.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.AMC;

public class AMCListResponse extends ServiceResponse {

    @SerializedName("data")
    @Expose
    private List<AMC> data = null;

    public List<AMC> getData() {
        return data;
    }

    public void setData(List<AMC> data) {
        this.data = data;
    }

}
