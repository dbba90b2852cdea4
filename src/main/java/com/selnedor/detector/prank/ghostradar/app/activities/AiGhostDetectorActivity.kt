/*
 * Runs a camera screen that moves through four panels by switching their visibility: the live
 * camera, a staged processing view, a rendered result and a ghost chat. A capture enters
 * beginCapture, which bumps captureCount, starts a background image fetch and schedules delayed
 * checks; the capture comes either from the camera2 pipeline on a background HandlerThread or from
 * the gallery. tryShowResult then draws a ghost figure over either the fetched image or a
 * generated backdrop. captureCount and chatRound act as generation tokens, so delayed callbacks
 * from an older capture or chat session do nothing. Interstitial ads wrap some transitions through
 * showInterstitialThen, and the result can be written to the shared Pictures collection.
 */
package com.selnedor.detector.prank.ghostradar.app.activities

import policy.AdPolicy
import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.listeners.AiControlClickListener
import app.listeners.AiGhostStateRunnable
import app.listeners.AiImageListener
import app.listeners.GhostChatProfile
import app.listeners.GhostImageFetcher
import app.listeners.MultiCallback
import com.selnedor.detector.prank.ghostradar.app.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

class AiGhostDetectorActivity : AppCompatActivity() {

    lateinit var cameraLayout: LinearLayout
    lateinit var processingLayout: LinearLayout
    lateinit var resultLayout: FrameLayout
    lateinit var ghostChatLayout: FrameLayout
    lateinit var cameraPreviewView: TextureView
    lateinit var capturedImagePreview: ImageView
    lateinit var processingImage: ImageView
    lateinit var resultImage: ImageView
    lateinit var ghostChatBackdrop: ImageView
    lateinit var cameraHint: TextView
    lateinit var ghostChatSubtitle: TextView
    lateinit var ghostNoiseText: TextView
    lateinit var ghostChatMessages: LinearLayout
    lateinit var ghostQuestionChips: LinearLayout
    lateinit var ghostChatScroll: ScrollView
    lateinit var ghostQuestionInput: EditText
    lateinit var ghostChatAdWrapper: LinearLayout
    lateinit var ghostChatAdContainer: FrameLayout
    lateinit var ghostChatAdLoadingText: TextView
    /**
     * The four processing step rows, in reveal order. The list is filled in onCreate and is null
     * before that, which is why callers use ?. on it.
     */
    var processingSteps: List<View>? = null
    /**
     * Posts UI timers for captures and ads. showCameraView and beginCapture clear everything on
     * it, so only capture-flow work belongs here.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept apart from mainHandler so that clearing capture timers leaves chat replies and the chat
     * heartbeat alone; stale replies are dropped through chatRound instead.
     */
    @JvmField val chatHandler = Handler(Looper.getMainLooper())
    /**
     * A single worker thread, so image fetches run one at a time in submission order. onDestroy
     * shuts it down with shutdownNow.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val random = Random()
    var capturedBitmap: Bitmap? = null
    var backgroundBitmap: Bitmap? = null
    @JvmField var resultBitmap: Bitmap? = null
    @JvmField var ghostProfile: GhostChatProfile? = null
    /**
     * Wall-clock time of the latest capture. It seeds the backdrop, the ghost placement and the
     * ghost profile, so one capture always redraws the same way.
     */
    @JvmField var captureTime = 0L
    /**
     * Generation counter bumped by every capture and by showCameraView. Delayed work compares the
     * count it was posted with against this value and quits when they differ.
     */
    @JvmField var captureCount = 0
    /**
     * Bumped each time a visible chat is closed; a pending reply whose round no longer matches is
     * dropped.
     */
    @JvmField var chatRound = 0
    /**
     * Result style 0 to 4, picked in beginCapture. Every style switch uses it modulo
     * AI_RESULT_VARIANT_COUNT.
     */
    @JvmField var resultVariant = 0
    /**
     * Readiness flags, cleared for each capture. tryShowResult needs imageReady and, unless
     * forced, textReady.
     */
    @JvmField var imageReady = false
    @JvmField var textReady = false
    /**
     * Created lazily in playGhostChatSound and released in onDestroy. Either player stays null
     * when MediaPlayer.create returns null.
     */
    var ambientPlayer: MediaPlayer? = null
    var beepPlayer: MediaPlayer? = null
    @JvmField var bannerAd: AdView? = null
    @JvmField var adLoaded = false
    @JvmField var adClosed = false
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * True while an interstitial request is in flight, which blocks a second load.
     */
    @JvmField var adLoading = false
    /**
     * True while an action waits on an ad, whether the ad is showing or still loading. While it is
     * set, a showInterstitialThen call without a ready ad returns early.
     */
    @JvmField var adShowPending = false
    /**
     * Action to run once a loading ad shows or fails; cleared once it has been handed off or run.
     */
    @JvmField var pendingAdAction: (() -> Unit)? = null
    /**
     * Incremented for each wait on a loading ad, so the timeout runnable can tell whether it still
     * belongs to the newest wait.
     */
    @JvmField var adRequestId = 0
    /**
     * True while the chat heartbeat in chatHideRunnable should keep rescheduling.
     */
    @JvmField var chatActive = false
    /**
     * Camera objects live between openCamera and closeCamera, and each is null when the camera is
     * closed.
     */
    @JvmField var cameraDevice: CameraDevice? = null
    @JvmField var cameraSession: CameraCaptureSession? = null
    @JvmField var previewRequestBuilder: CaptureRequest.Builder? = null
    @JvmField var imageReader: ImageReader? = null
    /**
     * Background thread for camera callbacks and image delivery. startCamera creates it; onPause
     * and onDestroy quit and join it.
     */
    var cameraThread: HandlerThread? = null
    @JvmField var cameraHandler: Handler? = null
    /**
     * Lens to try first; openCamera falls back to the back lens when no camera faces this way.
     */
    var preferredLensFacing = CameraCharacteristics.LENS_FACING_BACK
    /**
     * Set by startCamera so the surface listener opens the camera once the preview texture
     * appears, and so onResume reopens it.
     */
    @JvmField var cameraRequested = false
    /**
     * Largest preview stream size chosen by openCamera; applyPreviewTransform does nothing until
     * it is set.
     */
    @JvmField var previewSize: Size? = null
    /**
     * Sensor rotation in degrees, read from the chosen camera; 0 when the camera reports none.
     */
    var sensorOrientation = 0


