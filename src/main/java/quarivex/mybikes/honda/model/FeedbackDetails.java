/*
 * Pairs a question id with a smiley id held as an int. With no serialization annotations, Gson's
 * default naming uses the field names QuestionId and SmileyId as written.
 */
package quarivex.mybikes.honda.model;

public class FeedbackDetails {
    private String QuestionId;
    private int SmileyId;

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public int getSmileyId() {
        return SmileyId;
    }

    public void setSmileyId(int smileyId) {
        SmileyId = smileyId;
    }


}
