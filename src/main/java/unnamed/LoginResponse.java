/*
 * Holds one login reply: Gson fills the five fields from the server's upper-case JSON keys, the
 * getters pass them to callers, and the Parcelable pair carries the object between Android
 * components. Java serialization keeps every field, while parceling keeps only two.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Only responseCode and responseMessage survive parceling. captions, configurations and userInfo
 * are null on an instance built by createFromParcel.
 */
public class LoginResponse implements Serializable, Parcelable {
    @SerializedName("RESPONSE_CODE")
    private String responseCode;
    @SerializedName("RESPONSE_MESSAGE")
    private String responseMessage;
    @SerializedName("CAPTIONS")
    private HashMap<String, String> captions;
    @SerializedName("CONFIGURATIONS")
    private Configuration configurations;
    @SerializedName("USERINFO")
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
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the Parcel constructor below.
        parcel.writeString(this.responseCode);
        parcel.writeString(this.responseMessage);
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them; the other three fields keep
     * their Java default of null.
     */
    private LoginResponse(Parcel in) {
        this.responseCode = in.readString();
        this.responseMessage = in.readString();
    }

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel source) {
            return new LoginResponse(source);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };
}
