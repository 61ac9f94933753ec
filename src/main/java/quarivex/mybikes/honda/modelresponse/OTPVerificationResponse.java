package quarivex.mybikes.honda.modelresponse;

/**
 * Reply to checking an OTP; only the common status fields.
 */
public class OTPVerificationResponse extends ServiceResponse {

}
