/*
 * Home screen of the app. On creation it reads the premium flag to style the menu and sets up the
 * ad manager. It loads a native ad only when AdPolicy allows ads and they are not removed. It
 * schedules a daily 19:00 broadcast alarm once, guarded by a preference key, and wires seven menu
 * rows to MenuClickListener with indices 0 to 6. refreshTask is posted to the main-looper handler
 * 400 ms after each resume and removed on pause and destroy, so at most one post is pending.
 */
package com.selnedor.detector.prank.ghostradar.app.activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import app.ui.TargetTask
import app.listeners.MenuClickListener
import com.selnedor.detector.prank.ghostradar.app.R
import com.selnedor.detector.prank.ghostradar.app.revievers.DailyNotificationReciever
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import ads.AdFailureListener
import ads.AdManager
import ads.InterstitialAdLoader
import ads.NativeAdHolder
import ads.NativeAdListener
import androidx.appcompat.app.AppCompatActivity
import policy.AdPolicy
import prefs.PremiumPrefs
import startup.AdSdkInitializer
import java.util.Calendar
import java.util.GregorianCalendar

class MainActivity : AppCompatActivity() {

    /**
     * The three lateinit fields are assigned in onCreate, and any method reading them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var startupHelper: AdManager
    lateinit var prefsHelper: PremiumPrefs
    lateinit var premiumPreferences: SharedPreferences
    @JvmField
    var pendingFlag: Boolean = false
    @JvmField
    val refreshTask = TargetTask(this@MainActivity, 24)
    @JvmField
    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * super is not called, so back does not finish this activity. It only opens ExitActivity on
     * top.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, ExitActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This has to come before refreshPremiumViews, because isPremium reads premiumPreferences.
        premiumPreferences = getSharedPreferences("premium_prefs", MODE_PRIVATE)
        refreshPremiumViews()

        startupHelper = AdManager()
        startupHelper.initialize(this)

        prefsHelper = PremiumPrefs(this, 1)

        getSharedPreferences("NOTIFICATION", MODE_PRIVATE)
        val callback = NativeAdHolder()
        // There are three outcomes. If ads are allowed but removed, the frame is cleared and
        // hidden. If ads are allowed and not removed, the SDK is initialized and a native ad is
        // requested. If ads are not allowed, the frame is hidden.
        if (AdPolicy.canShowAds(this@MainActivity)) {
            val string = resources.getString(R.string.admob_native)
            if (AdPolicy.isAdsRemoved(this@MainActivity)) {
                val fl2 = findViewById<FrameLayout>(R.id.ad_frame)
                // The null check lets layouts without ad_frame pass through without a crash.
                if (fl2 != null) {
                    (findViewById<View>(R.id.ad_frame) as FrameLayout).removeAllViews()
                    (findViewById<View>(R.id.ad_frame) as FrameLayout).visibility  = View.GONE
                }
            } else {
                AdSdkInitializer.initialize(this@MainActivity)
                // The loader gets the native listener, muted video options and a failure listener
                // sharing the same NativeAdHolder, then is built and loads a fresh request.
                val adLoader = AdLoader.Builder(this@MainActivity, string)
                adLoader.forNativeAd(NativeAdListener(callback, this@MainActivity))
                val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
                adLoader.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
                adLoader.withAdListener(AdFailureListener(callback, 0)).build().loadAd(AdRequest.Builder().build())
            }
        } else {
            val bannerView = (findViewById<FrameLayout?>(R.id.ad_frame))
            bannerView?.visibility = (View.GONE)
        }

        InterstitialAdLoader(0, this@MainActivity, "YOUR_AD_UNIT_ID")
        val calendar: Calendar = GregorianCalendar()
        // The next 19:00:00, with milliseconds left as they are: tomorrow once today's has passed.
        calendar.setTimeInMillis(System.currentTimeMillis())
        calendar.set(Calendar.HOUR_OF_DAY, 19)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        // For example, at 20:15 today's 19:00:00 has passed, so the first alarm is set for
        // tomorrow at 19:00. At 18:30 it fires in about 30 minutes.
        if (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_YEAR, 1)
        val prefs = prefsHelper.preferences
        // Only the key weekly_notification_state gates scheduling. Once it is written below, later
        // launches skip this block.
        if (!prefs.contains("weekly_notification_state")) {
            val alarm = getSystemService(ALARM_SERVICE) as AlarmManager
            val timeInMillis = calendar.getTimeInMillis()
            // Request code 0 with the same explicit intent yields the same PendingIntent each
            // time. Android 12 and later require a mutability flag to be given.
            val intent = PendingIntent.getBroadcast(
                this, 0, Intent(
                    this, DailyNotificationReciever::class.java
                ), PendingIntent.FLAG_MUTABLE
            )
            // RTC_WAKEUP uses wall-clock time and wakes the device. The broadcast repeats every
            // INTERVAL_DAY, and on API 19 and later the platform treats setRepeating as inexact.
            alarm.setRepeating(
                AlarmManager.RTC_WAKEUP,
                timeInMillis,
                AlarmManager.INTERVAL_DAY,
                intent
            )
            val edit = prefsHelper.editor
            edit.putBoolean("weekly_Notification_state_check", true)
            edit.putBoolean("weekly_notification_state", true)
            edit.apply()
        }
        // Each row passes its own index, 0 to 6, with this activity to MenuClickListener.
        findViewById<View>(R.id.aiGhostDetector).setOnClickListener(MenuClickListener(this@MainActivity, 0))
        findViewById<View>(R.id.emf).setOnClickListener(MenuClickListener(this@MainActivity, 1))
        findViewById<View>(R.id.about).setOnClickListener(MenuClickListener(this@MainActivity, 2))
        findViewById<View>(R.id.share).setOnClickListener(MenuClickListener(this@MainActivity, 3))
        findViewById<View>(R.id.settings).setOnClickListener(MenuClickListener(this@MainActivity, 4))
        findViewById<View>(R.id.help).setOnClickListener(MenuClickListener(this@MainActivity, 5))
        findViewById<View>(R.id.notification).setOnClickListener(MenuClickListener(this@MainActivity, 6))


        // firstTime_map is written as false on every creation of this activity.
        val editor = getSharedPreferences("prefs_DETECTOR", MODE_PRIVATE).edit()
        editor.putBoolean("firstTime_map", false)
        editor.apply()
    }

    override fun onDestroy() {
        // The handler runs on the main looper and outlives the activity. Removing the task keeps
        // it from touching views after destruction.
        uiHandler.removeCallbacks(refreshTask)
        super.onDestroy()
    }

    override fun onPause() {
        // Removing the task on pause means it runs only while the activity is resumed.
        uiHandler.removeCallbacks(refreshTask)
        super.onPause()
    }

    /**
     * For request code 786, a grant opens IPhoneRingTone. If the request was interrupted,
     * grantResults can be empty, and the resulting index exception is caught and printed.
     */
    override fun onRequestPermissionsResult(reqCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults)
        try {
            if (reqCode == 786) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val ringTone1 = Intent(this, IPhoneRingTone::class.java)
                    startActivity(ringTone1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps a single pending task even when resume repeats.
        uiHandler.removeCallbacks(refreshTask)
        uiHandler.postDelayed(refreshTask, 400)
    }

    // The badges, dimmed rows and initial dialog follow isPremium(); TargetTask kind 24 calls this again after each resume.
    fun refreshPremiumViews() {
        val showLockedBadge = !isPremium()
        findViewById<TextView>(R.id.aboutPremiumBadge).visibility = if (showLockedBadge) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.helpPremiumBadge).visibility = if (showLockedBadge) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.notificationPremiumBadge).visibility = if (showLockedBadge) View.VISIBLE else View.GONE
        findViewById<View>(R.id.about).alpha = if (showLockedBadge) 0.88f else 1f
        findViewById<View>(R.id.help).alpha = if (showLockedBadge) 0.88f else 1f
        findViewById<View>(R.id.notification).alpha = if (showLockedBadge) 0.88f else 1f
        // The initial dialog is hidden only for premium users. For others its visibility is left
        // as it is.
        if (isPremium()) {
            findViewById<View>(R.id.initialDialogLayout).visibility = View.GONE
        }
    }

    /**
     * The flag defaults to false when the key is absent, so a fresh install counts as not premium.
     */
    fun isPremium() = premiumPreferences.getBoolean("is_premium_unlocked", false)

    /**
     * A short toast is shown first, then PremiumActivity opens.
     */
    fun showPremiumLockedMessage() {
        Toast.makeText(this, getString(R.string.premium_locked_message), Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, PremiumActivity::class.java))
    }

    /**
     * The launch is skipped when the activity is finishing or destroyed, for example when a
     * delayed callback fires late.
     */
    fun startActivitySafely(intent: Intent) {
        if (!isFinishing && !isDestroyed) {
            startActivity(intent)
        }
    }

    companion object {
        @JvmField
        var sessionCounter: Int = 0

        @JvmField
        var nativeAd: NativeAd? = null

        @JvmField
        var adRetryCount: Int = 0
    }
}
