package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One item of the Logout reply: its code and message.
 */
public class ErrorInfo implements Serializable {
    @SerializedName("RESPONSE_CODE")
    private String code;
    @SerializedName("RESPONSE_MESSAGE")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
