package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One field of a permit in an inquiry reply: its value and its code.
 */
public class PermitInfo implements Serializable {
    @SerializedName("VALUE")
    private String value;
    @SerializedName("CODE")
    private String code;

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }
}
