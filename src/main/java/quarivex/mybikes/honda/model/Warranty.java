/*
 * Gson reads one warranty text into this class; getDescription returns null when the reply has no
 * "description" key.
 */
package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one warranty text.
 */
public class Warranty {
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
