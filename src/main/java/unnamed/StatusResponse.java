/*
 * Carries one status item as Gson parsed it: each field is filled from its upper-case JSON key and
 * exposed only through a getter, with no setters, so an instance reads as the server sent it.
 * Which fields are set depends on the call and the outcome; absent keys leave the strings and the
 * list null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One status item of a server reply: the response code and message, plus the details a permit
 * call returns for each outcome (existing, pending and conflicting permits, reference number).
 */
public class StatusResponse implements Serializable {
    /**
     * Kept as a String rather than a number, so a code keeps any leading zeros it was sent with.
     */
    @SerializedName("RESPONSE_CODE")
    private String responseCode;
    @SerializedName("RESPONSE_MESSAGE")
    private String responseMessage;
    @SerializedName("DETAIL_MESSAGE")
    private String detailMessage;
    @SerializedName("EXISTING_PERMIT")
    private List<String> existingPermit;
    /**
     * This is a primitive int, so a missing PENDING_COUNT reads as 0 rather than null, and callers
     * cannot tell an absent count from zero.
     */
    @SerializedName("PENDING_COUNT")
    private int pendingCount;
    @SerializedName("PENDING_NUMBER")
    private String pendingNumber;
    @SerializedName("PENDING_DETAILS")
    private String pendingDetails;
    @SerializedName("CONFLICT_NUMBER")
    private String conflictNumber;
    @SerializedName("CONFLICT_DETAILS")
    private String conflictDetails;
    @SerializedName("REFERENCE_CODE")
    private String referenceCode;
    @SerializedName("REFERENCE_NUMBER")
    private String referenceNumber;
    @SerializedName("PRIMARY_DETAIL")
    private String primaryDetail;
    @SerializedName("SECONDARY_DETAIL")
    private String secondaryDetail;
    @SerializedName("PERMIT_TYPE")
    private String permitType;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    /**
     * Returns the parsed list itself, so a caller's changes show in this object; the result is
     * null when EXISTING_PERMIT is absent.
     */
    public List<String> getExistingPermit() {
        return existingPermit;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public String getPendingNumber() {
        return pendingNumber;
    }

    public String getPendingDetails() {
        return pendingDetails;
    }

    public String getConflictNumber() {
        return conflictNumber;
    }

    public String getConflictDetails() {
        return conflictDetails;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getPrimaryDetail() {
        return primaryDetail;
    }

    public String getSecondaryDetail() {
        return secondaryDetail;
    }

    public String getPermitType() {
        return permitType;
    }
}
