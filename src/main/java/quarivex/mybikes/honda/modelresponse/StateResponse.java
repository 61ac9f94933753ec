/*
 * Gson reply model that adds a list of states to the inherited status flag and message.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.State;

/**
 * States under "data".
 */
public class StateResponse extends ServiceResponse {
    /**
     * Stays null when the reply has no "data" key, so callers must check for null before using the
     * list.
     */
    @SerializedName("data")
    @Expose
    private List<State> data = null;

    public List<State> getData() {
        return data;
    }
}
