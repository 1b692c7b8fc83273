package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceConfig implements Serializable {
    @SerializedName("PERMITORDER")
    private int permitOrder;
    @SerializedName("STATUS_CODE")
    private String statusCode;

    public final String getStatusCode() {
        return this.statusCode;
    }

    /**
     * Two configs are equal when permitOrder matches and statusCode matches through
     * Intrinsics.areEqual.
     */
    public boolean equals(Object paramObject) {
        boolean bool;
        if (this != paramObject) {
            if (paramObject instanceof VoiceConfig) {
                VoiceConfig voiceConfig = (VoiceConfig)paramObject;
                if (permitOrder == voiceConfig.permitOrder && Intrinsics.areEqual(statusCode, voiceConfig.statusCode)) {
                    bool = true;
                } else {
                    bool = false;
                }
            } else {
                bool = false;
            }
        } else {
            bool = true;
        }
        return bool;
    }

    public int hashCode() {
        int i = permitOrder;
        String str = statusCode;
        // This uses the same two fields as equals. A null statusCode adds 0, so permitOrder 2
        // hashes to 62.
        return i * 31 + ((str != null) ? str.hashCode() : 0);
    }

    public String toString() {
        return "VoiceConfig(permitOrder=" + permitOrder + ", status_Code=" + statusCode + ")";
    }
}
