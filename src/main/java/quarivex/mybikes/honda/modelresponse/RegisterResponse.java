package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to registration: the new user's id under "id".
 */
public class RegisterResponse extends ServiceResponse {
    @SerializedName("id")
    @Expose
    private int userId;

    public int getUserId() {
        return userId;
    }
}
