/*
 * Gson-mapped container for a game's optional module settings, each bound to its JSON key. The
 * social and socket maps are keyed by enum values that Gson reads from the enums' serialized
 * names, and an absent key leaves its field null.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Modules(
    @field:SerializedName("aiHelp")
    val aiHelp: AiHelp? = null,
    @field:SerializedName("payment")
    val payment: Payment? = null,
    @field:SerializedName("social")
    val social: HashMap<SocialType, Social>? = null,
    @field:SerializedName("socket")
    val socket: HashMap<SocketMode, Socket>? = null,
    @field:SerializedName("voice")
    val voice: Voice? = null,
    @field:SerializedName("ironSource")
    val ironSource: IronSource? = null,
    @field:SerializedName("cleverTap")
    val cleverTap: CleverTap? = null,
    @field:SerializedName("thinkingData")
    val thinkingData: ThinkingData? = null
) : Serializable
