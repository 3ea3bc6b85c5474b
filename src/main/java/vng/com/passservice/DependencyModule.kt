/*
 * Lists the module names a JSON configuration can refer to. Each constant's serialized name
 * matches its identifier, so JSON values must use exactly the same spelling and case. Gson maps an
 * unlisted string to null, not to Other.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName

enum class DependencyModule {
    @SerializedName("Core")
    Core,

    @SerializedName("Payment")
    Payment,

    @SerializedName("Facebook")
    Facebook,

    @SerializedName("Google")
    Google,

    @SerializedName("Appsflyer")
    Appsflyer,

    @SerializedName("AIHelp")
    AIHelp,

    @SerializedName("VGA")
    VGA,

    @SerializedName("FirebaseMessaging")
    FirebaseMessaging,

    @SerializedName("Zalo")
    Zalo,

    @SerializedName("FirebaseTracking")
    FirebaseTracking,

    @SerializedName("IronSource")
    IronSource,

    @SerializedName("CleverTap")
    CleverTap,

    @SerializedName("ThinkingData")
    ThinkingData,

    @SerializedName("MetaAudienceNetwork")
    MetaAudienceNetwork,

    @SerializedName("Other")
    Other
}
