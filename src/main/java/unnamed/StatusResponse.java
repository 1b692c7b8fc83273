package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * One status item of a server reply: the response code and message, plus the details a permit
 * call returns for each outcome (existing, pending and conflicting permits, reference number).
 */
public class StatusResponse implements Serializable {
    @KeyName("RESPONSE_CODE")
    private String responseCode;
    @KeyName("RESPONSE_MESSAGE")
    private String responseMessage;
    @KeyName("DETAIL_MESSAGE")
    private String detailMessage;
    @KeyName("EXISTING_PERMIT")
    private List<String> existingPermit;
    @KeyName("PENDING_COUNT")
    private int pendingCount;
    @KeyName("PENDING_NUMBER")
    private String pendingNumber;
    @KeyName("PENDING_DETAILS")
    private String pendingDetails;
    @KeyName("CONFLICT_NUMBER")
    private String conflictNumber;
    @KeyName("CONFLICT_DETAILS")
    private String conflictDetails;
    @KeyName("REFERENCE_CODE")
    private String referenceCode;
    @KeyName("REFERENCE_NUMBER")
    private String referenceNumber;
    @KeyName("PRIMARY_DETAIL")
    private String primaryDetail;
    @KeyName("SECONDARY_DETAIL")
    private String secondaryDetail;
    @KeyName("PERMIT_TYPE")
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
