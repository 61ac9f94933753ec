/*
 * Holds the next-service text and the next call date, read by Gson from the keys "nextservice" and
 * "nextcalldate". Both are strings, and either is null when its key is missing.
 */
package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleHealth {
    @SerializedName("nextservice")
    @Expose
    private String nextservice;
    @SerializedName("nextcalldate")
    @Expose
    private String nextcalldate;

    public String getNextcalldate() {
        return nextcalldate;
    }

    public void setNextcalldate(String nextcalldate) {
        this.nextcalldate = nextcalldate;
    }

    public String getNextservice() {
        return nextservice;
    }

    public void setNextservice(String nextservice) {
        this.nextservice = nextservice;
    }
}
