/*
 * Retrofit service declaration: each method binds one backend endpoint, whose relative path is a
 * MyURL constant, to a Call typed with one of the reply models. Retrofit generates the
 * implementation at runtime, and no request is sent until the caller runs the returned Call with
 * execute() or enqueue(); a Call runs only once, so a retry needs clone(). Most endpoints take a
 * flat Map<String, String> that Retrofit's converter serializes as the request body, and two take
 * multipart form parts plus one file part.
 */
package quarivex.mybikes.honda.retrofit;

import java.util.Map;

import quarivex.mybikes.honda.modelresponse.AMCListResponse;
import quarivex.mybikes.honda.modelresponse.AddAMCResponse;
import quarivex.mybikes.honda.modelresponse.BikeServiceResponse;
import quarivex.mybikes.honda.modelresponse.CityResponse;
import quarivex.mybikes.honda.modelresponse.DashBoardCountResponse;
import quarivex.mybikes.honda.modelresponse.DealerResponse;
import quarivex.mybikes.honda.modelresponse.FeedBackDetailResponse;
import quarivex.mybikes.honda.modelresponse.FeedbackResponse;
import quarivex.mybikes.honda.modelresponse.InquiryResponse;
import quarivex.mybikes.honda.modelresponse.InsuranceDetailResponse;
import quarivex.mybikes.honda.modelresponse.InsuranceRenewalResponse;
import quarivex.mybikes.honda.modelresponse.ManufacturerResponse;
import quarivex.mybikes.honda.modelresponse.ModelResponse;
import quarivex.mybikes.honda.modelresponse.MyBikeResponse;
import quarivex.mybikes.honda.modelresponse.OTPResendResponse;
import quarivex.mybikes.honda.modelresponse.OTPVerificationResponse;
import quarivex.mybikes.honda.modelresponse.PickupDropResponse;
import quarivex.mybikes.honda.modelresponse.RegisterResponse;
import quarivex.mybikes.honda.modelresponse.ServiceAppointmentResponse;
import quarivex.mybikes.honda.modelresponse.ServiceHistoryResponse;
import quarivex.mybikes.honda.modelresponse.ServiceResponse;
import quarivex.mybikes.honda.modelresponse.ServiceTypeResponse;
import quarivex.mybikes.honda.modelresponse.SignInResponse;
import quarivex.mybikes.honda.modelresponse.SlotTimeResponse;
import quarivex.mybikes.honda.modelresponse.StateResponse;
import quarivex.mybikes.honda.modelresponse.ThirdPartyInsuranceResponse;
import quarivex.mybikes.honda.modelresponse.VehicleHealthResponse;
import quarivex.mybikes.honda.modelresponse.VehicleMaintenanceResponse;
import quarivex.mybikes.honda.modelresponse.WarrantyResponse;
import quarivex.mybikes.honda.modelresponse.WorkshopFacilityResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {

    @POST(MyURL.CITYLIST)
    @Streaming
    Call<CityResponse> citylist(@Body Map<String, String> ct_id);

    /**
     * Sends a POST with no body; the relative path is resolved against the base URL given when the
     * Retrofit instance is built.
     */
    @POST(MyURL.STATELIST)
    Call<StateResponse> statelist();

    @POST(MyURL.DEALERLIST)
    Call<DealerResponse> dealerlist(@Body Map<String, String> dealerData);

    @POST(MyURL.BIKELIST)
    Call<MyBikeResponse> bikelist(@Body Map<String, String> bikeData);

    /**
     * Unlike the list endpoints, the reply's "data" is a single VehicleHealth object.
     */
    @POST(MyURL.BIKEHEALTH)
    Call<VehicleHealthResponse> bikehealth(@Body Map<String, String> bikeData);

    @POST(MyURL.PICKUPDROPLIST)
    Call<PickupDropResponse> pickupdrop(@Body Map<String, String> bikeData);

    //extended warranty
    @GET(MyURL.WARRANTY)
    Call<WarrantyResponse> warrantyextended();

    @POST(MyURL.INQUIRYSUBMIT)
    Call<InquiryResponse> inquirysubmit(@Body Map<String, String> inquiryData);

    /**
     * Parameterless GET; the path alone selects the data, so the server cannot filter it by
     * caller.
     */
    @GET(MyURL.MANUFACTURERLIST)
    Call<ManufacturerResponse> manufacturerList();

    @GET(MyURL.MODELLIST)
    Call<ModelResponse> modellist();

    /**
     * Posts to the same path as inquirysubmit but as multipart: each map key becomes a form part
     * name, the file part carries its own name and file name, and the reply is read only as a
     * plain ServiceResponse.
     */
    @Multipart
    @POST(MyURL.INQUIRYSUBMIT)
    Call<ServiceResponse> vehicleexchange(@PartMap Map<String, RequestBody> feedback, @Part MultipartBody.Part file);

    @GET(MyURL.FEEDBACKDEATILLIST)
    Call<FeedBackDetailResponse> feedbackdetail();

    @GET(MyURL.VEHILEMAINTENANCE)
    Call<VehicleMaintenanceResponse> vehiclemaintenance();

    //save feedback
    @POST(MyURL.FEEDBACK)
    Call<FeedbackResponse> feedback(@Body Map<String, String> body);

    /**
     * Same controller as feedback(), but the reply is typed only as the plain ServiceResponse.
     */
    @POST(MyURL.SAVEGENRALFEEDBACK)
    Call<ServiceResponse> savegenralfeedback(@Body Map<String, String> body);

    /**
     * The reply carries the express-service and pickup-drop flags as strings next to the service
     * list.
     */
    @POST(MyURL.SERVICELIST)
    Call<BikeServiceResponse> servicelist(@Body Map<String, String> serviceData);

    @POST(MyURL.SERVICETYPE)
    Call<ServiceTypeResponse> servicetype(@Body Map<String, String> bikeData);

    /**
     * A successful reply carries the new appointment number, which reads 0 if the server omits it.
     */
    @POST(MyURL.SERVICEAPPOINTMENT)
    Call<ServiceAppointmentResponse> serviceappointment(@Body Map<String, String> bikeData);

    @POST(MyURL.SERVICEHISTORY)
    Call<ServiceHistoryResponse> servicehistory(@Body Map<String, String> bikeData);

    @POST(MyURL.AMCLIST)
    Call<AMCListResponse> amclist(@Body Map<String, String> bikeData);

    /**
     * The registration calls all send a plain string map; keys are not checked here, so a
     * misspelled key reaches the server unchanged.
     */
    @POST(MyURL.REGISTER)
    Call<RegisterResponse> register(@Body Map<String, String> loginData);

    @POST(MyURL.VERIFYOTP)
    Call<OTPVerificationResponse> verifyotp(@Body Map<String, String> loginData);

    @POST(MyURL.RESENDOTP)
    Call<OTPResendResponse> resendotp(@Body Map<String, String> loginData);

    @POST(MyURL.SIGNIN)
    Call<SignInResponse> signin(@Body Map<String, String> loginData);

    @POST(MyURL.SAVEAMC)
    Call<AddAMCResponse> saveamc(@Body Map<String, String> amcData);

    //get insurance detail
    @POST(MyURL.INSURANCEDETAIL)
    Call<InsuranceDetailResponse> insurancedetail(@Body Map<String, String> insuranceData);

    //save third party insurance
    @POST(MyURL.SAVETHIRDPARTYINSURANCE)
    Call<ThirdPartyInsuranceResponse> savethirdpartyinsurance(@Body Map<String, String> insuranceData);

    //save insurance renewal
    @Multipart
    @POST(MyURL.SAVEINSURANCERENEWAL)
    Call<InsuranceRenewalResponse> saveinsurancerenewal(@PartMap Map<String, RequestBody> insuranceRenewalData,
                                                        @Part MultipartBody.Part file);

    /**
     * Slot lookup returns a list of SlotTime under "data", null if the key is missing.
     */
    @POST(MyURL.SLOTLIST)
    Call<SlotTimeResponse> slotlist(@Body Map<String, String> slotdata);


    /**
     * Reply lists facilities under "data"; the map's keys are passed through unchanged.
     */
    @POST(MyURL.WORKSHOPFACILITY)
    Call<WorkshopFacilityResponse> workshopfacility(@Body Map<String, String> workshopData);

    //dashboard count
    @POST(MyURL.DASHBOARDCOUNT)
    Call<DashBoardCountResponse> dashboardCount(@Body Map<String, String> countData);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
