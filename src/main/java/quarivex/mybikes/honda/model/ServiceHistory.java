/*
 * Holds one service record read by Gson: dealer id and name, service id and type, the date, total
 * kilometres, oil-change and completion flags, registration number and vehicle name. Every value
 * is a string, including the flags and the distance, so callers must interpret them. There is no
 * explicit constructor; instances come from deserialization or are filled through the setters.
 */
package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceHistory {
    @SerializedName("dealerid")
    @Expose
    private String dealerid;
    @SerializedName("dealername")
    @Expose
    private String dealername;
    @SerializedName("serviceid")
    @Expose
    private String serviceid;
    @SerializedName("servicetype")
    @Expose
    private String servicetype;
    /**
     * Gson matches names case-sensitively, so only an upper-case "DATE" key fills this field,
     * reached through getDATE and setDATE.
     */
    @SerializedName("DATE")
    @Expose
    private String dATE;
    /**
     * Distance kept as text; arithmetic needs parsing by the caller.
     */
    @SerializedName("totalkms")
    @Expose
    private String totalkms;
    /**
     * The flag is stored as text, so callers compare the string rather than test a boolean.
     */
    @SerializedName("isOilChanged")
    @Expose
    private String isOilChanged;
    @SerializedName("registrationno")
    @Expose
    private String registrationno;
    @SerializedName("vehiclename")
    @Expose
    private String vehiclename;
    /**
     * Also kept as a string flag and not validated here.
     */
    @SerializedName("isServiceCompleted")
    @Expose
    private String isServiceCompleted;

    public String getIsServiceCompleted() {
        return isServiceCompleted;
    }

    public void setIsServiceCompleted(String isServiceCompleted) {
        this.isServiceCompleted = isServiceCompleted;
    }

    public String getRegistrationno() {
        return registrationno;
    }

    public void setRegistrationno(String registrationno) {
        this.registrationno = registrationno;
    }

    public String getVehiclename() {
        return vehiclename;
    }

    public void setVehiclename(String vehiclename) {
        this.vehiclename = vehiclename;
    }

    public String getDealerid() {
        return dealerid;
    }

    public void setDealerid(String dealerid) {
        this.dealerid = dealerid;
    }

    public String getDealername() {
        return dealername;
    }

    public void setDealername(String dealername) {
        this.dealername = dealername;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getDATE() {
        return dATE;
    }

    public void setDATE(String dATE) {
        this.dATE = dATE;
    }

    public String getTotalkms() {
        return totalkms;
    }

    public void setTotalkms(String totalkms) {
        this.totalkms = totalkms;
    }

    public String getIsOilChanged() {
        return isOilChanged;
    }

    public void setIsOilChanged(String isOilChanged) {
        this.isOilChanged = isOilChanged;
    }
}
