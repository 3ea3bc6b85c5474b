/*
 * Public fields filled by GTLoginManager on login; loginTypeStr returns loginType as given, with
 * no mapping.
 */
package vng.com.gtsdk.core.model;

/**
 * The signed-in user, as the login reports it.
 */
public class UserInfo {
    public String userId;
    public String sessionId;
    public String oauthen;
    public String socialId;
    public String displayName;
    public String loginType;

    public String loginTypeStr() {
        return loginType;
    }
}
