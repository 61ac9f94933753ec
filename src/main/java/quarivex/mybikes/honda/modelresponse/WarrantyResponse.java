/*
 * Gson model for the warranty reply, which has no "data" key: standard and extended warranties
 * arrive as two separate arrays under their own keys, each read into its own list.
 */
package quarivex.mybikes.honda.modelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import quarivex.mybikes.honda.model.Extendedwarranty;
import quarivex.mybikes.honda.model.Warranty;

public class WarrantyResponse extends ServiceResponse {

    /**
     * Null rather than empty when "warranty" is missing, so callers must check before iterating.
     */
    @SerializedName("warranty")
    @Expose
    private List<Warranty> warranty = null;
    /**
     * Filled independently of the standard list; either one can be present while the other stays
     * null.
     */
    @SerializedName("extendedwarranty")
    @Expose
    private List<Extendedwarranty> extendedwarranty = null;

    public List<Warranty> getWarranty() {
        return warranty;
    }

    public void setWarranty(List<Warranty> warranty) {
        this.warranty = warranty;
    }

    public List<Extendedwarranty> getExtendedwarranty() {
        return extendedwarranty;
    }

    public void setExtendedwarranty(List<Extendedwarranty> extendedwarranty) {
        this.extendedwarranty = extendedwarranty;
    }

}
