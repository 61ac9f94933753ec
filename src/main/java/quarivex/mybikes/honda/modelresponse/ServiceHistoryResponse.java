/*
 * Gson model for the service-history reply; "data" maps to a list of ServiceHistory records and
 * remains null if the server sends no such key.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.ServiceHistory;

public class ServiceHistoryResponse extends ServiceResponse {

    @SerializedName("data")
    @Expose
    private List<ServiceHistory> data = null;

    public List<ServiceHistory> getData() {
        return data;
    }

    public void setData(List<ServiceHistory> data) {
        this.data = data;
    }

}
