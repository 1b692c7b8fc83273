package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the status summary: a caption, a count and an icon address. The first row also
 * carries the reply's code and message.
 */
public class StatusSummaryItem implements Serializable {
    @SerializedName("RESPONSE_CODE")
    private String code;
    @SerializedName("RESPONSE_MESSAGE")
    private String message;
    @SerializedName("CAPTION")
    private String caption;
    @SerializedName("VALUE")
    private int value;
    @SerializedName("IMAGEURL")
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
