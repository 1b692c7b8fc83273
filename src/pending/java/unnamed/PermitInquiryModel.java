package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Permit inquiry response. Its fields have no setters and are exposed only through getters.
 */
public final class PermitInquiryModel implements Serializable {

    @sc0("RESPONSE_CODE")
    private String responseCode;
    @sc0("RESPONSE_MESSAGE")
    private String responseMessage;
    @qc0
    @sc0("PERMITINFO")
    private ArrayList<LinkedHashMap<String, PermitInfo>> permitInfoList;
    @sc0("VOICECONFIG")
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
        // match pairwise through tr0.a.
        if(this != o) {
            if(o instanceof PermitInquiryModel) {
                PermitInquiryModel other = (PermitInquiryModel)o;
                if(tr0.a((Object) this.responseCode, (Object) other.responseCode) && tr0.a((Object) this.responseMessage, (Object) other.responseMessage) && tr0.a(this.permitInfoList, other.permitInfoList) && tr0.a(this.voiceConfig, other.voiceConfig)) {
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
