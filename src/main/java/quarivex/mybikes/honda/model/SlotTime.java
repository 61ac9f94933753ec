/*
 * Wraps one delivery time string, either read by Gson from the key "delivertime" or built through
 * the one-argument constructor; SlotTimeAdapter shows this value in each row.
 */
package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SlotTime {

    @SerializedName("delivertime")
    @Expose
    private String delivertime;

    public String getDelivertime() {
        return delivertime;
    }

    public void setDelivertime(String delivertime) {
        this.delivertime = delivertime;
    }

    public SlotTime(String delivertime) {
        this.delivertime = delivertime;
    }

}
