package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of every reply: the status flag and the message shown to the user. The flag is boxed,
 * so it is null when the key is missing.
 */
public class ServiceResponse {
    @SerializedName("response")
    @Expose
    private Boolean response;
    @SerializedName("msg")
    @Expose
    private String msg;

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
}
