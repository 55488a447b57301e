/*
 * Checks JsonBinder.bind, which returns the given class with its fields filled from a JSONObject
 * by the keys they declare. It also checks AdsManager.updateParameters, which merges version and
 * channel sections onto the base object and stores the result. Item and Sample give the binder
 * nested objects, typed lists and China keys; AdParameter covers scalar types and language
 * sections. The locale comes from Robolectric qualifiers, so the China-key results depend on which
 * setQualifiers call ran last in the test.
 */
package app.config.json

import app.ads.AdsManager
import app.config.parameter.AdParameter
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rallevex.ads.annotation.ClassSimpleNameField
import rallevex.ads.annotation.NestedObject
import rallevex.ads.annotation.ChinaKey
import rallevex.ads.annotation.JsonKey

/**
 * Element type for the nested and list cases; a key missing from an element leaves that field at
 * its default, as the (1, "") and (0, "b") pairs show.
 */
class Item(@JsonKey("n") var n: Int = 0, @JsonKey("s") var s: String = "")

class Sample(
    @JsonKey("o") @NestedObject var o: Item = Item(),
    @JsonKey("ints") @ClassSimpleNameField("int") var ints: List<Int> = emptyList(),
    @JsonKey("flags") @ClassSimpleNameField("boolean") var flags: List<Boolean> = emptyList(),
    @JsonKey("items") @ClassSimpleNameField("Item") var items: List<Item> = emptyList(),
    @JsonKey("k") @ChinaKey("k_cn") var k: Int = 0,
    @JsonKey("l") @ChinaKey("l_cn") var l: Long = 0,
)

/** JsonBinder's bindings and FlavorMerger's overrides, as AdsManager.updateParameters uses them. */
@RunWith(RobolectricTestRunner::class)
class JsonBinderTest {
    /**
     * The binder receives this context, and its locale decides which language section and which
     * China key are read.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The vararg classes are the classes the binder may build list elements from; leaving Item out
     * is what makes the items case throw IllegalArgumentException.
     */
    private fun <T> bind(c: Class<T>, json: String, vararg classes: Class<*>) =
        JsonBinder.bind(app, c, JSONObject(json), classes.toList())

    /**
     * updateParameters replaces the shared AdsManager.parameters, so each test resets it to keep
     * one merge from reaching the next test.
     */
    @After fun reset() { AdsManager.parameters = AdParameter() }

    @Test
    fun scalarsByTypeAbsentKeysKeepDefaultsWrongTypesThrow() {
        // "p9-4" holds a value above Int range, so it only fits because commentInterval is a Long.
        val p = bind(AdParameter::class.java, """{"p1-1":"3","p3-1":2,"p3-3":1,"p9-4":5000000000,"p0-121-1":"u"}""")
        assertEquals(3, p.launchInterstitialInterval)  // numeric string accepted
        // The value 2 binds to false, so a boolean field is not simply "non-zero".
        assertFalse(p.templateRewardEnable)  // only 1 is true
        assertTrue(p.exportRewardEnable)
        assertEquals(5000000000L, p.commentInterval)
        assertEquals("u", p.feedbackUrl)
        // The JSON has no "p1-2" key, so editInterstitialInterval keeps its default of 10.
        assertEquals(10, p.editInterstitialInterval)
        // Bad input fails instead of falling back to the default: a non-numeric string for an Int,
        // and a JSON boolean for a field that is read as 0/1.
        assertThrows(JSONException::class.java) { bind(AdParameter::class.java, """{"p1-1":"x"}""") }
        assertThrows(JSONException::class.java) { bind(AdParameter::class.java, """{"p3-1":true}""") }
    }

    @Test
    fun nestedObjectsAndArrays() {
        val s = bind(Sample::class.java, """{"o":{"n":5,"s":"a"},"ints":[1,2],"flags":[true,"false"],
            "items":[{"n":1},{"s":"b"}]}""", Item::class.java)
        assertEquals(5 to "a", s.o.n to s.o.s)
        assertEquals(listOf(1, 2), s.ints)
        assertEquals(listOf(true, false), s.flags)
        assertEquals(listOf(1 to "", 0 to "b"), s.items.map { it.n to it.s })
        // A number inside a boolean list is rejected with JSONException, although a scalar boolean
        // field accepts 1.
        assertThrows(IllegalArgumentException::class.java) { bind(Sample::class.java, """{"items":[{"n":1}]}""") }
        assertThrows(JSONException::class.java) { bind(Sample::class.java, """{"flags":[1]}""") }
    }

