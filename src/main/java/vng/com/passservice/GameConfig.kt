/*
 * Serializable root of the game configuration JSON mapped by Gson: game info, Dependency lists per
 * DependencyModule, string lists per MavenModule, and an isSdk flag.
 */
package vng.com.passservice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GameConfig(
    @SerializedName("gameInfo")
    val gameInfo: GameInfo?,

    @SerializedName("dependencies")
    val dependencies: HashMap<DependencyModule, List<Dependency>>?,

    @SerializedName("mavens")
    val mavens: HashMap<MavenModule, List<String>>?,

    @SerializedName("isSdk")
    val isSDK: Boolean?
) : Serializable
