/*
 * Holds the backend base URL and the relative endpoint paths that the ApiInterface annotations
 * reference. The paths must be compile-time constants because Java annotation values have to be
 * constant expressions. They have no leading slash, so Retrofit appends them to the base URL's
 * path rather than replacing it, which works only while the base URL ends in a slash.
 */
package quarivex.mybikes.honda.retrofit;

public class MyURL {

    /**
     * Not final, so it can be reassigned at runtime, but any Retrofit instance already built keeps
     * the base URL it was given.
     */
    public static String Base_URL = "https://api.example/app_api/";
    public static final String CITYLIST = "Location/cityList";
    public static final String DEALERLIST = "Dealer/dealerList";
    public static final String BIKELIST = "Bike/bikeList";
    public static final String BIKEHEALTH = "Bike/checkBikeHealth";
    public static final String PICKUPDROPLIST = "Bike/bikePickupDrop";

    /**
     * Shared by inquirysubmit and the multipart vehicleexchange call in ApiInterface, so changing
     * it moves both endpoints at once.
     */
    public static final String INQUIRYSUBMIT = "Inquiry/saveInquiry";
    public static final String MANUFACTURERLIST = "Manufacturer/ManufacturerList";
    public static final String MODELLIST = "Inquiry/modelList";
    public static final String STATELIST = "Location/stateList";
    public static final String FEEDBACKDEATILLIST = "Feedback/feedbakeQuestionList";
    public static final String VEHILEMAINTENANCE = "Basic/maintenancetipList";
    public static final String WARRANTY = "Basic/warrantyList";
    public static final String FEEDBACK = "Feedback/saveFeedback";
    public static final String SAVEGENRALFEEDBACK = "Feedback/saveGeneralFeedback";
    public static final String SERVICELIST = "Dealer/serviceList";
    public static final String SLOTLIST = "Appointment/slotsList";
    public static final String SERVICETYPE = "Dealer/expressServiceList";
    public static final String SERVICEAPPOINTMENT = "Appointment/saveAppointment";
    public static final String SERVICEHISTORY = "History/serviceHistoryList";
    public static final String AMCLIST = "Basic/amcList";
    public static final String REGISTER = "Registration/checkMobile";
    public static final String VERIFYOTP = "Registration/checkOtp";
    public static final String RESENDOTP = "Registration/resendOtp";
    public static final String SIGNIN = "Registration/Login";
    public static final String SAVEAMC = "Amc/saveAmc";
    public static final String WORKSHOPFACILITY = "Basic/facilityList";
    public static final String DASHBOARDCOUNT = "Bike/bikeServiceCount";
    public static final String INSURANCEDETAIL = "Insurance/bikeInsuranceList";
    public static final String SAVETHIRDPARTYINSURANCE = "Insurance/saveThirdPartyInsurance";
    public static final String SAVEINSURANCERENEWAL = "Insurance/saveInsurenceRenewal";

}
