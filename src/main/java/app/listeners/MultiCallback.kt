/*
 * Bundles many unrelated callbacks into one class whose instances carry an untyped target and a
 * kind number. Each interface method casts the target and, where it serves several uses, switches
 * on kind. Its jobs include posting a gzip-compressed JSON request and mapping the reply to a
 * status, redirect URL and wait time; grouping metadata rows; running event-store transactions;
 * padding views for system insets; routing consent results to the splash screen; forwarding IME
 * content; checking billing purchases; showing intro native ads; and decoding a picked image.
 * Instances share no state beyond the two constructor fields.
 */
package app.listeners

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import ads.AdManager

import com.android.billingclient.api.BillingResult

import builders.MetricsBuilder

import cct.BackendRequest
import cct.BackendResponse
import cct.TransportBackend

import com.android.billingclient.api.Purchase
import com.applovin.impl.f5_2
import com.applovin.impl.sdk.c_2
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import androidx.core.view.ViewCompat
import com.facebook.shimmer.ShimmerFrameLayout
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity
import com.selnedor.detector.prank.ghostradar.app.activities.Launcher
import com.selnedor.detector.prank.ghostradar.app.activities.SplashActivity
import com.selnedor.detector.prank.ghostradar.app.intro.FristIntroActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.encoders.EncodingException

import components.DependencyContainer
import components.InstanceFactory
import components.QualifiedKey

import container.RestrictedContainer

import deferred.DeferredHandler
import deferred.DeferredProvider

import eventstore.CleanUpTask
import eventstore.ClientMetricsStore
import eventstore.EventStore
import eventstore.MetadataEntry
import eventstore.SqlEventStore
import eventstore.StoreFunction
import eventstore.StoreQuery
import eventstore.StoreTask

import handlers.CursorHandler

import heartbeat.HeartbeatConsumer
import heartbeat.HeartbeatReporter

import startup.AdSdkInitializer
import helpers.ViewPadding

import ime.ContentInfoWrapper

import inputcontent.ContentInfoImpl

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import logging.LogHelper

import mapping.ValueFunction

import metrics.ClientMetrics

import app.database.ActionDispatcher

import reporting.EventUploader

import responses.ServerLogResponse

import androidx.activity.result.ActivityResultCallback

import transport.DeliveryContext

import scheduling.WorkInitializer
import scheduling.WorkScheduler

import sessions.SessionEvent
import sessions.SessionEvents

import sync.CriticalSection

import time.TimeSource

import transport.PayloadTransformer

import useragent.UserAgentSource

import viewcompat.ContentBuilder
import viewcompat.InsetsListener
import viewcompat.LegacyContentBuilder
import viewcompat.PlatformContentBuilder
import viewcompat.WindowInsetsWrapper

/**
 * One adapter implementing many callbacks. Each method casts target to the type it needs, and kind
 * picks the branch where a method has several. A target and kind that don't match fail with
 * ClassCastException.
 */
class MultiCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : InstanceFactory, ValueFunction, c_2.b_2, EventListener.Factory, ActivityResultCallback<Uri?>, NativeAd.OnNativeAdLoadedListener,
    InsetsListener, ConsentInformation.OnConsentInfoUpdateFailureListener, CriticalSection, StoreFunction,
    DeferredHandler, Continuation<Any?, Any?>, PayloadTransformer {

    /**
     * Passes the target and the update straight on and does nothing else.
     */
    override fun a(update: c_2.a_2) {
        com.applovin.impl.sdk.d_2.d(target as com.applovin.impl.sdk.d_2, update)
    }

    /**
     * kind picks the job: 2 forwards to another function, 11 performs an HTTP request, 18 groups
     * cursor rows, and any other kind encodes a session event.
     */
    override fun apply(obj: Any?): Any? {
        return when (kind) {
            2 -> com.applovin.impl.sdk.ad.b_2.d(target as ValueFunction, obj as f5_2)
            11 -> {
                // The target supplies the read timeout and the data encoder; the request supplies
                // the URL, the API key and the body.
                val receiver = target as TransportBackend
                val request = obj as BackendRequest
                val url = request.url
                val tag = LogHelper.getTag("CctTransportBackend")
                // The URL is formatted and logged only when INFO logging is on for the tag.
                if (Log.isLoggable(tag, Log.INFO)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }
                // Only the body write below is guarded; exceptions from opening the connection or
                // reading the response pass to the caller.
                val connection = request.url.openConnection() as HttpURLConnection
                // Connecting may take up to 30,000 ms (30 s). The read timeout comes from the
                // backend.
                connection.connectTimeout = 30000
                connection.readTimeout = receiver.readTimeout
                connection.doOutput = true
                // Redirects are not followed here. A 301, 302 or 307 comes back to the caller with
                // the Location URL so it can decide whether to resend.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.3.0"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                // The API key header is sent only when the request carries one.
                val str = request.apiKey
                if (str != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", str)
                }
                try {
                    // The inner GZIP stream closes first, which writes the gzip trailer before the
                    // connection's output stream closes. The body is compressed to match the
                    // Content-Encoding header set above.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use {
                            // The JSON body is written through a buffered writer that wraps the
                            // gzip stream.
                            receiver.dataEncoder.encode(request.requestBody, BufferedWriter(OutputStreamWriter(it)))
                        }
                    }
                } catch (e: ConnectException) {
                    LogHelper.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    // Connection failures map to 500 and encoding or other I/O failures map to
                    // 400, all with a wait of 0.
                    return BackendResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    // An unknown host is treated the same as a refused connection.
                    LogHelper.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return BackendResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    LogHelper.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return BackendResponse(400, null, 0L)
                } catch (e: IOException) {
                    // This catch must stay after the ConnectException and UnknownHostException
                    // ones, which are also IOExceptions; otherwise those failures would map to 400
                    // instead of 500.
                    LogHelper.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return BackendResponse(400, null, 0L)
                }
                // The response code is read only after the body has been fully written and the
                // streams are closed.
                val responseCode = connection.responseCode
                val statusTag = LogHelper.getTag("CctTransportBackend")
                if (Log.isLoggable(statusTag, Log.INFO)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                // The helper takes the value before the format; a missing header is passed on as
                // null.
                LogHelper.debug("CctTransportBackend", connection.getHeaderField("Content-Type"), "Content-Type: %s")
                LogHelper.debug("CctTransportBackend", connection.getHeaderField("Content-Encoding"), "Content-Encoding: %s")
                // Only 301, 302 and 307 carry a redirect URL. Any other non-200 code returns with
                // no URL and a wait of 0.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    // For example, a 302 with a Location header gives (302, that URL, 0). Without
                    // the header, URL(null) throws MalformedURLException to the caller.
                    BackendResponse(responseCode, URL(connection.getHeaderField("Location")), 0L)
                } else if (responseCode != 200) {
                    // For example, a 500 from the server gives (500, null, 0), and no body is
                    // read.
                    BackendResponse(responseCode, null, 0L)
                } else {
                    // Only a 200 reaches here and reads the body.
                    connection.inputStream.use {
                        // The body is unzipped only when the server labels it gzip, even though
                        // gzip was requested. A plain body is read as is.
                        val inputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(it)
                        } else {
                            it
                        }
                        // The inner use closes the stream it reads from, and the outer use then
                        // closes the raw connection stream.
                        inputStream.use { stream ->
                            val nextRequestMillis =
                                ServerLogResponse.fromJson(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                            // The wait comes from the reply's nextRequestWaitMillis, so only a 200
                            // can carry a wait other than 0.
                            BackendResponse(responseCode, null, nextRequestMillis)
                        }
                    }
                }
            }
            18 -> {
                // Groups the metadata rows of each request under its id
                val map = target as MutableMap<Long, MutableSet<MetadataEntry>>
                // The cursor is read from its current position to its end and is not closed here.
                val cursor = obj as Cursor
                while (cursor.moveToNext()) {
                    // Column 0 must be the request id, and columns 1 and 2 must be the entry
                    // fields.
                    val id = cursor.getLong(0)
                    // A new id gets a new set, so each id maps to one set holding all of its rows.
                    // For example, rows (1, a, x), (1, b, y) and (2, c, z) give 1 with entries a=x
                    // and b=y, and 2 with c=z.
                    var set = map[id]
                    if (set == null) {
                        set = HashSet()
                        map[id] = set
                    }
                    set.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                }
                // The result lives in the target map, so null is returned.
                null
            }
            else -> {
                // The encoded event is logged in full at debug level, then returned as UTF-8
                // bytes.
                val encode = SessionEvents.SESSION_EVENT_ENCODER.encode(obj as SessionEvent)
                Log.d("EventGDTLogger", "Session Event: $encode")
                // The same string that was logged is returned, encoded as UTF-8.
                encode.toByteArray(Charsets.UTF_8)
            }
        }
    }

    /**
     * Kind 20 forwards to the native component proxy; any other kind casts the target to the
     * remote config listener.
     */
    override fun handle(provider: DeferredProvider) {
        when (kind) {
            20 -> CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    /**
     * Runs on every inset dispatch; the target holds the base padding that the insets are added
     * to.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        // Padding is always the stored base plus the current insets, not the view's current
        // padding plus insets. This keeps repeated inset passes from adding up.
        val padding = target as ViewPadding
        // For example, base top padding 16 with a top inset of 24 gives 40 on every pass, not 40
        // and then 64.
        val systemInsets = insets.impl.getInsets(7)
        view.setPadding(
            padding.left + systemInsets.left,
            padding.top + systemInsets.top,
            padding.right + systemInsets.right,
            padding.bottom + systemInsets.bottom
        )
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun create(call: Call): EventListener {
        return Util.b(target as EventListener, call)
    }

    /**
     * A null error only skips the log line; the navigation below runs either way.
     */
    fun handleConsentError(error: FormError?) {
        if (error != null) {
            Log.d(
                "ContentValues",
                error.errorCode.toString() + ": " + error.message
            )
        }
        // Both branches open SplashActivity and finish the Launcher; the ads-allowed branch also
        // starts the ad SDK first.
        if ((target as Launcher).googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
            // getAndSet(true) makes the ads SDK start and the splash launch happen at most once,
            // even if this handler runs again. On a repeat call with ads allowed, nothing
            // navigates.
            if (!(target as Launcher).isMobileAdsInitializeCalled.getAndSet(true)) {
                AdSdkInitializer.initialize(target as Launcher)
                (target as Launcher).startActivity(Intent((target as Launcher), SplashActivity::class.java))
                (target as Launcher).finish()
            }
        } else {
            (target as Launcher).startActivity(
                Intent(
                    (target as Launcher),
                    SplashActivity::class.java
                )
            )
            (target as Launcher).finish()
        }
        // The options menu is rebuilt only when privacy options are required.
        if ((target as Launcher).googleMobileAdsConsentManager.consentInformation.privacyOptionsRequirementStatus === ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            (target as Launcher).invalidateOptionsMenu()
        }
    }

    /**
     * Turns content committed by an input method into a receive-content call on the target view.
     * The wrapper's impl must be a ContentInfoImpl, and flag value 1 asks for read permission on
     * the URI.
     */
    fun commitContent(inputContentInfoCompat: ContentInfoWrapper, i: Int, bundle: Bundle?): Boolean {
        var extras = bundle
        // Read once and used for both the permission check and the builder choice.
        val sdkInt = Build.VERSION.SDK_INT
        // Only on API 25 or later, and only when bit 1 of the flags is set, is read permission for
        // the content URI requested first. If that fails, nothing is delivered and false is
        // returned.
        if (sdkInt >= 25 && (i and 1) != 0) {
            try {
                (inputContentInfoCompat.impl as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val contentInfo = (inputContentInfoCompat.impl as ContentInfoImpl).getInputContentInfo() as Parcelable
            // The caller's bundle is copied rather than changed before the content info is added.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }
        // The clip holds one item, the content URI, under the wrapper's description.
        val clipData = ClipData(
            (inputContentInfoCompat.impl as ContentInfoImpl).getDescription(),
            ClipData.Item((inputContentInfoCompat.impl as ContentInfoImpl).getContentUri())
        )
        // API 31+ uses the platform builder and older releases the legacy one; both receive 2 as
        // their second argument.
        val contentInfoCompat: ContentBuilder = if (sdkInt >= 31) {
            PlatformContentBuilder(clipData, 2)
        } else {
            LegacyContentBuilder(clipData, 2)
        }
        // The link URI and extras go on either builder; when no permission was requested, the
        // extras are the caller's bundle as given, possibly null.
        contentInfoCompat.setLinkUri((inputContentInfoCompat.impl as ContentInfoImpl).getLinkUri())
        contentInfoCompat.setExtras(extras)
        // Returns true only when receiveContent hands back null, meaning no content is left over.
        return ViewCompat.performReceiveContent((target as View), contentInfoCompat.build()) == null
    }

    /**
     * Each kind runs one store job and returns its result, or null when the job has none.
     */
    override fun execute(): Any? {
        return when (kind) {
            12 -> {
                // Kind 12 runs a StoreTask built with 0 on the uploader's metrics store inside a
                // transaction, and returns null.
                val store = (target as EventUploader).metricsStore as SqlEventStore
                store.runInTransaction(StoreTask(store, 0))
                null
            }

            13 -> {
                // The target is cast twice, so it must be a SqlEventStore.
                val store = (target as ClientMetricsStore) as SqlEventStore
                val builder = MetricsBuilder(7)
                val map = HashMap<Any?, Any?>()
                val database = store.getDatabase()
                // If anything throws before setTransactionSuccessful, endTransaction in the
                // finally block rolls the transaction back.
                database.beginTransaction()
                try {
                    // The query reads every row of log_event_dropped; the cursor handler's result
                    // is returned as the metrics.
                    val metrics = SqlEventStore.tryWithCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        CursorHandler(store, map, builder, 10)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }

            14 -> {
                // Kind 14 runs a CleanUpTask with a cutoff time inside a transaction.
                val store = (target as EventStore) as SqlEventStore
                // The cutoff is the current time minus the clean-up age. For example, a time of
                // 10,000 with an age of 3,000 gives a cutoff of 7,000.
                val threshold = (store.clock as TimeSource).getTime() - store.config.eventCleanUpAge
                // Returns the Int result of the clean-up task.
                store.runInTransaction(CleanUpTask(store, threshold)) as Int
            }

            else -> {
                // Any other kind treats the target as a WorkInitializer. The query runs in its own
                // transaction, and scheduling happens after it returns, outside that transaction.
                val initializer = target as WorkInitializer
                val store = initializer.store as SqlEventStore
                // Each delivery context returned by the query is scheduled again with attempt 1.
                for (context in store.runInTransaction(StoreQuery(2)) as Iterable<DeliveryContext>) {
                    (initializer.scheduler as WorkScheduler).schedule(context, 1, false)
                }
                null
            }
        }
    }

    /**
     * Response code 0, the billing library's OK code, is the only success.
     */
    fun handlePurchases(billingResult: BillingResult, purchases: List<*>) {
        // The target is an optional Boolean callback; with a null target the results are only
        // saved.
        val callback = target as ((Boolean) -> Unit)?
        if (billingResult.responseCode != 0) {
            // A failed query leaves the saved premium status as it was.
            callback?.invoke(false)
        } else {
            // An empty list clears the saved purchase.
            if (purchases.isNotEmpty()) {
                // First purchase whose purchaseState is not 4
                val purchase = purchases.firstOrNull {
                    (it as Purchase).c.optInt("purchaseState", 1) != 4
                } as Purchase?
                if (purchase == null) {
                    // Every purchase had state 4, so the saved purchase is cleared.
                    ActionDispatcher.savePremiumStatus(null, false)
                    callback?.invoke(false)
                    return
                }
                // A missing "acknowledged" field counts as acknowledged. Unacknowledged purchases
                // return here, and the callback is left to acknowledgePurchase.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    // The callback is passed along, and this method does not call it on this path.
                    ActionDispatcher.acknowledgePurchase(purchase, false, callback)
                    return
                }
                // Only the first qualifying purchase is used, and later ones are not looked at. A
                // missing purchaseState reads as 1 and qualifies, so for states 4 then missing,
                // the second purchase is chosen.
                ActionDispatcher.savePremiumStatus(purchase.a(), true)
                callback?.invoke(true)
                return
            }
            // Reached only for an empty list.
            ActionDispatcher.savePremiumStatus(null, false)
            callback?.invoke(false)
        }
    }

    /**
     * The target here is another MultiCallback that wraps the Launcher, so the failure goes through the same
     * path as any other consent result.
     */
    override fun onConsentInfoUpdateFailure(error: FormError) {
        (target as MultiCallback).handleConsentError(error)
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        val activity = target as FristIntroActivity
        // If the activity is going away, the new ad is destroyed instead of shown. Otherwise the
        // previous ad is destroyed before it is replaced.
        if (!activity.isDestroyed && !activity.isFinishing && !activity.isChangingConfigurations) {
            // The old ad is released before the field points to the new one, so only one ad stays
            // referenced.
            activity.nativeAd?.destroy()
            activity.nativeAd = ad
            // Inflated with no parent. The view is attached to the ad frame only after it has been
            // populated.
            val adView = activity.layoutInflater
                .inflate(com.selnedor.detector.prank.ghostradar.app.R.layout.ad_unified, null) as NativeAdView
            // Fails fast when the activity has no ad helper
            activity.adHelper!!
            // The ad_unified layout must contain the headline, body, call-to-action and icon ids
            // that populateNativeAdView looks up.
            AdManager.populateNativeAdView(ad, adView)
            (activity.binding.adFrame as FrameLayout).removeAllViews()
            (activity.binding.adFrame as FrameLayout).addView(adView)
            (activity.binding.adFrame as FrameLayout).visibility = View.VISIBLE
            (activity.binding.shimmerLayout as ShimmerFrameLayout).stopShimmer()
            (activity.binding.shimmerLayout as ShimmerFrameLayout).visibility = View.GONE
            (activity.binding.loadingText as TextView).visibility = View.GONE
        } else {
            // A configuration change counts as going away, so an ad that arrives during rotation
            // is discarded rather than shown on the old instance.
            ad.destroy()
        }
    }

    /**
     * Kind 22 hands the task to the session coordinator; any other kind treats the target as a
     * CountDownLatch.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            22 -> SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
            else -> Utils.c(target as CountDownLatch, task)
        }
    }

    /**
     * Takes the image picker result; null means no image came back.
     */
    override fun onActivityResult(v: Uri?) {
        val uri = v as Uri?
        if (uri == null) {
            // When no image comes back, the camera resumes only if its layout is showing.
            if ((target as AiGhostDetectorActivity).cameraLayout.visibility == View.VISIBLE) {
                (target as AiGhostDetectorActivity).requestCameraPermission()
            }
        } else {
            // A missing stream, a bitmap that fails to decode, or any exception all become null
            // and show the failure toast.
            val decoded = try {
                (target as AiGhostDetectorActivity).contentResolver.openInputStream(uri)?.use { input ->
                    BitmapFactory.decodeStream(input)?.let { source ->
                        AiGhostDetectorActivity.scaleBitmap(source, 1600)
                    }
                }
            } catch (e: Exception) {
                // Failures in opening, decoding or scaling all end here, and use has already
                // closed the stream by then.
                null
            }
            // Only a non-null bitmap, already passed through scaleBitmap with 1600, reaches
            // beginCapture.
            if (decoded == null) {
                Toast.makeText(
                    (target as AiGhostDetectorActivity),
                    com.selnedor.detector.prank.ghostradar.app.R.string.ai_capture_failed_message,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                (target as AiGhostDetectorActivity).beginCapture(
                    decoded
                )
            }
        }
    }

    /**
     * Kind 0 forwards the target registrar and the container; any other kind builds a
     * HeartbeatReporter.
     */
    override fun create(container: DependencyContainer): Any? {
        return when (kind) {
            0 -> CrashlyticsRegistrar.a(target as CrashlyticsRegistrar, container as RestrictedContainer)
            else -> {
                // The target key selects the qualified executor given to the reporter.
                val executorKey = target as QualifiedKey
                val restricted = container as RestrictedContainer
                // Every part comes from the restricted container: the context, the app's
                // persistence key, the set of heartbeat consumers, a user-agent provider and the
                // executor for the target key.
                HeartbeatReporter(
                    restricted.get(Context::class.java) as Context,
                    (restricted.get(FirebaseApp::class.java) as FirebaseApp).persistenceKey,
                    restricted.setOf(HeartbeatConsumer::class.java),
                    restricted.getProvider(UserAgentSource::class.java),
                    restricted.getQualified(executorKey) as Executor
                )
            }
        }
    }
}
