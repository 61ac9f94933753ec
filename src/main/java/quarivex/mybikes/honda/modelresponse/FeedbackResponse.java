package quarivex.mybikes.honda.modelresponse;

/**
 * Reply to saving feedback; only the common status fields.
 */
public class FeedbackResponse extends ServiceResponse {

}