    companion object {
        /**
         * Request codes passed to ActivityCompat.requestPermissions; onRequestPermissionsResult
         * uses them to retry the matching action.
         */
        private const val CAMERA_PERMISSION_REQUEST = 6003
        private const val SAVE_PERMISSION_REQUEST = 6004

        /**
         * Shrinks the bitmap so its longer side equals maxSize, keeping the aspect ratio and never
         * going below 1 px per side. For example, 4000x3000 with maxSize 1400 gives scale 0.35 and
         * 1400x1050. A bitmap already within maxSize comes back as the same instance, not a copy.
         */
        @JvmStatic
        fun scaleBitmap(bitmap: Bitmap, maxSize: Int): Bitmap {
            val longest = max(bitmap.width, bitmap.height)
            if (longest <= maxSize) return bitmap
            val scale = maxSize.toFloat() / longest.toFloat()
            val width = max(1, (bitmap.width * scale).toInt())
            val height = max(1, (bitmap.height * scale).toInt())
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }

        /**
         * Picks the size with the largest pixel area among sizes up to 2560 on both sides, using
         * all sizes when none fit. For example, 4032x3024, 2560x1440 and 1920x1080 give 2560x1440.
         * Area is computed as Long, and the result is null only for an empty array.
         */
        fun pickLargestSize(sizes: Array<Size>): Size? {
            val filtered = sizes.filter {
                it.width > 0 && it.height > 0 && it.width <= 2560 && it.height <= 2560
            }
            val usable = if (filtered.isEmpty()) sizes.toList() else filtered
            return usable.maxByOrNull { it.width.toLong() * it.height.toLong() }
        }

        /**
         * Returns the first camera id whose reported lens facing matches, or null. It reads the
         * characteristics of each id in turn until one matches.
         */
        fun findCameraId(manager: CameraManager, lensFacing: Int): String? {
            return manager.cameraIdList.firstOrNull { id ->
                val characteristics = manager.getCameraCharacteristics(id)
                characteristics.get(CameraCharacteristics.LENS_FACING) == lensFacing
            }
        }

        /**
         * Builds a deterministic ghost persona: the same variant and seed always give the same
         * picks, which lets sendGhostQuestion rebuild a profile identical to the one tryShowResult
         * made. The three numeric arguments fall in 18..85, 1810..2014 and 64..98, since
         * nextInt(n) + k yields k to k + n - 1.
         */
        @JvmStatic
        fun createGhostProfile(variant: Int, seed: Long): GhostChatProfile {
            // Shifting the variant left 12 bits mixes it into the seed, so the same seed with
            // different variants gives different picks.
            val random = Random(seed xor (variant.toLong() shl 12))
            val names = listOf("Mara", "Elias", "Noor", "Rowan", "Ivy", "Silas", "Vera", "Dorian")
            val locations = listOf(
                "the hallway behind you",
                "a cold room with no windows",
                "the last place the photo touched",
                "under the floor signal",
                "the blue static field"
            )
            val moods = listOf("restless", "watching", "lost", "angry", "quiet", "afraid")
            val deaths = listOf(
                "I fell when the lights went out",
                "the room filled with smoke",
                "someone locked the door",
                "I followed a voice and never returned",
                "the water was too dark"
            )
            val wants = listOf(
                "remember my name",
                "leave the light on",
                "do not open the last door",
                "listen for three knocks",
                "save the image before the signal fades"
            )
            val warnings = listOf(
                "do not answer if it whispers twice",
                "step away from the corner",
                "the signal is strongest behind glass",
                "keep the camera still",
                "the cold spot is moving"
            )

            return GhostChatProfile(
                names[random.nextInt(names.size)],
                random.nextInt(68) + 18,
                random.nextInt(205) + 1810,
                random.nextInt(35) + 64,
                locations[random.nextInt(locations.size)],
                moods[random.nextInt(moods.size)],
                deaths[random.nextInt(deaths.size)],
                wants[random.nextInt(wants.size)],
                warnings[random.nextInt(warnings.size)]
            )
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the result
     * API requires. A grant starts the camera; a denial does nothing.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), { granted: Boolean ->
        if (granted) startCamera()
    })

    /**
     * The photo-picker result is delivered to MultiCallback, which is given this activity.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), MultiCallback(this, 23))

    /**
     * Chat heartbeat: while chatActive is set and the chat panel is visible, it reschedules itself
     * every 12 s. Once the panel is hidden it clears chatActive and stops. onResume runs it at
     * once; closeGhostChat and onPause remove it.
     */
    @JvmField val chatHideRunnable = object : Runnable {
        override fun run() {
            if (!chatActive) return
            if (ghostChatLayout.visibility != View.VISIBLE) {
                chatActive = false
                return
            }

            chatHandler.postDelayed(this, 12000)
        }
    }

