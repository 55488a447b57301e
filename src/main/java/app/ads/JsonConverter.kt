/*
 * Converts Int pairs and Int hash sets to and from JSON with Gson, using type-token subclasses so
 * generic types survive deserialization.
 */
package app.ads

import com.google.gson.Gson
import java.util.HashSet

class JsonConverter {
    fun pairToJson(pair: Pair<Int, Int>?): String = Gson().toJson(pair)

    fun setToJson(set: HashSet<Int>): String = Gson().toJson(set)

    fun jsonToPair(json: String?): Pair<Int, Int>? =
        Gson().fromJson<Pair<Int, Int>>(json, PairTypeToken().type)

    fun jsonToSet(json: String?): HashSet<Int> =
        Gson().fromJson<HashSet<Int>>(json, SetTypeToken().type)
}
