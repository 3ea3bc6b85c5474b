/*
 * A plain holder with no checks: every field starts null and keeps whatever the setters get, and
 * GTSDK.showCustomerSuppport reads all five when it opens the support form.
 */
package vng.com.gtsdk.core.model;

/**
 * What the game hands to the customer support screen.
 */
public class CustomerSupportInfo {
    private String roleName;
    /**
     * Level is a string, not a number, and goes to the form as text.
     */
    private String level;
    private String guild;
    private String serverId;
    private String content;

    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getGuild() { return guild; }
    public void setGuild(String guild) { this.guild = guild; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
