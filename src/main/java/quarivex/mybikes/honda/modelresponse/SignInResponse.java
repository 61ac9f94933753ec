/*
 * Gson fills the signed-in user's id and profile strings from the reply, next to the status flag
 * and message that ServiceResponse keeps.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to sign-in: the user's id and profile.
 */
public class SignInResponse extends ServiceResponse {
    /**
     * A primitive int, so a reply without "id" gives 0, not null as with the boxed status flag.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("mobileno")
    @Expose
    private String mobileno;
    @SerializedName("email")
    @Expose
    private String email;

    public int getId() {
        return id;
    }

    public String getFullname() {
        return fullname;
    }

    public String getGender() {
        return gender;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getEmail() {
        return email;
    }
}
