/*
 * A mutable holder with no validation that GTPaymentManager.pay reads to open the wallet. String
 * fields start null and amount starts at 0 until set.
 */
package vng.com.gtsdk.core.model;

/**
 * One purchase as the game asks for it.
 */
public class PaymentInfo {
    /**
     * The wallet gets the user and server IDs first, then the rounded amount, item ID, item name,
     * transaction ID and extra info, in that order.
     */
    private String userID;
    private String serverID;
    private String roleID;
    private String addInfo;
    /**
     * A double that pay rounds to the nearest whole number before passing it as a string, so
     * 20000.4 goes as "20000".
     */
    private double amount;
    private String appTransID;
    private String itemID;
    private String itemDisplayName;

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getServerID() { return serverID; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public String getAddInfo() { return addInfo; }
    public void setAddInfo(String addInfo) { this.addInfo = addInfo; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getAppTransID() { return appTransID; }
    public void setAppTransID(String appTransID) { this.appTransID = appTransID; }
    public String getItemID() { return itemID; }
    public void setItemID(String itemID) { this.itemID = itemID; }
    public String getItemDisplayName() { return itemDisplayName; }
    public void setItemDisplayName(String itemDisplayName) { this.itemDisplayName = itemDisplayName; }
}
