package quarivex.mybikes.honda.modelresponse;

/**
 * Reply to saving third-party insurance; only the common status fields.
 */
public class ThirdPartyInsuranceResponse extends ServiceResponse {

}
