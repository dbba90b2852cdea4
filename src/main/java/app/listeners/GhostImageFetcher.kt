/*
 * Looks up one ghost picture from a search server and delivers it to the screen. The run picks a
 * text prompt by index and posts it to the search endpoint. It then lets the activity pull image
 * URLs out of the "results" field and downloads those URLs in turn until one decodes into a
 * bitmap. All the network work blocks the calling thread, and only the final hand-off moves to the
 * UI thread, carrying requestId back with the bitmap or null.
 */
package app.listeners

import android.graphics.BitmapFactory
import com.selnedor.detector.prank.ghostradar.app.R
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class GhostImageFetcher(
    private val index: Int,
    private val requestId: Int,
    private val activity: AiGhostDetectorActivity
) : Runnable {
    override fun run() {
        val ghostKeywords = listOf(
            "single full body faceless black hooded ghost apparition in an abandoned room",
            "single full body floating white ghost spirit in a dark haunted hallway",
            "single full body shadow ghost figure under cold cinematic moonlight",
            "single full body misty paranormal ghost manifestation in an old basement",
            "single full body spectral ghost entity emerging from blue fog"
        )
        // The index wraps over the five prompts, so index 7 picks the third one.
        val prompt = ghostKeywords[index % ghostKeywords.size] +
            ", realistic scary ghost, visible apparition, haunted atmosphere, ghost only, no normal humans, no animals, no vehicles, no landscape art"

        var result = emptyList<String>()
        var connection: HttpURLConnection? = null
        try {
            val encodedPrompt = URLEncoder.encode(prompt, "UTF-8")
            // The origin is a string resource, so a run can point the search at another server.
            val requestUrl = URL(activity.getString(R.string.ai_search_origin) + "/search-text?q=$encodedPrompt&offset=0")
            connection = (requestUrl.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 4500
                readTimeout = 5500
                doOutput = true
                setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 13) GhostDetector/1.0")
                setRequestProperty("Accept", "application/json,text/plain,*/*")
            }
            // Because doOutput is set, writing an empty body sends the POST with no content, and
            // the prompt travels in the query string.
            connection.outputStream.use { it.write(ByteArray(0)) }
            // On a non-2xx reply the error body is read and parsed the same way. Text that is not
            // JSON throws, which leaves the list empty.
            val stream = if (connection.responseCode in 200..299) connection.inputStream else connection.errorStream
            if (stream != null) {
                val body = stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                result = activity.fetchImageUrls(JSONObject(body).optString("results"))
            }
        } catch (_: Exception) {
            // A failed search leaves the result list empty.
        } finally {
            // This runs on success and on failure alike, so the search connection is released
            // before any image download starts.
            connection?.disconnect()
        }

        val bitmap = if (result.isNotEmpty()) {
            // The download order is the list rotated to start at index % size, so different
            // indices favour different images. Example: three URLs a, b, c with index 4 give start
            // 1 and the order b, c, a.
            val start = index % result.size
            (result.drop(start) + result.take(start)).firstNotNullOfOrNull { url ->
                var c: HttpURLConnection? = null
                try {
                    c = URL(url).openConnection() as HttpURLConnection
                    c.requestMethod = "GET"
                    c.connectTimeout = 4500
                    c.readTimeout = 5500
                    c.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 13) GhostDetector/1.0")
                    // A non-2xx status, an undecodable body or any exception yields null for that
                    // URL, and the next URL is tried. The first bitmap found, scaled through
                    // scaleBitmap with 1600, ends the search.
                    if (c.responseCode in 200..299) {
                        c.inputStream.use { stream ->
                            BitmapFactory.decodeStream(stream)?.let { AiGhostDetectorActivity.scaleBitmap(it, 1600) }
                        }
                    } else null
                } catch (_: Exception) {
                    null
                } finally {
                    c?.disconnect()
                }
            }
        } else null

        // The bitmap is null when the search failed or when no URL produced an image.
        activity.runOnUiThread { activity.onGhostImageLoaded(requestId, bitmap) }
    }
}
