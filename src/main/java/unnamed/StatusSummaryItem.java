package unnamed;

import java.io.Serializable;

/**
 * One row of the status summary: a caption, a count and an icon address. The first row also
 * carries the reply's code and message.
 */
public class StatusSummaryItem implements Serializable {
    @KeyName("RESPONSE_CODE")
    private String code;
    @KeyName("RESPONSE_MESSAGE")
    private String message;
    @KeyName("CAPTION")
    private String caption;
    @KeyName("VALUE")
    private int value;
    @KeyName("IMAGEURL")
    private String imageUrl;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getCaption() {
        return caption;
    }

    public int getValue() {
        return value;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
