package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Only responseCode and responseMessage survive parceling. captions, configurations and userInfo
 * are null on an instance built by createFromParcel.
 */
public class ApiResponse2 implements Serializable, Parcelable {
    @JsonKey("RESPONSE_CODE")
    private String responseCode;
    @JsonKey("RESPONSE_MESSAGE")
    private String responseMessage;
    @JsonKey("CAPTIONS")
    private HashMap<String, String> captions;
    @JsonKey("CONFIGURATIONS")
    private Configuration configurations;
    @JsonKey("USERINFO")
    private UserInfo userInfo;

    public HashMap<String, String> getCaptions() {
        return captions;
    }

    public Configuration getConfigurations() {
        return configurations;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the Parcel constructor below.
        parcel.writeString(this.responseCode);
        parcel.writeString(this.responseMessage);
    }

    private ApiResponse2(Parcel in) {
        this.responseCode = in.readString();
        this.responseMessage = in.readString();
    }

    public static final Creator<ApiResponse2> CREATOR = new Creator<ApiResponse2>() {
        @Override
        public ApiResponse2 createFromParcel(Parcel source) {
            return new ApiResponse2(source);
        }

        @Override
        public ApiResponse2[] newArray(int size) {
            return new ApiResponse2[size];
        }
    };
}
