/*
 * Carries the full HashSet<Int> type so Gson can deserialize it.
 */
package app.ads

import com.google.gson.reflect.TypeToken
import java.util.HashSet

class SetTypeToken: TypeToken<HashSet<Int>>()
