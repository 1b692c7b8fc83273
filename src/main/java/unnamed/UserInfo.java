package unnamed;

import java.io.Serializable;

/**
 * The USERINFO part of a login reply, stored as JSON in the preference "UserInfo". cookies holds
 * the session as "CFID=..&CFTOKEN=..".
 */
public class UserInfo implements Serializable {
    @KeyName("USERID")
    private String userId;
    @KeyName("USERNAME")
    private String userName;
    @KeyName("USERTYPE")
    private String userType;
    @KeyName("IDNUMBER")
    private String idNumber;
    @KeyName("ROLECODE")
    private String roleCode;
    @KeyName("LOCATIONID")
    private int location;
    @KeyName("URLTOKEN")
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
