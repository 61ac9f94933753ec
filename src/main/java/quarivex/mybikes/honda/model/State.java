package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a state. The "Select" placeholder row uses id "0".
 */
public class State {
    @SerializedName("stateid")
    @Expose
    private String stateid;
    @SerializedName("statename")
    @Expose
    private String statename;
    @SerializedName("countryid")
    @Expose
    private String countryid;

    public State(String stateid, String statename, String countryid) {
        this.stateid = stateid;
        this.statename = statename;
        this.countryid = countryid;
    }

    public String getStateid() {
        return stateid;
    }

    public String getStatename() {
        return statename;
    }
}
