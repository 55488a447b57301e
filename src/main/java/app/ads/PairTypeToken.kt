/*
 * Carries the full Pair<Int, Int> type so Gson can deserialize it.
 */
package app.ads

import com.google.gson.reflect.TypeToken

class PairTypeToken: TypeToken<Pair<Int,Int>>()
