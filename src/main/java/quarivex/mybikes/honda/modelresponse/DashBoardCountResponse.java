/*
 * Gson model for the dashboard counters reply; unlike the other replies here it does not extend
 * ServiceResponse and declares its own "response" and "msg" keys.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashBoardCountResponse {

    /**
     * Boxed Boolean, so it is null when the key is missing; unboxing it straight into a boolean
     * would then throw.
     */
    @SerializedName("response")
    @Expose
    private Boolean response;

    @SerializedName("msg")
    @Expose
    private String msg;

    /**
     * Primitive int, so a missing or JSON-null count reads as 0, and a zero count cannot be told
     * apart from an absent one.
     */
    @SerializedName("bikecount")
    @Expose
    private int bikecount;

    @SerializedName("servicecount")
    @Expose
    private int servicecount;

    public Boolean getResponse() {
        return response;
    }

    public void setResponse(Boolean response) {
        this.response = response;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getBikecount() {
        return bikecount;
    }

    public void setBikecount(int bikecount) {
        this.bikecount = bikecount;
    }

    public int getServicecount() {
        return servicecount;
    }

    public void setServicecount(int servicecount) {
        this.servicecount = servicecount;
    }
}
