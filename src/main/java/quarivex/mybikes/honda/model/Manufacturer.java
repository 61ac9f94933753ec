/*
 * Maps a manufacturer JSON object onto an id and a name, both strings.
 */
package quarivex.mybikes.honda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Manufacturer {

    /**
     * The JSON key "id" feeds manufacturer_id. Renaming the field keeps the key on the wire, but
     * changing the annotation value would stop existing responses from filling it.
     */
    @SerializedName("id")
    @Expose
    private String manufacturer_id;
    @SerializedName("manufacture_name")
    @Expose
    private String manufacture_name;

    public Manufacturer(String manufacturer_id, String manufacture_name) {
        this.manufacturer_id = manufacturer_id;
        this.manufacture_name = manufacture_name;
    }

    public String getManufacturer_id() {
        return manufacturer_id;
    }

    public void setManufacturer_id(String manufacturer_id) {
        this.manufacturer_id = manufacturer_id;
    }

    public String getManufacture_name() {
        return manufacture_name;
    }

    public void setManufacture_name(String manufacture_name) {
        this.manufacture_name = manufacture_name;
    }
}
