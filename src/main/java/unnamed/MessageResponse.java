package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reply to SendEmail and to an image upload. The app reads nothing from it beyond whether
 * the call succeeded.
 */
public class MessageResponse implements Serializable {
    @SerializedName("RESPONSE_CODE")
    private String responseCode;
    @SerializedName("RESPONSE_MESSAGE")
    private String responseMessage;
}
