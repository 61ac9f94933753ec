package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a feedback question.
 */
public class Question {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("question")
    @Expose
    private String question;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }
}
