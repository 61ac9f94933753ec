/*
 * Gson reads the feedback questions from "data" here, beside the status and message kept by
 * ServiceResponse; getData stays null when "data" is missing.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.Question;

/**
 * Feedback questions under "data".
 */
public class FeedBackDetailResponse extends ServiceResponse {
    @SerializedName("data")
    @Expose
    private List<Question> data = null;

    public List<Question> getData() {
        return data;
    }
}
