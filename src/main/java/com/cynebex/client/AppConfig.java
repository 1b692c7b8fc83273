/*
 * Holds the app's shared configuration: the string keys that other classes use for preferences,
 * intent extras and feature entries, a map from feature keys to drawable icons, and the server
 * address for the build's environment. One instance is created lazily by getInstance and reused.
 * The environment is fixed when the object is built, so getApiUrl and getBaseUrl take the same
 * branch on every call.
 */
package com.cynebex.client;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    /**
     * Filled in the constructor with eight entries, one per feature key from keyPermitInquiry to
     * keySuggestionsAndComplements; any other key gets null from get.
     */
    public final Map<String, Integer> iconResources;

    /**
     * Starts as null rather than an empty list, so readers must check for null before use.
     */
    public ArrayList<String> pendingItems = null;

    public final String platform = "ANDROID";

    /**
     * LaunchActivity uses this as the SharedPreferences key for the login flag, read with a
     * default of false.
     */
    public final String keyIsLoggedIn = "IsLoggedIn";
    public final String keyOnroadBerthOpDataPeriod = "ONROAD_BERTH_OP_DATA_PERIOD";
    public final String keyArchivedDataPeriod = "ArchivedDataPeriod";
    public final String keyCaptionsMap = "CaptionsMap";
    public final String keyUserInfo = "UserInfo";
    public final String keyFcmToken = "FcmToken";
    public final String keyIsFcmTokenSent = "IsFcmTokenSent";
    public final String keyUsername = "username";
    public final String keyPassword = "password";
    /**
     * keyCfid and keyCfToken are SharedPreferences keys whose values LaunchActivity sends with
     * each letters request, read with an empty-string default.
     */
    public final String keyCfid = "CFID";
    public final String keyCfToken = "CFTOKEN";

    public final String keyPermitInquiry = "PERMITINQUIRY";
    public final String keyGateServices = "GATE_SRERVICES";
    public final String keyPermitSummary = "PERMITSUMMARY";
    public final String keyNotifications = "NOTIFICATIONS";
    public final String keyBerthOp = "BERTHOP";
    public final String keyMyProfile = "MYPROFILE";
    public final String keySettings = "SETTINGS";
    public final String keySuggestionsAndComplements = "SUGGESTIONS_AND_COMPLEMENTS";
    /**
     * Read both as an extra on notification broadcasts and from the launch intent in
     * LaunchActivity.
     */
    public final String keyLetterId = "letterId";
    /**
     * Preference flag read with a default of true; while it is true, LaunchActivity starts
     * DeleteTokenService on each create.
     */
    public final String keyFirebaseHotfix1 = "FirebaseHotfix1";

    public final String keyLoading = "loading";
    public final String keyDischarge = "discharge";
    public final String keyCars = "cars";
    public final String keyCargoCount = "cargo_count";
    public final String keyRefrigeratedCargo = "REFRIGERATED_CARGO";
    public final String keyCargoLcl = "cargo_LCL";
    public final String keyCargoWeight = "cargo_weight";
    public final String keyGateScreen = "gate_screen";
    public final String keyCrnTitle = "CRN_TITLE";
    public final String keyPn = "PN";
    public final String keyCargoDescriptionTitle = "CARGODESCRIPTIONTITLE";
    public final String keyPnStatusTitle = "PN_STATUS_TITLE";
    public final String keyTn = "TN";
    public final String keyDelete = "DELETE";
    public final String keyLoadingLabel = "LOADING";
    public final String keyListsCaption = "LISTS_CAPTION";
    public final String keyEdit = "EDIT";
    public final String keyCount = "COUNT";
    public final String keyDate = "DATE";
    public final String keyChooseVin = "CHOOSEVIN";
    public final String keySync = "SYNC";
    public final String keyFailReason = "FAIL_REASON";
    public final String keyInformation = "INFORMATION";


    /**
     * Set on the first getInstance call; the public constructor does not assign it.
     */
    private static AppConfig instance;
    /**
     * Final and set to live, so the dev, qa and default branches in the methods below are not
     * reached unless this initializer changes.
     */
    private final Environment environment = Environment.live;

    public AppConfig() {
        iconResources = new HashMap<>();
        iconResources.put(keyPermitInquiry, R.drawable.ic_inq);
        iconResources.put(keyPermitSummary, R.drawable.chart_icon);
        iconResources.put(keyNotifications, R.drawable.alerts_icon);
        iconResources.put(keyBerthOp, R.drawable.berth_icon);
        iconResources.put(keyMyProfile, R.drawable.profile_icon);
        iconResources.put(keySettings, R.drawable.setting_icon);
        iconResources.put(keyGateServices, R.drawable.gates_icon);
        iconResources.put(keySuggestionsAndComplements, R.drawable.suggestions_icon);
    }

    public static AppConfig getInstance()
    {
        if(instance==null)
        {
            instance = new AppConfig();
        }
        return instance;
    }

    public enum Environment {
        live,
        dev,
        qa
    }

    public String getApiUrl() {
        String baseUrl = "NO";
        try {
            // Each value wraps a Base64 segment between padding characters, and the substring
            // bounds below cut out just that segment, always starting at index 10. Changing a
            // stored value therefore means updating its end index too.
            JSONObject obj = new JSONObject("{\"DV55Nafith\": \"aweRFG6YH>aHR0cDovLzgyLjIxMi45MC4xOTA6ODA4MC9JUU1vYmlsZUFwcC9TZXJ2aWNlcy8=>Afrghydfr\", \"DV77Nafith\": \"HJUKC#$%K$aHR0cDovLzgyLjIxMi45MC4xOTA6ODg4OC9JUU1vYmlsZV9TVEcvU2VydmljZXMv=KFJFUGO#56\", \"DV66Nafith\": \"HJUKC#$%K$aHR0cHM6Ly9pcW1vYi5uYWZpdGgubmV0L1NlcnZpY2VzLw==KFJFUGO#56\"}");
            byte[] data;
            switch (environment) {
                case dev:
                   // Characters 10 to 73 of the dev value are decoded; qa and the default branch
                   // use the same bounds.
                   data =  Base64.decode(obj.getString("DV55Nafith").substring(10, 74), Base64.DEFAULT);
                    break;
                case qa:
                    data = Base64.decode(obj.getString("DV77Nafith").substring(10, 74), Base64.DEFAULT);
                    break;
                case live:
                    // The live value uses a shorter span, characters 10 to 57.
                    data = Base64.decode(obj.getString("DV66Nafith").substring(10, 58), Base64.DEFAULT);
                    break;
                default:
                    data = Base64.decode(obj.getString("DV55Nafith").substring(10, 74), Base64.DEFAULT);
            }
            // The decoded bytes are read as UTF-8; if JSON parsing fails, control instead reaches
            // the final return with the initial value "NO".
            baseUrl = new String(data, StandardCharsets.UTF_8);
            return  baseUrl;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseUrl;
    }

    public String getBaseUrl() {
        // The initial value serves as the live address, because the switch only overrides it for
        // dev and qa.
        String baseUrl = "https://api.example/";
        switch (environment) {
            case dev:
                baseUrl = "http://203.0.113.10:8080/";
                break;
            case qa:
                baseUrl = "http://203.0.113.10:8888/";
                break;
        }
        return baseUrl;
    }


}
