package quarivex.mybikes.honda.modelresponse;

/**
 * Reply to resending an OTP; only the common status fields.
 */
public class OTPResendResponse extends ServiceResponse {

}
