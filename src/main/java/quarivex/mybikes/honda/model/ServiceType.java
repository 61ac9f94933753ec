package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for an express service type.
 */
public class ServiceType {
    @SerializedName("serviceid")
    @Expose
    private String serviceid;
    @SerializedName("servicename")
    @Expose
    private String servicename;

    public ServiceType(String serviceid, String servicename) {
        this.serviceid = serviceid;
        this.servicename = servicename;
    }

    public String getServiceid() {
        return serviceid;
    }

    public String getServicename() {
        return servicename;
    }
}
