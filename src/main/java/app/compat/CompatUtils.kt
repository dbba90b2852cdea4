/*
 * Holds helpers on the companion plus three abstract hooks for subclasses. awaitClose2 holds a
 * producer coroutine until its channel closes and runs a cleanup on every exit. checkPermission
 * reroutes the notification permission on older Android. getColorStateList resolves a color state
 * list by trying a shared cache, then XML inflation, then the framework. handleCoroutineException
 * passes an exception through the platform handlers and ends at the thread's uncaught handler. The
 * file-level suppression lets the code reach internal declarations such as
 * platformExceptionHandlers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compat

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import resourcescompat.ColorStateListCache
import resourcescompat.ColorStateListCacheKey
import java.lang.reflect.InvocationHandler
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ColorStateListInflaterCompat
import java.lang.reflect.Proxy
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.coroutines.internal.platformExceptionHandlers
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class CompatUtils {
    companion object {

        /**
         * The producer's own Job must be the current context's Job. The call suspends until the
         * channel closes, and cleanup runs once on both the normal and the exceptional path before
         * control returns or the error propagates.
         */
        suspend fun awaitClose2(producer: ProducerScope<*>, cleanup: () -> Unit) {
            val coroutine = producer

            // Only the producer's own coroutine may wait here. The context element keyed by
            // Job must be that same instance, or the call throws.
            if (coroutineContext[Job] !== coroutine) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }

            // If the waiting coroutine is cancelled, suspendCancellableCoroutine throws a
            // CancellationException. It is caught here so that cleanup still runs, then rethrown
            // unchanged.
            try {
                // Suspend until the channel gets closed
                suspendCancellableCoroutine<Unit> { continuation ->
                    (coroutine as SendChannel<*>).invokeOnClose { continuation.resume(Unit) }
                }

            } catch (error: Throwable) {
                cleanup.invoke()
                throw error
            }

            // Reached only after invokeOnClose resumed the continuation, which means the channel
            // closed normally.
            cleanup()
        }

        /**
         * Returns null when no handler is given. Otherwise it returns a proxy that implements
         * exactly classType, defined in CompatUtils' class loader, with every call routed to
         * handler. Per java.lang.reflect.Proxy, classType must be an interface or newProxyInstance
         * throws IllegalArgumentException.
         */
        fun newProxy(classType: Class<*>, handler: InvocationHandler?): Any? {

            return if (handler != null) {
                classType.cast(
                    Proxy.newProxyInstance(
                        CompatUtils::class.java.classLoader,
                        arrayOf(classType),
                        handler,
                    )
                )
            } else null
        }

        /**
         * Returns 0 or -1, the same values as PackageManager.PERMISSION_GRANTED and
         * PERMISSION_DENIED, so callers can compare against either.
         */
        fun checkPermission(context: Context, permission: String?): Int {
            if (permission == null) {
                throw NullPointerException("permission must be non-null")
            }
            // Below API 33, POST_NOTIFICATIONS is not a runtime permission. The result comes from
            // areNotificationsEnabled() instead: 0 (granted) when true, -1 (denied) otherwise.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    0
                } else {
                    -1
                }
            }

            // Every other case checks the permission for this process's own pid and uid.
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
        }

        /**
         * Resolution order is cache, then XML inflation, then the framework. Only a successful
         * inflation is added to the cache. For example, an entry cached in portrait is dropped
         * after a rotation changes the configuration, so the list is inflated and cached again.
         */
        fun getColorStateList(context: Context, id: Int): ColorStateList? {
            val resources: Resources = context.getResources()
            val theme: Resources.Theme? = context.getTheme()

            var csl: ColorStateList? = null

            // First try to get from cache
            val key = ColorStateListCacheKey(resources, theme)

            // Every read and removal of the shared caches map happens under the cache's lock.
            synchronized(ColorStateListCache.lock) {
                // caches maps a (resources, theme) key to a per-id collection. An entry counts
                // only if both the configuration and the theme hash still match, and a null theme
                // is recorded as hash 0.
                val value = ColorStateListCache.caches.get(key)
                if (value != null) {
                    if (value.size() > 0) {
                        val entry = value.get(id)
                        if (entry != null) {
                            // Check configuration hasn't changed
                            if (entry.configuration != resources.configuration
                                || ((theme == null && entry.themeHash != 0))
                                || ((theme != null && entry.themeHash != theme.hashCode()))
                            ) {
                                // Removing the stale entry means the add further down stores a
                                // fresh one under the same id.
                                value.remove(id)
                            } else {
                                csl = entry.value
                            }
                        }
                    }
                }
            }

            // A cache hit returns here, after the lock is released.
            if (csl != null) {
                return csl
            }

            // Then check if the value is a color state list XML
            val tv: TypedValue = ColorStateListCache.typedValue.get() ?: TypedValue().also {
                ColorStateListCache.typedValue.set(it)
            }

            // resolveRefs is true, so tv.type describes the final value after any references are
            // followed.
            resources.getValue(id, tv, true)


            // A plain color int, such as a literal hex color, lies within the color-int type range
            // and skips inflation. It leaves csl null and falls through to the framework.
            if (tv.type < TypedValue.TYPE_FIRST_COLOR_INT || tv.type > TypedValue.TYPE_LAST_COLOR_INT) {
                val file = resources.getXml(id)
                csl = try {
                    ColorStateListInflaterCompat.createFromXml(resources, file, theme)
                } catch (error: Exception) {
                    // Inflation failures are logged and turned into null, so the framework call at
                    // the end still gets a chance.
                    Log.w(
                        "ResourcesCompat",
                        "Failed to inflate ColorStateList, leaving it to the framework",
                        error
                    )
                    null
                }
            }

            if (csl != null) {
                // The inflated list is stored under the same key and id checked above, along with
                // the current theme.
                ColorStateListCache.add(key, id, csl, theme)
                return csl
            }

            // Otherwise let the framework load the resource
            return resources.getColorStateList(id, theme)
        }

        /**
         * Each platform handler receives the exception. If any handler throws
         * ExceptionSuccessfullyProcessed, processing stops at once. Any other throwable from a
         * handler goes to the current thread's uncaught handler and the loop continues.
         */
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // Hand the exception to every registered handler first
            for (handler in platformExceptionHandlers) {
                try {
                    handler.handleException(context, exception)
                } catch (processed: ExceptionSuccessfullyProcessed) {
                    return
                } catch (t: Throwable) {
                    // If the handler simply rethrew the original exception, it is reported as is.
                    // Otherwise it is wrapped with the original attached as suppressed.
                    val error = if (exception === t) {
                        exception
                    } else {
                        val suppressed = RuntimeException("Exception while trying to handle coroutine exception", t)
                        suppressed.addSuppressed(exception)
                        suppressed
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, error)
                }
            }
            try {
                // This attaches the coroutine context for diagnostics. Any failure while adding it
                // is ignored so the exception is still reported below.
                exception.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (t: Throwable) {
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }
    }

    /**
     * These are subclass hooks for delivering a result, a failure and a suspending subscribe. No
     * companion helper calls them.
     */
    abstract fun onResult(result: n2.o_2)

    abstract fun onFailure(throwable: Throwable)

    abstract suspend fun subscribe(source: m1.a_2): Any?
}
