/*
 * Pairs an Extendedwarranty and a Warranty read from the JSON keys "extendedwarranty" and
 * "warranty", so one Gson parse fills both nested records. Either field stays null when its key is
 * missing from the response.
 */
package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataWarrantyExtendedWarranty {
    @SerializedName("extendedwarranty")
    @Expose
    private Extendedwarranty extendedwarranty;
    @SerializedName("warranty")
    @Expose
    private Warranty warranty;

    public Extendedwarranty getExtendedwarranty() {
        return extendedwarranty;
    }

    public void setExtendedwarranty(Extendedwarranty extendedwarranty) {
        this.extendedwarranty = extendedwarranty;
    }

    public Warranty getWarranty() {
        return warranty;
    }

    public void setWarranty(Warranty warranty) {
        this.warranty = warranty;
    }
}
