/*
 * Adds nothing to ServiceResponse; it only gives the inquiry-submit call its own reply type.
 */
package quarivex.mybikes.honda.modelresponse;

public class InquiryResponse extends ServiceResponse {

}
