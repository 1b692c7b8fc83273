/*
 * Holds one letter record that Gson fills from JSON using the upper-case keys in the
 * SerializedName annotations, and that can pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that must stay in step: both handle the
 * seven strings first, then letterId, then readFlag. CREATOR rebuilds instances through that
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Letter implements Serializable, Parcelable {

    /**
     * Gson matches these keys exactly, so renaming the Java fields does not change the JSON
     * mapping.
     */
    @SerializedName("RESPONSE_CODE")
    private String responseCode;
    @SerializedName("RESPONSE_MESSAGE")
    private String responseMessage;
    @SerializedName("ATTACHMENT")
    private String attachment;
    @SerializedName("CONTENT")
    private String content;
    @SerializedName("LETTERDATE")
    private String letterDate;
    @SerializedName("LETTERNUMBER")
    private String letterNumber;
    @SerializedName("ID")
    private int letterId;
    @SerializedName("SUBJECT")
    private String subject;
    @SerializedName("READFLAG")
    private int readFlag;

    @Override
    public int describeContents() {
        // Zero means no special objects, such as file descriptors, are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores no field names, so this order must match the Parcel constructor exactly;
        // swapping two writeString calls would silently swap the values on the other side.
        dest.writeString(this.responseCode);
        dest.writeString(this.responseMessage);
        dest.writeString(this.attachment);
        dest.writeString(this.content);
        dest.writeString(this.letterDate);
        dest.writeString(this.letterNumber);
        dest.writeString(this.subject);
        dest.writeInt(this.letterId);
        dest.writeInt(this.readFlag);

    }

    /**
     * Reads back in the same order writeToParcel wrote: strings first, then letterId, then
     * readFlag.
     */
    protected Letter(Parcel in) {
        this.responseCode = in.readString();
        this.responseMessage = in.readString();
        this.attachment = in.readString();
        this.content = in.readString();
        this.letterDate = in.readString();
        this.letterNumber = in.readString();
        this.subject = in.readString();
        this.letterId = in.readInt();
        this.readFlag = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild Letter objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Letter> CREATOR = new Parcelable.Creator<Letter>() {
        public Letter createFromParcel(Parcel source) {
            return new Letter(source);
        }

        public Letter[] newArray(int size) {
            return new Letter[size];
        }
    };

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getContent() {
        return content;
    }

    public String getLetterDate() {
        return letterDate;
    }

    public int getLetterId() {
        return letterId;
    }

    public String getSubject() {
        return subject;
    }

    public int getReadFlag() {
        return readFlag;
    }
}
