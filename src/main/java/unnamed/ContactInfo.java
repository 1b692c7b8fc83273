/*
 * A contact record with phone number, email and website. Gson fills it from upper-case JSON keys,
 * and it can be passed as Java-serialized or parcelled data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactInfo implements Serializable, Parcelable {
    @SerializedName("PHONE_NUMBER")
    private String phoneNumber;
    @SerializedName("EMAIL")
    private String email;
    @SerializedName("WEBSITE")
    private String website;

    /**
     * Reads the three strings in the order writeToParcel writes them: phone, email, website.
     * Changing one order without the other would put values in the wrong fields.
     */
    protected ContactInfo(Parcel in) {
        phoneNumber = in.readString();
        email = in.readString();
        website = in.readString();
    }

    /**
     * Android uses this creator to rebuild one instance, or an array of the requested size, from a
     * parcel.
     */
    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(email);
        dest.writeString(website);
    }
}
