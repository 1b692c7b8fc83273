package unnamed;

import java.io.Serializable;

/**
 * One item of the Logout reply: its code and message.
 */
public class ErrorInfo implements Serializable {
    @KeyName("RESPONSE_CODE")
    private String code;
    @KeyName("RESPONSE_MESSAGE")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
