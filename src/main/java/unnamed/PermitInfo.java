package unnamed;

import java.io.Serializable;

/**
 * One field of a permit in an inquiry reply: its value and its code.
 */
public class PermitInfo implements Serializable {
    @KeyName("VALUE")
    private String value;
    @KeyName("CODE")
    private String code;

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }
}
