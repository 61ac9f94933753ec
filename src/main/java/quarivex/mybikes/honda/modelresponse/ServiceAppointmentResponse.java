/*
 * Gson model for the appointment-save reply, carrying the new number in "appointment_no"; as a
 * primitive int it reads 0 when the key is absent.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceAppointmentResponse extends ServiceResponse {

    @SerializedName("appointment_no")
    @Expose
    private int appointment_no;

    public int getAppointment_no() {
        return appointment_no;
    }

    public void setAppointment_no(int appointment_no) {
        this.appointment_no = appointment_no;
    }

}
