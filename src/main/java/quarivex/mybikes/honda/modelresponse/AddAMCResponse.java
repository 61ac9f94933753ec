package quarivex.mybikes.honda.modelresponse;

/**
 * Reply to saving an AMC entry; only the common status fields.
 */
public class AddAMCResponse extends ServiceResponse {

}
