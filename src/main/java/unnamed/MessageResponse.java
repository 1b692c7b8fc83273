package unnamed;

import java.io.Serializable;

/**
 * The reply to SendEmail and to an image upload. The app reads nothing from it beyond whether
 * the call succeeded.
 */
public class MessageResponse implements Serializable {
    @KeyName("RESPONSE_CODE")
    private String responseCode;
    @KeyName("RESPONSE_MESSAGE")
    private String responseMessage;
}