    /**
     * Ties camera start to the preview texture lifecycle: the camera opens only once the texture
     * exists and a start has been requested.
     */
    val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            applyPreviewTransform(width, height)
            if (cameraRequested) openCamera()
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            applyPreviewTransform(width, height)
        }

        // The camera is closed before the texture goes away; returning true lets the TextureView
        // release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
            closeCamera()
            return true
        }

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
    }

    /**
     * Runs on cameraHandler. On open it builds one session with two outputs, the preview texture
     * and the JPEG ImageReader, and repeats a preview request that targets only the preview
     * surface.
     */
    val cameraStateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(device: CameraDevice) {
            // A camera that finishes opening after the activity has started finishing is closed at
            // once.
            if (isFinishing || isDestroyed) {
                device.close()
                return
            }

            cameraDevice = device
            // The session needs three things from openCamera: the preview size, the live texture
            // and the reader surface.
            val size = previewSize ?: return
            val surfaceTexture = cameraPreviewView.surfaceTexture ?: return
            val captureSurface = imageReader?.surface ?: return
            // Sets the texture buffer to the chosen preview size, which the math in
            // applyPreviewTransform assumes.
            surfaceTexture.setDefaultBufferSize(size.width, size.height)
            val previewSurface = Surface(surfaceTexture)
            try {
                val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                builder.addTarget(previewSurface)
                previewRequestBuilder = builder
                device.createCaptureSession(
                    listOf(previewSurface, captureSurface),
                    object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(session: CameraCaptureSession) {
                            // A session configured for a device that has since been closed or
                            // replaced is discarded.
                            if (cameraDevice !== device) {
                                session.close()
                                return
                            }
                            cameraSession = session
                            try {
                                // Errors from a session that was closed in the meantime are
                                // ignored.
                                session.setRepeatingRequest(builder.build(), null, cameraHandler)
                            } catch (_: Exception) {}
                        }

                        override fun onConfigureFailed(session: CameraCaptureSession) {
                            session.close()
                        }
                    },
                    cameraHandler
                )
            } catch (_: Exception) {
                Toast.makeText(this@AiGhostDetectorActivity, R.string.ai_no_camera_message, Toast.LENGTH_SHORT).show()
            }
        }

        // The device is forgotten only if it is still the current one, so a newer camera is not
        // dropped.
        override fun onDisconnected(device: CameraDevice) {
            device.close()
            if (cameraDevice === device) cameraDevice = null
        }

        override fun onError(device: CameraDevice, error: Int) {
            device.close()
            if (cameraDevice === device) cameraDevice = null
            if (!isFinishing && !isDestroyed) {
                Toast.makeText(this@AiGhostDetectorActivity, R.string.ai_no_camera_message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Binds the views, labels the step rows, wires the controls and builds the question chips,
     * then shows the camera panel and preloads an interstitial.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_ghost_detector)

        cameraLayout = findViewById(R.id.cameraLayout)
        processingLayout = findViewById(R.id.processingLayout)
        resultLayout = findViewById(R.id.resultLayout)
        ghostChatLayout = findViewById(R.id.ghostChatLayout)
        cameraPreviewView = findViewById(R.id.cameraPreviewView)
        capturedImagePreview = findViewById(R.id.capturedImagePreview)
        processingImage = findViewById(R.id.processingImage)
        resultImage = findViewById(R.id.resultImage)
        ghostChatBackdrop = findViewById(R.id.ghostChatBackdrop)
        cameraHint = findViewById(R.id.cameraHint)
        ghostChatSubtitle = findViewById(R.id.ghostChatSubtitle)
        ghostNoiseText = findViewById(R.id.ghostNoiseText)
        ghostChatMessages = findViewById(R.id.ghostChatMessages)
        ghostQuestionChips = findViewById(R.id.ghostQuestionChips)
        ghostChatScroll = findViewById(R.id.ghostChatScroll)
        ghostQuestionInput = findViewById(R.id.ghostQuestionInput)
        ghostChatAdWrapper = findViewById(R.id.ghostChatAdWrapper)
        ghostChatAdContainer = findViewById(R.id.ghostChatAdContainer)
        ghostChatAdLoadingText = findViewById(R.id.ghostChatAdLoadingText)
        // Hooked here so that a texture created later still reaches openCamera.
        cameraPreviewView.surfaceTextureListener = surfaceTextureListener

        setStepText(R.id.processingStepOne, R.string.ai_processing_step_one)
        setStepText(R.id.processingStepTwo, R.string.ai_processing_step_two)
        setStepText(R.id.processingStepThree, R.string.ai_processing_step_three)
        setStepText(R.id.processingStepFour, R.string.ai_processing_step_four)
        // The order of this list sets the reveal order in beginCapture.
        processingSteps = listOf(
            findViewById(R.id.processingStepOne),
            findViewById(R.id.processingStepTwo),
            findViewById(R.id.processingStepThree),
            findViewById(R.id.processingStepFour)
        )

        // The controls run through AiControlClickListener: capture with focus and orientation,
        // gallery pick, a lens switch that checks the lens exists, and the chat or camera after the
        // interstitial.
        findViewById<FrameLayout>(R.id.captureButton).setOnClickListener(AiControlClickListener(AiControlClickListener.CAPTURE, this))
        findViewById<ImageButton>(R.id.galleryButton).setOnClickListener(AiControlClickListener(AiControlClickListener.PICK_GALLERY_IMAGE, this))
        findViewById<ImageButton>(R.id.flipButton).setOnClickListener(AiControlClickListener(AiControlClickListener.SWITCH_CAMERA, this))
        findViewById<View>(R.id.generateAgainButton).setOnClickListener(AiControlClickListener(AiControlClickListener.SWITCH_MODE, this))
        findViewById<View>(R.id.talkWithGhostButton).setOnClickListener(AiControlClickListener(AiControlClickListener.SCAN, this))
        findViewById<ImageButton>(R.id.closeGhostChatButton).setOnClickListener { closeGhostChat() }
        findViewById<ImageButton>(R.id.sendGhostQuestionButton).setOnClickListener { sendGhostQuestion() }
        findViewById<ImageButton>(R.id.saveResultButton).setOnClickListener { saveCapturedImage() }
        // Each chip fills the input and sends it, so chip questions and typed questions share one
        // path through sendGhostQuestion.
        val questions = listOf(
            "What is your name?",
            "How old are you?",
            "How did you die?",
            "Are you near me?",
            "What do you want?",
            "Show a sign"
        )
        ghostQuestionChips.removeAllViews()
        questions.forEach { question ->
            val button = Button(this).apply {
                text = question
                isAllCaps = false
                textSize = 11f
                setTextColor(Color.WHITE)
                background = createRoundedBackground(
                    fillColor = Color.argb(95, 46, 24, 74),
                    strokeColor = Color.argb(170, 92, 255, 0),
                    radiusDp = 18
                )
                setPadding(dpToPx(12), 0, dpToPx(12), 0)
                setOnClickListener {
                    ghostQuestionInput.setText(question)
                    sendGhostQuestion()
                }
            }
            ghostQuestionChips.addView(
                button,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(38)).apply {
                    marginEnd = dpToPx(8)
                }
            )
        }
        showCameraView()
        loadInterstitialAd()
        // Posted so the permission check runs after the first layout pass rather than inside
        // onCreate.
        cameraLayout.post { requestCameraPermission() }
    }

    /**
     * Returning to a visible chat restarts its sound and heartbeat. Returning to the camera
     * reopens it only if a start was requested earlier.
     */
    override fun onResume() {
        super.onResume()
        bannerAd?.resume()
        if (ghostChatLayout.visibility == View.VISIBLE) {
            playGhostChatSound()
            chatActive = true
            // Removing the runnable first keeps two heartbeat chains from running side by side.
            chatHandler.removeCallbacks(chatHideRunnable)
            chatHideRunnable.run()
        } else if (cameraLayout.visibility == View.VISIBLE && cameraRequested) {
            requestCameraPermission()
        }
    }

    /**
     * Stops the chat timers and sound, then closes the camera and waits for its thread to end.
     * Clearing cameraHandler makes startCamera build a new thread on resume.
     */
    override fun onPause() {
        chatActive = false
        chatHandler.removeCallbacks(chatHideRunnable)
        try { ambientPlayer?.takeIf { it.isPlaying }?.pause() } catch (_: Exception) {}
        bannerAd?.pause()
        closeCamera()
        val thread = cameraThread
        if (thread != null) {
            thread.quitSafely()
            try {
                // join blocks the main thread until the camera thread has drained its queue and
                // exited; an interrupt is restored rather than swallowed.
                thread.join()
            } catch (_: InterruptedException) {
                Thread.currentThread().interrupt()
            }
            cameraThread = null
            cameraHandler = null
        }
        super.onPause()
    }

    /**
     * Cancels every pending timer on both handlers and interrupts the fetch worker before
     * releasing the players, ads and camera. This keeps delayed callbacks from reaching released
     * objects.
     */
    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        chatHandler.removeCallbacksAndMessages(null)
        executor.shutdownNow()
        try { ambientPlayer?.release(); beepPlayer?.release() } catch (_: Exception) {}
        ambientPlayer = null
        beepPlayer = null
        bannerAd?.destroy()
        bannerAd = null
        interstitialAd = null
        // Clearing the pending ad action keeps a late ad callback from running it after destroy.
        pendingAdAction = null
        adShowPending = false
        closeCamera()
        val thread = cameraThread
        if (thread != null) {
            thread.quitSafely()
            try {
                thread.join()
            } catch (_: InterruptedException) {
                Thread.currentThread().interrupt()
            }
            cameraThread = null
            cameraHandler = null
        }
        super.onDestroy()
    }

    /**
     * Back steps out one level. Chat goes to the result, result or processing goes to the camera
     * and restarts it, and only the camera panel leaves the screen.
     */
    override fun onBackPressed() {
        if (ghostChatLayout.visibility == View.VISIBLE) {
            closeGhostChat()
        } else if (resultLayout.visibility == View.VISIBLE || processingLayout.visibility == View.VISIBLE) {
            showCameraView()
            requestCameraPermission()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only the first grant result is checked. A granted save permission calls saveCapturedImage
     * again, so the save resumes without another tap.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) return
        when (requestCode) {
            CAMERA_PERMISSION_REQUEST -> startCamera()
            SAVE_PERMISSION_REQUEST -> saveCapturedImage()
        }
    }

    /**
     * Creates both players on first use and starts the looping ambient track if it is not already
     * playing. A null from MediaPlayer.create leaves that player null, and it is retried on the
     * next call. A toast appears only if something throws.
     */
    fun playGhostChatSound() {
        try {
            if (ambientPlayer == null) {
                ambientPlayer = MediaPlayer.create(this, R.raw.scary_very3)?.apply {
                    isLooping = true
                    setVolume(0.16f, 0.16f)
                }
            }
            if (beepPlayer == null) {
                beepPlayer = MediaPlayer.create(this, R.raw.beep)?.apply {
                    setVolume(0.24f, 0.24f)
                }
            }
            ambientPlayer?.takeIf { player -> !player.isPlaying }?.start()
        } catch (_: Exception) {
            Toast.makeText(this, R.string.ai_chat_sound_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Rewinds the beep to the start each time, so rapid questions restart it instead of being
     * ignored while it plays. It does nothing if the beep player was never created.
     */
    fun playBeep() {
        try {
            beepPlayer?.run {
                if (isPlaying) pause()
                seekTo(0)
                start()
            }
        } catch (_: Exception) {}
    }

    /**
     * Collects up to 12 distinct image URLs from HTML, each taken from capture group 1. Matches of
     * the double-quoted attribute come first, then the single-quoted one, then bare URLs on one
     * host. The sequence is lazy, so scanning stops once 12 are found, and a URL matched by two
     * patterns appears once, at the position of its first match.
     */
    fun fetchImageUrls(html: String): List<String> {
        return listOf(
            Regex("data-original-image-url=\"(https://[^\"]+)\""),
            Regex("data-original-image-url='(https://[^']+)'"),
            Regex("(https://img-v3\\.deepdreamgenerator\\.com[^\"'\\\\<\\s]+)")
        ).asSequence()
            .flatMap { pattern -> pattern.findAll(html) }
            .mapNotNull { match -> match.groupValues.getOrNull(1) }
            .distinct()
            .filter { it.isNotBlank() }
            .take(12)
            .toList()
    }

    /**
     * Does nothing when ads are not allowed, when one is cached or loading, or when the activity
     * is going away. A load that ends while an action waits shows the ad at once. A failure runs
     * the waiting action, so the flow goes on without an ad.
     */
    fun loadInterstitialAd() {
        if (!AdPolicy.canShowAds(this) || interstitialAd != null || adLoading || isFinishing || isDestroyed) return
        adLoading = true
        InterstitialAd.load(
            this,
            getString(R.string.admob_interistitial_inside),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    adLoading = false
                    interstitialAd = ad
                    val pending = pendingAdAction
                    // adShowPending is also set while an ad is on screen, but pendingAdAction is
                    // then null, so an ad that finishes loading at that point is only cached.
                    if (adShowPending && pending != null) {
                        adShowPending = false
                        showInterstitialThen(pending)
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    adLoading = false
                    interstitialAd = null
                    val pending = pendingAdAction
                    adShowPending = false
                    pendingAdAction = null
                    pending?.invoke()
                }
            }
        )
    }

    /**
     * Runs action after an interstitial when ads are allowed. A cached ad is used once and
     * cleared, and its dismissal preloads the next ad before running action. Without a cached ad,
     * it stores action, starts a load and arms a 3500 ms fallback. While a wait is already
     * pending, further calls are ignored and their action is dropped.
     */
    fun showInterstitialThen(action: () -> Unit) {
        if (!AdPolicy.canShowAds(this)) {
            // The action is skipped if the activity is finishing, here and in each later path.
            if (!isFinishing && !isDestroyed) action()
            return
        }
        val ad = interstitialAd
        if (ad != null) {
            // Marked pending while the ad is on screen, so repeated taps cannot queue a second
            // action.
            adShowPending = true
            pendingAdAction = null
            interstitialAd = null
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    adShowPending = false
                    pendingAdAction = null
                    loadInterstitialAd()
                    if (!isFinishing && !isDestroyed) action()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    adLoading = false
                    adShowPending = false
                    pendingAdAction = null
                    if (!isFinishing && !isDestroyed) action()
                }
            }
            ad.show(this)
        } else {
            if (adShowPending) return
            adShowPending = true
            pendingAdAction = action
            val requestId = ++adRequestId
            loadInterstitialAd()
            // Runs the pending action anyway if no ad has shown up in time
            // After 3500 ms, only the latest request may fire, and only if nothing has run or
            // cleared the action yet.
            mainHandler.postDelayed(AiGhostStateRunnable(requestId, 2, this), 3500)
        }
    }

    /**
     * Each step row is an included layout with its own stepText child, so the lookup is scoped
     * inside the row.
     */
    fun setStepText(containerId: Int, textId: Int) {
        findViewById<View>(containerId).findViewById<TextView>(R.id.stepText).setText(textId)
    }

    /**
     * Bumping captureCount and clearing mainHandler cancels the processing timers and result
     * checks of any capture in flight before the camera panel shows.
     */
    fun showCameraView() {
        captureCount++
        mainHandler.removeCallbacksAndMessages(null)
        closeGhostChat()
        cameraLayout.visibility = View.VISIBLE
        processingLayout.visibility = View.GONE
        resultLayout.visibility = View.GONE
        ghostChatLayout.visibility = View.GONE
        capturedImagePreview.visibility = View.GONE
        cameraPreviewView.visibility = View.VISIBLE
        cameraHint.visibility = View.VISIBLE
    }

    /**
     * Starts one capture cycle: picks the next style, resets per-capture state and shows the
     * processing panel. It reveals the four steps at 0, 850, 1700 and 2550 ms, starts the image
     * fetch, and schedules a result check at 4200 ms and a state runnable at 8200 ms. All of these
     * carry count, so a newer capture or a return to the camera voids them.
     */
    fun beginCapture(bitmap: Bitmap) {
        val count = ++captureCount
        captureTime = System.currentTimeMillis()
        val prefs = getSharedPreferences(AI_PREFS_NAME, MODE_PRIVATE)
        // Each capture takes the next result variant in turn
        val variant = prefs.getInt(AI_NEXT_RESULT_VARIANT_KEY, 0).coerceAtMost(4)
        // For example, a stored 4 gives variant 4 and stores 0, so styles cycle 0, 1, 2, 3, 4, 0.
        prefs.edit().putInt(AI_NEXT_RESULT_VARIANT_KEY, (variant + 1) % AI_RESULT_VARIANT_COUNT).apply()
        resultVariant = variant
        imageReady = false
        textReady = false
        capturedBitmap = bitmap
        backgroundBitmap = null
        resultBitmap = null
        ghostProfile = null

        capturedImagePreview.setImageBitmap(bitmap)
        processingImage.setImageBitmap(bitmap)
        cameraHint.visibility = View.GONE
        // Clears the previous capture's timers before scheduling this one's.
        mainHandler.removeCallbacksAndMessages(null)
        closeGhostChat()
        // The camera is closed because the processing panel hides the preview.
        closeCamera()
        processingSteps?.forEach {
            it.visibility = View.INVISIBLE
            it.alpha = 0.25f
            it.scaleX = 0.96f
            it.scaleY = 0.96f
        }

        cameraLayout.visibility = View.GONE
        processingLayout.visibility = View.VISIBLE
        resultLayout.visibility = View.GONE
        ghostChatLayout.visibility = View.GONE

        processingSteps?.forEachIndexed { index, step ->
            mainHandler.postDelayed({
                // A step belonging to an older capture, or arriving after the processing panel was
                // left, is not revealed.
                if (count != captureCount || processingLayout.visibility != View.VISIBLE) return@postDelayed
                step.visibility = View.VISIBLE
                step.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(180).start()
            }, 850L * index)
        }

        executor.execute(GhostImageFetcher(variant, count, this))
        // With forceText false, the result shows here only if both image and text are ready by
        // now.
        mainHandler.postDelayed({ tryShowResult(count, forceText = false) }, 4200)
        mainHandler.postDelayed(AiGhostStateRunnable(count, 1, this), 8200)
    }

    /**
     * Fetch callback. A result for an older capture leaves backgroundBitmap unchanged, and the
     * state runnable receives requestId so it can make the same comparison.
     */
    fun onGhostImageLoaded(requestId: Int, bitmap: Bitmap?) {
        // The result falls back to its generated backdrop when no image was fetched.
        if (requestId == captureCount) backgroundBitmap = bitmap
        AiGhostStateRunnable(requestId, 0, this).run()
    }

    /**
     * Only restarts the chat sound; the chat content stays as it is.
     */
    fun refreshGhostChat() {
        playGhostChatSound()
    }

    /**
     * Starts the camera at once if access is already granted; otherwise the answer comes back
     * through onRequestPermissionsResult.
     */
    fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        }
    }

    /**
     * Marks the camera as wanted and makes sure a camera thread exists. It opens the camera now if
     * the texture is ready; otherwise the surface listener opens it when the texture appears.
     */
    fun startCamera() {
        cameraRequested = true
        if (cameraThread == null) {
            cameraThread = HandlerThread("AiGhostCamera").also { it.start() }
            cameraHandler = Handler(cameraThread!!.looper)
        }
        if (cameraPreviewView.isAvailable) {
            openCamera()
        } else {
            cameraPreviewView.surfaceTextureListener = surfaceTextureListener
        }
    }

    /**
     * Returns early if a camera is open or the texture is missing, so repeated calls do not open a
     * second device. It chooses the camera and the preview and JPEG sizes, then builds a two-image
     * JPEG reader whose frames go to AiImageListener on the camera thread. The session itself is
     * built in cameraStateCallback, and any exception ends in a toast.
     */
    fun openCamera() {
        if (cameraDevice != null || !cameraPreviewView.isAvailable) return

        try {
            val manager = getSystemService(CAMERA_SERVICE) as CameraManager
            val cameraId = findCameraId(manager, preferredLensFacing)
                ?: findCameraId(manager, CameraCharacteristics.LENS_FACING_BACK)
                ?: run {
                    Toast.makeText(this, R.string.ai_no_camera_message, Toast.LENGTH_SHORT).show()
                    return
                }
            val characteristics = manager.getCameraCharacteristics(cameraId)
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            if (map == null) {
                Toast.makeText(this, R.string.ai_no_camera_message, Toast.LENGTH_SHORT).show()
                return
            }
            previewSize = pickLargestSize(map.getOutputSizes(SurfaceTexture::class.java) ?: emptyArray())
            // 1280x720 is used only when the camera lists no JPEG sizes.
            val captureSize = pickLargestSize(map.getOutputSizes(ImageFormat.JPEG) ?: emptyArray())
                ?: Size(1280, 720)

            // Closes a reader left over from an earlier open before replacing it.
            imageReader?.close()
            imageReader = ImageReader.newInstance(captureSize.width, captureSize.height, ImageFormat.JPEG, 2).apply {
                setOnImageAvailableListener(AiImageListener(this@AiGhostDetectorActivity), cameraHandler)
            }

            // Reapplied here because previewSize may have just changed with the lens.
            applyPreviewTransform(cameraPreviewView.width, cameraPreviewView.height)
            manager.openCamera(cameraId, cameraStateCallback, cameraHandler)
        } catch (_: Exception) {
            Toast.makeText(this, R.string.ai_no_camera_message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Closes the session, then the device, then the reader, nulling each. It can be called any
     * number of times, including when nothing is open.
     */
    fun closeCamera() {
        cameraSession?.close()
        cameraSession = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
        previewRequestBuilder = null
    }

    /**
     * Maps the landscape camera buffer onto the view; the buffer rect swaps the preview width and
     * height. For ROTATION_90 and ROTATION_270 it fills the view, scales to cover and rotates by
     * 90 * (rotation - 2): -90 degrees for ROTATION_90 (value 1) and +90 for ROTATION_270 (value
     * 3). ROTATION_180 turns by 180 degrees, and ROTATION_0 keeps the identity matrix.
     */
    fun applyPreviewTransform(viewWidth: Int, viewHeight: Int) {
        val size = previewSize ?: return
        if (viewWidth == 0 || viewHeight == 0) return
        val rotation = windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        val bufferRect = RectF(0f, 0f, size.height.toFloat(), size.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        when (rotation) {
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
                // Cover scale: a 1920x1080 preview in a 2340x1080 view gives max(1080/1080,
                // 2340/1920) = 1.22. The preview then fills the view and crops.
                val scale = max(
                    viewHeight.toFloat() / size.height,
                    viewWidth.toFloat() / size.width
                )
                matrix.postScale(scale, scale, centerX, centerY)
                matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
            }
            Surface.ROTATION_180 -> matrix.postRotate(180f, centerX, centerY)
        }
        cameraPreviewView.setTransform(matrix)
    }

    /**
     * Ignores blank input. It uses the existing profile or rebuilds the deterministic one from
     * resultVariant and captureTime. The question is shown first, then a placeholder line that is
     * replaced with the profile's answer after a delay, unless the chat was closed in the
     * meantime.
     */
    fun sendGhostQuestion() {
        val question = ghostQuestionInput.text?.toString()?.trim().orEmpty()
        if (question.isEmpty()) return
        val profile = ghostProfile ?: createGhostProfile(resultVariant, captureTime).also { ghostProfile = it }
        val round = chatRound
        ghostQuestionInput.setText("")
        addChatMessage("YOU > $question", isGhost = false)
        playBeep()
        val typing = addChatMessage("EVP > decoding signal...", isGhost = true)
        // nextInt(720) gives 0..719, so the delay is 780 to 1499 ms.
        val replyDelay = 780L + random.nextInt(720)
        chatHandler.postDelayed({
            if (round != chatRound) return@postDelayed
            // Prefers the profile current at reply time and falls back to the one captured at send
            // time.
            typing.text = ghostProfile?.answerFor(question) ?: profile.answerFor(question)
        }, replyDelay)
    }

    /**
     * Adds one bubble capped at 78% of screen width: ghost lines go left with a green stroke, user
     * lines go right with a white stroke. The scroll is posted so it runs after the new view is
     * laid out. The view is returned so the caller can change its text later.
     */
    fun addChatMessage(text: String, isGhost: Boolean): TextView {
        val message = TextView(this).apply {
            this.text = text
            textSize = 12.5f
            typeface = Typeface.MONOSPACE
            setTextColor(if (isGhost) Color.rgb(215, 255, 208) else Color.WHITE)
            maxWidth = (resources.displayMetrics.widthPixels * 0.78f).toInt()
            setPadding(dpToPx(12), dpToPx(9), dpToPx(12), dpToPx(9))
            background = if (isGhost) {
                createRoundedBackground(
                    fillColor = Color.argb(165, 24, 42, 32),
                    strokeColor = Color.argb(190, 92, 255, 0),
                    radiusDp = 10
                )
            } else {
                createRoundedBackground(
                    fillColor = Color.argb(180, 50, 30, 84),
                    strokeColor = Color.argb(120, 255, 255, 255),
                    radiusDp = 10
                )
            }
        }
        ghostChatMessages.addView(
            message,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = if (isGhost) Gravity.START else Gravity.END
                setMargins(0, dpToPx(5), 0, dpToPx(5))
            }
        )
        ghostChatScroll.post { ghostChatScroll.fullScroll(View.FOCUS_DOWN) }
        return message
    }

    /**
     * The isInitialized check lets this run before onCreate has bound the view. Closing a visible
     * chat bumps chatRound to void pending replies, and it returns to the result panel only when a
     * result exists. Sound and heartbeat stop in every case.
     */
    fun closeGhostChat() {
        if (::ghostChatLayout.isInitialized && ghostChatLayout.visibility == View.VISIBLE) {
            chatRound++
            ghostChatLayout.visibility = View.GONE
            if (resultBitmap != null) resultLayout.visibility = View.VISIBLE
        }
        chatActive = false
        chatHandler.removeCallbacks(chatHideRunnable)
        try { ambientPlayer?.takeIf { it.isPlaying }?.pause() } catch (_: Exception) {}
    }

    /**
     * Shows the result only for the current capture while the processing panel is up, once the
     * image is ready and the text is ready or forced. It draws onto the fetched background, or a
     * generated backdrop when none arrived, and caps the size at 1400 px. A tint, a seeded ghost
     * figure, eyes and an aura are layered on top. It then stores the bitmap, starts a fresh
     * profile and empty chat, and shows the result panel.
     */
    fun tryShowResult(count: Int, forceText: Boolean) {
        if (count != captureCount || processingLayout.visibility != View.VISIBLE) return
        if (!imageReady || (!textReady && !forceText)) return
        // Without a captured bitmap there is nothing to show, so it returns to the camera.
        val captured = capturedBitmap ?: run {
            showCameraView()
            return
        }
        val timestamp = captureTime
        val variant = resultVariant
        val variantIndex = variant % AI_RESULT_VARIANT_COUNT
        val base = backgroundBitmap ?: scaleBitmap(captured, 1400).let { source ->
            Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888).also { background ->
                val canvas = Canvas(background)
                // Seeded from the capture time and style, so one capture always gets the same
                // backdrop.
                val random = Random(timestamp xor (variant.toLong() shl 22))
                val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
                val colors = when (variantIndex) {
                    1 -> intArrayOf(Color.rgb(20, 43, 55), Color.rgb(6, 13, 20), Color.BLACK)
                    2 -> intArrayOf(Color.rgb(31, 30, 45), Color.rgb(8, 8, 16), Color.BLACK)
                    3 -> intArrayOf(Color.rgb(24, 48, 42), Color.rgb(7, 18, 17), Color.BLACK)
                    4 -> intArrayOf(Color.rgb(45, 14, 23), Color.rgb(13, 4, 10), Color.BLACK)
                    else -> intArrayOf(Color.rgb(18, 39, 54), Color.rgb(5, 13, 20), Color.BLACK)
                }
                paint.shader = LinearGradient(
                    0f,
                    0f,
                    0f,
                    source.height.toFloat(),
                    colors,
                    floatArrayOf(0f, 0.48f, 1f),
                    Shader.TileMode.CLAMP
                )
                // Base fill: a vertical three-stop gradient chosen by style.
                canvas.drawRect(0f, 0f, source.width.toFloat(), source.height.toFloat(), paint)
                paint.shader = null

                paint.color = Color.argb(82, 190, 230, 238)
                // A translucent band near the top with a cross through its centre. It sits 8–15%
                // down, spans 36–50% of the width and starts 32–50% across.
                val streakTop = source.height * (0.08f + random.nextFloat() * 0.07f)
                val streakWidth = source.width * (0.36f + random.nextFloat() * 0.14f)
                val streakLeft = source.width * (0.50f - random.nextFloat() * 0.18f)
                val streak = RectF(
                    streakLeft,
                    streakTop,
                    streakLeft + streakWidth,
                    streakTop + source.height * 0.11f
                )
                canvas.drawRoundRect(streak, dpToPx(4).toFloat(), dpToPx(4).toFloat(), paint)
                paint.color = Color.argb(95, 255, 255, 255)
                paint.strokeWidth = max(2f, source.width * 0.006f)
                canvas.drawLine(streak.centerX(), streak.top, streak.centerX(), streak.bottom, paint)
                canvas.drawLine(streak.left, streak.centerY(), streak.right, streak.centerY(), paint)

                // A soft radial glow centred on that band, reaching 62% of the width.
                paint.shader = RadialGradient(
                    streak.centerX(),
                    streak.centerY(),
                    source.width * 0.62f,
                    Color.argb(110, 175, 225, 240),
                    Color.argb(0, 175, 225, 240),
                    Shader.TileMode.CLAMP
                )
                canvas.drawRect(0f, 0f, source.width.toFloat(), source.height.toFloat(), paint)
                paint.shader = null

                // Nine thin, near-vertical lines from 24% to 78% of the height, starting at 8% of
                // the width and spaced about 10.5% apart. Each slants right by up to 5% of the
                // width.
                paint.color = Color.argb(85, 255, 255, 255)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = max(1f, source.width * 0.003f)
                repeat(9) { index ->
                    val x = source.width * (0.08f + index * 0.105f + random.nextFloat() * 0.02f)
                    canvas.drawLine(
                        x,
                        source.height * 0.24f,
                        x + random.nextFloat() * source.width * 0.05f,
                        source.height * 0.78f,
                        paint
                    )
                }
                paint.style = Paint.Style.FILL
                // Darkens the bottom. The gradient starts at 70% of the height but the rect starts
                // at 62%, and the clamp keeps the band from 62% to 70% transparent.
                paint.shader = LinearGradient(
                    0f,
                    source.height * 0.70f,
                    0f,
                    source.height.toFloat(),
                    Color.argb(0, 0, 0, 0),
                    Color.argb(190, 0, 0, 0),
                    Shader.TileMode.CLAMP
                )
                canvas.drawRect(0f, source.height * 0.62f, source.width.toFloat(), source.height.toFloat(), paint)
                paint.shader = null
            }
        }

        // Either base is capped at 1400 px on its long side before drawing; the generated one is
        // already within that limit.
        val scaledBackground = scaleBitmap(base, 1400)
        val output = Bitmap.createBitmap(
            scaledBackground.width,
            scaledBackground.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        canvas.drawBitmap(scaledBackground, 0f, 0f, paint)

        // A per-style tint gradient over the whole image.
        paint.shader = LinearGradient(
            0f,
            0f,
            0f,
            output.height.toFloat(),
            when (variantIndex) {
                1 -> intArrayOf(Color.argb(95, 180, 235, 255), Color.argb(150, 7, 38, 46), Color.argb(210, 0, 0, 0))
                2 -> intArrayOf(Color.argb(75, 255, 255, 255), Color.argb(120, 19, 12, 34), Color.argb(205, 0, 0, 0))
                3 -> intArrayOf(Color.argb(105, 205, 255, 225), Color.argb(150, 9, 29, 25), Color.argb(200, 0, 0, 0))
                4 -> intArrayOf(Color.argb(85, 255, 185, 185), Color.argb(140, 42, 6, 15), Color.argb(210, 0, 0, 0))
                else -> intArrayOf(Color.argb(70, 210, 245, 255), Color.argb(125, 6, 18, 27), Color.argb(190, 0, 0, 0))
            },
            floatArrayOf(0f, 0.55f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, output.width.toFloat(), output.height.toFloat(), paint)
        paint.shader = null

        // Seeded from the base size, capture time and style, so placement stays the same for one
        // capture and image.
        val random = Random(
            (base.width.toLong() shl 16) xor
                timestamp xor
                base.height.toLong() xor
                variant.toLong()
        )
        // Position and size per style, as fractions of the output. For example, style 2 on
        // 1000x1400 puts the centre at 640–760 px, the top at 112–252 px and the height at
        // 952–1120 px.
        val ghostCenterX = output.width * when (variantIndex) {
            1 -> 0.36f + random.nextFloat() * 0.10f
            2 -> 0.64f + random.nextFloat() * 0.12f
            3 -> 0.48f + random.nextFloat() * 0.10f
            4 -> 0.26f + random.nextFloat() * 0.16f
            else -> 0.42f + random.nextFloat() * 0.22f
        }
        val ghostTop = output.height * when (variantIndex) {
            1 -> 0.18f + random.nextFloat() * 0.08f
            2 -> 0.08f + random.nextFloat() * 0.10f
            3 -> 0.20f + random.nextFloat() * 0.14f
            4 -> 0.10f + random.nextFloat() * 0.10f
            else -> 0.13f + random.nextFloat() * 0.13f
        }
        val ghostHeight = output.height * when (variantIndex) {
            1 -> 0.54f + random.nextFloat() * 0.12f
            2 -> 0.68f + random.nextFloat() * 0.12f
            3 -> 0.44f + random.nextFloat() * 0.10f
            4 -> 0.62f + random.nextFloat() * 0.12f
            else -> 0.58f + random.nextFloat() * 0.16f
        }
        // Width is the height times a style ratio, capped at 76% of the output width. For example,
        // height 1000 in style 2 gives 580, under a 760 cap on a 1000-wide image.
        val maxWidth = output.width * 0.76f
        val ghostWidth = minOf(
            maxWidth,
            ghostHeight * when (variantIndex) {
                1 -> 0.38f
                2 -> 0.58f
                3 -> 0.50f
                4 -> 0.44f
                else -> 0.52f
            }
        )
        val headRx = ghostWidth / 2f
        val bodyTop = ghostTop
        val bodyBottom = ghostTop + ghostHeight

        // A wide, pale glow around the upper part of the figure.
        val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        glowPaint.shader = RadialGradient(
            ghostCenterX,
            ghostTop + ghostWidth * 0.35f,
            ghostWidth * 1.15f,
            Color.argb(170, 206, 244, 255),
            Color.argb(0, 206, 244, 255),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, output.width.toFloat(), output.height.toFloat(), glowPaint)
        glowPaint.shader = null

        // A closed, symmetric outline. From the top point the sides widen to headRx about a third
        // of the way down and narrow to 0.86 headRx at the bottom. There, two curves on each side
        // form a wavy hem that meets at the centre slightly above bodyBottom.
        val ghostPath = Path().apply {
            moveTo(ghostCenterX, bodyTop)
            cubicTo(
                ghostCenterX - headRx * 0.62f,
                bodyTop + ghostHeight * 0.10f,
                ghostCenterX - headRx,
                bodyTop + ghostHeight * 0.36f,
                ghostCenterX - headRx * 0.86f,
                bodyBottom
            )
            cubicTo(
                ghostCenterX - headRx * 0.45f,
                bodyBottom - ghostHeight * 0.06f,
                ghostCenterX - headRx * 0.22f,
                bodyBottom + ghostHeight * 0.03f,
                ghostCenterX,
                bodyBottom - ghostHeight * 0.02f
            )
            cubicTo(
                ghostCenterX + headRx * 0.22f,
                bodyBottom + ghostHeight * 0.03f,
                ghostCenterX + headRx * 0.45f,
                bodyBottom - ghostHeight * 0.06f,
                ghostCenterX + headRx * 0.86f,
                bodyBottom
            )
            cubicTo(
                ghostCenterX + headRx,
                bodyTop + ghostHeight * 0.36f,
                ghostCenterX + headRx * 0.62f,
                bodyTop + ghostHeight * 0.10f,
                ghostCenterX,
                bodyTop
            )
            close()
        }

        // The same outline is drawn four times in order: a blurred fill, a blurred outline, a
        // solid fill and a thin crisp outline. The solid fill covers the inner part of the blurred
        // layers, leaving them as a halo.
        paint.apply {
            // Ghost layers are drawn with anti-aliasing only
            flags = Paint.ANTI_ALIAS_FLAG
            color = when (variantIndex) {
                1 -> Color.argb(165, 166, 238, 255)
                2 -> Color.argb(140, 220, 220, 255)
                3 -> Color.argb(150, 220, 255, 232)
                4 -> Color.argb(150, 255, 142, 142)
                else -> Color.argb(150, 186, 234, 245)
            }
            // The blur radius scales with ghost width, so the halo keeps its proportion across
            // image sizes.
            maskFilter = BlurMaskFilter(ghostWidth * 0.16f, BlurMaskFilter.Blur.NORMAL)
        }
        canvas.drawPath(ghostPath, paint)

        paint.apply {
            color = when (variantIndex) {
                1 -> Color.argb(185, 178, 244, 255)
                2 -> Color.argb(165, 216, 216, 255)
                3 -> Color.argb(180, 218, 255, 234)
                4 -> Color.argb(170, 255, 158, 158)
                else -> Color.argb(180, 191, 242, 255)
            }
            style = Paint.Style.STROKE
            strokeWidth = max(4f, ghostWidth * 0.035f)
            maskFilter = BlurMaskFilter(ghostWidth * 0.035f, BlurMaskFilter.Blur.NORMAL)
        }
        canvas.drawPath(ghostPath, paint)

        paint.apply {
            color = when (variantIndex) {
                1 -> Color.argb(235, 20, 45, 52)
                2 -> Color.argb(235, 4, 8, 18)
                3 -> Color.argb(222, 188, 222, 216)
                4 -> Color.argb(232, 38, 8, 18)
                else -> Color.argb(235, 8, 19, 28)
            }
            style = Paint.Style.FILL
            maskFilter = null
        }
        canvas.drawPath(ghostPath, paint)

        paint.apply {
            color = Color.argb(120, 230, 255, 255)
            style = Paint.Style.STROKE
            strokeWidth = max(2f, ghostWidth * 0.012f)
        }
        canvas.drawPath(ghostPath, paint)

        paint.apply {
            color = when (variantIndex) {
                1 -> Color.argb(70, 130, 230, 242)
                2 -> Color.argb(52, 210, 220, 255)
                3 -> Color.argb(80, 255, 255, 255)
                4 -> Color.argb(64, 255, 122, 122)
                else -> Color.argb(55, 164, 223, 235)
            }
            style = Paint.Style.STROKE
            strokeWidth = max(2f, ghostWidth * 0.015f)
        }
        // Seven strands at offsets of -3 to 3 times 8% of the width from the centre. They run from
        // 18% of the height to just above the hem, and the middle strand, with offset 0, is a
        // straight vertical line.
        repeat(7) { index ->
            val offset = (index - 3) * ghostWidth * 0.08f
            val strand = Path().apply {
                moveTo(ghostCenterX + offset, bodyTop + ghostHeight * 0.18f)
                cubicTo(
                    ghostCenterX + offset * 0.5f,
                    bodyTop + ghostHeight * 0.44f,
                    ghostCenterX + offset * 1.25f,
                    bodyTop + ghostHeight * 0.68f,
                    ghostCenterX + offset * 0.7f,
                    bodyBottom - ghostHeight * 0.04f
                )
            }
            canvas.drawPath(strand, paint)
        }

        // A black oval over the upper part covers 7–28% of the height and 46% of the width. Two
        // blurred coloured eyes with small white centres follow, at 18% of the height and 7.5% of
        // the width either side of centre.
        val eyeOval = RectF(
            ghostCenterX - ghostWidth * 0.23f,
            bodyTop + ghostHeight * 0.07f,
            ghostCenterX + ghostWidth * 0.23f,
            bodyTop + ghostHeight * 0.28f
        )
        paint.apply {
            color = Color.argb(245, 0, 0, 0)
            style = Paint.Style.FILL
            maskFilter = null
        }
        canvas.drawOval(eyeOval, paint)

        paint.apply {
            color = when (variantIndex) {
                1 -> Color.argb(210, 158, 240, 255)
                2 -> Color.argb(205, 205, 215, 255)
                3 -> Color.argb(220, 198, 255, 220)
                4 -> Color.argb(220, 255, 130, 130)
                else -> Color.argb(210, 188, 245, 255)
            }
            maskFilter = BlurMaskFilter(ghostWidth * 0.035f, BlurMaskFilter.Blur.NORMAL)
        }
        canvas.drawCircle(
            ghostCenterX - ghostWidth * 0.075f,
            bodyTop + ghostHeight * 0.18f,
            ghostWidth * 0.038f,
            paint
        )
        canvas.drawCircle(
            ghostCenterX + ghostWidth * 0.075f,
            bodyTop + ghostHeight * 0.18f,
            ghostWidth * 0.038f,
            paint
        )

        paint.apply {
            color = Color.argb(235, 255, 255, 255)
            maskFilter = null
        }
        canvas.drawCircle(
            ghostCenterX - ghostWidth * 0.075f,
            bodyTop + ghostHeight * 0.18f,
            ghostWidth * 0.018f,
            paint
        )
        canvas.drawCircle(
            ghostCenterX + ghostWidth * 0.075f,
            bodyTop + ghostHeight * 0.18f,
            ghostWidth * 0.018f,
            paint
        )

        // A glow centred on the figure's bottom, with its centre capped at 95% of the image
        // height.
        val auraPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        auraPaint.shader = RadialGradient(
            ghostCenterX,
            min(output.height * 0.95f, bodyBottom),
            output.width * 0.55f,
            Color.argb(95, 194, 231, 235),
            Color.argb(0, 194, 231, 235),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, output.width.toFloat(), output.height.toFloat(), auraPaint)
        auraPaint.shader = null

        resultBitmap = output
        // Rebuilt from resultVariant and captureTime, the same inputs sendGhostQuestion uses, and
        // the chat log is cleared so each result starts a new conversation.
        ghostProfile = createGhostProfile(resultVariant, captureTime)
        ghostChatMessages.removeAllViews()
        resultImage.setImageBitmap(output)
        cameraLayout.visibility = View.GONE
        processingLayout.visibility = View.GONE
        resultLayout.visibility = View.VISIBLE
        ghostChatLayout.visibility = View.GONE
    }

    /**
     * Truncates: for example, 12 dp at density 2.625 gives 31 px, not 32.
     */
    fun dpToPx(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * A rounded rectangle with a 1 dp stroke, used by the chips and the chat bubbles.
     */
    fun createRoundedBackground(
        fillColor: Int,
        strokeColor: Int,
        radiusDp: Int
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dpToPx(radiusDp).toFloat()
            setColor(fillColor)
            setStroke(dpToPx(1), strokeColor)
        }
    }

    /**
     * Below Android Q it needs write permission; if that is missing it asks and returns, and
     * onRequestPermissionsResult calls back here on grant. It saves the rendered result, not the
     * raw capture, and reports success or an IOException by toast.
     */
    fun saveCapturedImage() {
        if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                SAVE_PERMISSION_REQUEST
            )
            return
        }

        val bitmap = resultBitmap ?: run {
            Toast.makeText(this, R.string.ai_save_failed_message, Toast.LENGTH_SHORT).show()
            return
        }

        try {
            saveBitmap(bitmap)
            Toast.makeText(this, R.string.ai_saved_message, Toast.LENGTH_SHORT).show()
        } catch (_: IOException) {
            Toast.makeText(this, R.string.ai_save_failed_message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * From Android Q it inserts a MediaStore row marked pending and writes a JPEG at quality 94
     * through the resolver. Clearing the pending flag then makes the image visible to other apps.
     * Earlier versions write a file under the public Pictures folder and ask the media scanner to
     * index it. Every failure is raised as an IOException.
     */
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap) {
        val fileName = "AI_GHOST_${System.currentTimeMillis()}.jpg"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/Ghost Detector/AI Ghost Detector"
                )
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("Unable to create image")
            contentResolver.openOutputStream(uri)?.use { output ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 94, output)) {
                    throw IOException("Unable to encode image")
                }
            } ?: throw IOException("Unable to open image")
            // Reuses the same values object, keeping only IS_PENDING = 0 for the update.
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            contentResolver.update(uri, values, null, null)
        } else {
            val directory = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Ghost Detector/AI Ghost Detector"
            )
            // A false from mkdirs is treated as an error only when the folder still does not
            // exist.
            if (!directory.exists() && !directory.mkdirs()) {
                throw IOException("Unable to create image directory")
            }
            val file = File(directory, fileName)
            FileOutputStream(file).use { output ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 94, output)) {
                    throw IOException("Unable to encode image")
                }
            }
            MediaScannerConnection.scanFile(
                this,
                arrayOf(file.absolutePath),
                arrayOf("image/jpeg"),
                null
            )
        }
    }
}

/**
 * File-private preference file and key for the style rotation. AI_RESULT_VARIANT_COUNT of 5
 * matches styles 0–4 handled by the when blocks, with style 0 taking the else branch.
 */
private const val AI_PREFS_NAME = "ai_ghost_detector_prefs"
private const val AI_NEXT_RESULT_VARIANT_KEY = "next_result_variant"
private const val AI_RESULT_VARIANT_COUNT = 5
