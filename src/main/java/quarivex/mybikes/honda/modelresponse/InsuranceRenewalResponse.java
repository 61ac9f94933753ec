package quarivex.mybikes.honda.modelresponse;

/**
 * Reply to saving an insurance renewal; only the common status fields.
 */
public class InsuranceRenewalResponse extends ServiceResponse {

}
