/*
 * Holds a permit inquiry result as Gson maps it from JSON: a response code and message, a list of
 * permit maps, and voice settings. Only deserialisation sets the fields, and getters expose them.
 * equals, hashCode and toString go by value over all four fields, each treating null as its own
 * value.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PermitInquiryModel implements Serializable {

    @SerializedName("RESPONSE_CODE")
    private String responseCode;
    @SerializedName("RESPONSE_MESSAGE")
    private String responseMessage;
    @Expose
    @SerializedName("PERMITINFO")
    private ArrayList<LinkedHashMap<String, PermitInfo>> permitInfoList;
    @SerializedName("VOICECONFIG")
    private VoiceConfig voiceConfig;

    public final ArrayList<LinkedHashMap<String, PermitInfo>> getPermitInfoList() {
        return this.permitInfoList;
    }

    public final String getResponseCode() {
        return this.responseCode;
    }

    public final String getResponseMessage() {
        return this.responseMessage;
    }

    public final VoiceConfig getVoiceConfig() {
        return this.voiceConfig;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when it is the same instance, or another PermitInquiryModel whose four fields all
        // match pairwise through Intrinsics.areEqual.
        if(this != o) {
            if(o instanceof PermitInquiryModel) {
                PermitInquiryModel other = (PermitInquiryModel)o;
                if(Intrinsics.areEqual(this.responseCode, other.responseCode) && Intrinsics.areEqual(this.responseMessage, other.responseMessage) && Intrinsics.areEqual(this.permitInfoList, other.permitInfoList) && Intrinsics.areEqual(this.voiceConfig, other.voiceConfig)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String code = this.responseCode;
        int voiceConfigHash = 0;
        // The terms combine as 31^3*code + 31^2*message + 31*list + voice, with 0 for a null
        // field; for example, code "A" (hash 65) with the rest null gives 65*29791 = 1936415.
        int codeHash = (code != null?code.hashCode():0) * 31;
        String message = this.responseMessage;
        int messageHash;
        if(message != null) {
            messageHash = message.hashCode();
        } else {
            messageHash = 0;
        }

        ArrayList<LinkedHashMap<String, PermitInfo>> permitInfos = this.permitInfoList;
        int permitInfosHash;
        if(permitInfos != null) {
            permitInfosHash = permitInfos.hashCode();
        } else {
            permitInfosHash = 0;
        }

        VoiceConfig config = this.voiceConfig;
        if(config != null) {
            voiceConfigHash = config.hashCode();
        }

        return (permitInfosHash + (codeHash + messageHash) * 31) * 31 + voiceConfigHash;
    }

    @Override
    public String toString() {
        return "PermitInquiryModel(responseCode=" + this.responseCode + ", responseMsg=" + this.responseMessage + ", permitInfoList=" + this.permitInfoList + ", voiceConfig=" + this.voiceConfig + ")";
    }
}
