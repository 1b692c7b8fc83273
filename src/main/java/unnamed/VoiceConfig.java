/*
 * Gson-mapped voice settings read from the PERMITORDER and STATUS_CODE keys and compared by value:
 * equals and hashCode both use exactly these two fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceConfig implements Serializable {
    @SerializedName("PERMITORDER")
    private int permitOrder;
    @SerializedName("STATUS_CODE")
    private String statusCode;

    /**
     * Returns the raw field, which stays null when the JSON had no STATUS_CODE.
     */
    public final String getStatusCode() {
        return this.statusCode;
    }

    /**
     * Two configs are equal when permitOrder matches and statusCode matches through
     * Intrinsics.areEqual.
     */
    public boolean equals(Object other) {
        boolean equal;
        if (this != other) {
            if (other instanceof VoiceConfig) {
                VoiceConfig voiceConfig = (VoiceConfig)other;
                // Intrinsics.areEqual counts two null statusCodes as equal and otherwise calls
                // equals.
                if (permitOrder == voiceConfig.permitOrder && Intrinsics.areEqual(statusCode, voiceConfig.statusCode)) {
                    equal = true;
                } else {
                    equal = false;
                }
            } else {
                equal = false;
            }
        } else {
            equal = true;
        }
        return equal;
    }

    public int hashCode() {
        // For permitOrder 2 and a null statusCode this gives 2 * 31 + 0 = 62.
        return permitOrder * 31 + ((statusCode != null) ? statusCode.hashCode() : 0);
    }

    public String toString() {
        return "VoiceConfig(permitOrder=" + permitOrder + ", status_Code=" + statusCode + ")";
    }
}