    @Test
    fun languageSectionsAndChinaKey() {
        // The text leaves the outer object open, so each use appends its own closing braces.
        val dialog = """{"others":{"N":1},"zh-Hans":{"N":2},"zh-Hant":{"N":3}"""
        // The test locale is English, so the "en" section (N = 4) is chosen over "others".
        assertEquals(4, bind(AdParameter::class.java, """{"p6":$dialog,"en":{"N":4}}}""").customDialogParameter.normalCount)
        // An object written as JSON text binds too; a language without a section takes "others".
        val text = JSONObject("$dialog}").toString().replace("\"", "\\\"")
        assertEquals(1, bind(AdParameter::class.java, """{"p6":"$text"}""").customDialogParameter.normalCount)
        // With no "others" section the bind throws, even though the "en" section matches the
        // locale.
        assertThrows(JSONException::class.java) { bind(AdParameter::class.java, """{"p6":{"en":{"N":4}}}""") }
        // Outside a China locale the plain key is read, so k_cn = 8 is ignored.
        assertEquals(7, bind(Sample::class.java, """{"k":7,"k_cn":8}""").k)
        assertEquals(7L, bind(Sample::class.java, """{"l":7,"l_cn":8}""").l)

        // zh-rCN reads "zh-Hans" (2); zh-rTW and zh-rHK both read "zh-Hant" (3). On failure the
        // qualifier is reported as the assertion message.
        for ((q, n) in listOf("zh-rCN" to 2, "zh-rTW" to 3, "zh-rHK" to 3)) {
            RuntimeEnvironment.setQualifiers(q)
            assertEquals(q, n, bind(AdParameter::class.java, """{"p6":$dialog}}""").customDialogParameter.normalCount)
        }
        // Under zh-rCN the _cn keys take over for both the Int field and the Long field.
        RuntimeEnvironment.setQualifiers("zh-rCN")
        assertEquals(8, bind(Sample::class.java, """{"k":7,"k_cn":8}""").k)
        assertEquals(8L, bind(Sample::class.java, """{"l":7,"l_cn":8}""").l)
    }

    @Test
    fun flavorOverridesAndChannelGateInUpdateParameters() {
        // Manifest channel "official". The base-version section "1.1.4" is merged whatever it
        // lists; then the same section again only when its channel array holds the channel
        // (exact case); then the channel section, also as JSON text, wins over both.
        fun update(json: String) = runBlocking { AdsManager.updateParameters(json, app); AdsManager.parameters }
        // The array holds "Official", and matching is exact, so the second merge is skipped. The
        // base merge still overrides p1-1 and p1-3 with 9, while p1-2 keeps its top-level 2.
        var p = update("""{"p1-1":2,"p1-2":2,"1.1.4":{"channel":["googleplay","Official"],"p1-1":9,"p1-3":9}}""")
        assertEquals(listOf(9, 2, 9), listOf(p.launchInterstitialInterval, p.editInterstitialInterval, p.templateInterstitialInterval))
        // The channel matches, so the base merge and the repeated merge both give 3/3, and the
        // channel section, written as JSON text, then sets p1-2 to 4.
        p = update("""{"p1-1":2,"1.1.4":{"channel":["official"],"p1-1":3,"p1-2":3},"official":"{\"p1-2\":4}"}""")
        assertEquals(3 to 4, p.launchInterstitialInterval to p.editInterstitialInterval)
        // A version section without a channel array is merged as the base version all the same.
        p = update("""{"1.1.4":{"p1-1":9},"official":{"p1-2":4}}""")
        assertEquals(9 to 4, p.launchInterstitialInterval to p.editInterstitialInterval)
        // The merged values are also written to the "adsParameter" shared preferences, under the
        // same keys as the JSON.
        assertEquals(4, app.getSharedPreferences("adsParameter", 0).getInt("p1-2", -1))
        // A channel array that is no array stops the merges after the base version.
        p = update("""{"1.1.4":{"channel":"official","p1-1":3},"official":{"p1-2":4}}""")
        assertEquals(3 to 10, p.launchInterstitialInterval to p.editInterstitialInterval)
    }
}
