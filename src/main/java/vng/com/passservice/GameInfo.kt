/*
 * Holds per-game settings parsed from JSON. The optional Modules block is exposed through
 * null-safe getters, each of which reads one field of modules. Every getter returns null when
 * modules is absent, so callers such as ModifyManifestTask can skip a whole section with a single
 * ?.let. Serializable lets the object travel as a Gradle task input inside GameConfig.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GameInfo(
    @SerializedName("appsFlyerDevKey")
    val appsFlyerDevKey: String? = null,

    @SerializedName("gameID")
    val gameID: String? = null,

    @SerializedName("gameVersion")
    val gameVersion: String? = null,

    @SerializedName("modules")
    val modules: Modules? = null,

    @SerializedName("protectAccountCounter")
    var protectAccountCounter: Int,

    @SerializedName("keyHash")
    var keyHash: String? = null
) : Serializable {

    //GET SOCIAL
    fun getAllSocial(): HashMap<SocialType, Social>? {
        return modules?.social
    }

    fun getSocial(socialType: SocialType): Social? {
        // Returns null both when there is no social map and when the map has no entry for
        // socialType.
        return modules?.social?.get(socialType)
    }

    //GET SOCKET
    fun getAllSocket(): HashMap<SocketMode, Socket>? {
        return modules?.socket
    }

    //GET Voice
    fun getVoice(): Voice? {
        return modules?.voice
    }

    // GET Payment
    fun getPayment(): Payment? {
        return modules?.payment
    }

    //GET AI Help
    fun getAIHelp(): AiHelp? {
        return modules?.aiHelp
    }

    fun getIronSource(): IronSource? {
        return modules?.ironSource
    }

    fun getCleverTap(): CleverTap? {
        return modules?.cleverTap
    }

    //GET THINKING DATA
    fun getThinkingData(): ThinkingData? {
        return modules?.thinkingData
    }
}
