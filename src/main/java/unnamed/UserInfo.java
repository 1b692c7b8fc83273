/*
 * Holds the identity of a logged-in user as Gson fills it from the upper-case JSON keys given in
 * each @SerializedName. It has getters only, so its values come from deserialization alone, and
 * Serializable lets Java serialization write it whole.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The USERINFO part of a login reply, stored as JSON in the preference "UserInfo". cookies holds
 * the session as "CFID=..&CFTOKEN=..".
 */
public class UserInfo implements Serializable {
    @SerializedName("USERID")
    private String userId;
    @SerializedName("USERNAME")
    private String userName;
    @SerializedName("USERTYPE")
    private String userType;
    @SerializedName("IDNUMBER")
    private String idNumber;
    @SerializedName("ROLECODE")
    private String roleCode;
    /**
     * Read as an int, so a missing key leaves 0, while missing String keys leave null.
     */
    @SerializedName("LOCATIONID")
    private int location;
    @SerializedName("URLTOKEN")
    private String cookies;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public int getLocation() {
        return location;
    }

    public String getCookies() {
        return cookies;
    }
}
