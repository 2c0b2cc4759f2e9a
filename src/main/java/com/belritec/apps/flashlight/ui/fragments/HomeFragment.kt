/*
 * Drives a flashlight home screen: it switches the camera torch, runs SOS blink patterns, sets
 * window brightness for a screen light and toggles the torch when the phone is shaken.
 * onViewCreated builds the binding, loads settings from the "SETTING_DATA" store and the default
 * preferences, and wires click and slider listeners to helper objects built with this fragment.
 * onStart then binds CallService. Until onServiceConnected stores the service in callService,
 * setTorch reaches neither the camera nor the notification and only records torchOn. State that
 * must survive a new fragment instance sits in the companion object.
 */
package com.belritec.apps.flashlight.ui.fragments

import android.Manifest
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings

import com.belritec.apps.flashlight.R
import com.belritec.apps.flashlight.service.CallService
import com.belritec.apps.flashlight.util.FlashLightApp
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import flashlight.actions.ActivityClickListener
import binder.CallBinder as CallServiceBinder
import flashlight.callservice.FlashErrorNotice
import util.Helpers as MainThread
import util.ShakeConfig as ShakeSettings
import databinding.HomeBinding
import widget.SosDialogBinding
import flashlight.home.blinkFlash
import flashlight.home.DialogClickListener
import flashlight.home.frequencyBlink
import flashlight.home.HomeClickListener
import flashlight.home.HomeFragmentHolder
import flashlight.home.HomeToastAction
import flashlight.home.PermissionResultCallback
import flashlight.home.SliderLabelFormatter
import flashlight.home.TaggedClickListener
import callback.FragmentHolder as FlashLightStateListener

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** PermissionResultCallback (a raw Java callback) as the permission contracts' result type. */
private typealias PermissionsCallback = ActivityResultCallback<Map<String, Boolean>>

/**
 * Acts as the accelerometer listener for shake-to-light and as the connection that receives the
 * CallService binder. In onServiceConnected it hands itself to CallService through the service's
 * fragment property.
 */
class HomeFragment : Fragment(), SensorEventListener, ServiceConnection, FlashLightStateListener {

    // Assigned in onViewCreated from views looked up there; reading it before then throws
    // UninitializedPropertyAccessException.
    lateinit var binding: HomeBinding

    // Reset to true in onViewCreated whenever no screen SOS is being restored.
    @JvmField
    var torchEnabled: Boolean = true
    // True from the moment startSosSignal or startSosAlert launches a blink coroutine;
    // onTorchButtonClick clears it and cancels sosJob.
    var sosSignalActive = false
    @JvmField
    var hapticFeedback: Boolean = true
    @JvmField
    var soundFeedback: Boolean = false
    @JvmField
    var bigFlashAsSwitch: Boolean = false
    // onSensorChanged toggles the torch only while this is true.
    var shakeToLight: Boolean = false
    var sosSignalOn = false
    // Wall-clock milliseconds of the last shake that toggled the torch. It only changes on a
    // toggle, so readings within 1000 ms after it are ignored.
    private var lastShakeTime: Long = 0L
    @JvmField
    var torchOn = false
    @JvmField
    var sosJob: Job? = null
    var showNotification: Boolean = true
    // Set in onServiceConnected only while FlashLightApp.flashExist is true; setTorch skips all
    // camera and notification work while it is null.
    var callService: CallService? = null
    // Set once bindService is called, so onDestroy calls unbindService only for a bind that was
    // requested.
    private var serviceBound = false

    // The three launchers are registered as field initializers because registerForActivityResult
    // must run before the fragment is created. Each gets a PermissionResultCallback built with
    // this fragment and a different integer.
    val smsPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback(this, 0) as PermissionsCallback)

    // Opened in onViewCreated; startSosAlert reads the SOS number from it.
    lateinit var settingPreference: SharedPreferences

    @JvmField
    val callPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this, 1) as ActivityResultCallback<Boolean>)
    @JvmField
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback(this, 2) as PermissionsCallback)

    // Companion fields outlive a single fragment instance, so onViewCreated can restore screen-SOS
    // mode from sosActive, sliderValue and backgroundColor.
    companion object {

        // Written only through setScreenBrightness's onOff argument; onViewCreated checks it to
        // decide whether to restore screen-SOS mode.
        @JvmField
        var sosActive = false
        @JvmField
        var sliderValue: Float = 0.0f
        @JvmField
        var backgroundColor: Int = Color.WHITE
        @JvmField
        var flashOnStart: Boolean = false
        // Loaded in onViewCreated from "SETTING_DATA"; null when no number is stored.
        @JvmField
        var sosNumber: String? = null
        // Turns the torch on first, shows the play button's off image, then launches
        // frequencyBlink with count, the shared state box and the fragment.
        fun startSosSignal(fragment: HomeFragment, count: Int) {
            fragment.sosSignalActive = true
            fragment.sosSignalOn = false
            // A mutable box rather than a local Boolean, so the coroutine and this method share
            // one state value.
            val lSavedState = Ref.BooleanRef()
            lSavedState.element = true
            fragment.binding.btnPlay.setImageResource(R.drawable.ic_btn_flashoff)
            fragment.setTorch(lSavedState.element)
            // The Job is kept so onTorchButtonClick can cancel the blink.
            fragment.sosJob = fragment.lifecycleScope.launch(
                block = { frequencyBlink(count, lSavedState, fragment) }
            )
        }
    }

    // Hides the action bar while this screen is shown; onDestroyView shows it again.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.hide()
        return inflater.inflate(R.layout.home_fragment, container, false)
    }
    override fun onDestroyView() {
        (activity as AppCompatActivity).supportActionBar?.show()
        // The accelerometer listener registered in onViewCreated goes with the view.
        (requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(this)
        super.onDestroyView()
    }
    // onViewCreated runs before onStart, so FlashLightApp.flashExist has already been loaded from
    // "flash_exist". When the flag is false, no bind is made.
    override fun onStart() {
        super.onStart()
        if (FlashLightApp.flashExist) {
                val lIntent = Intent(requireContext(), CallService::class.java)
                // BIND_AUTO_CREATE creates CallService if it is not running. The binder arrives
                // later, asynchronously, in onServiceConnected.
                FlashLightApp.appContext.bindService(lIntent, this, Context.BIND_AUTO_CREATE)
                serviceBound = true
        }

     }

    override fun onDestroy() {
        // One unbind releases every bind made in onStart, so no connection outlives the fragment.
        if (serviceBound) FlashLightApp.appContext.unbindService(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every view of the layout is required; a missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnPlay = requireChild<ImageView>(R.id.btnPlay)
        val ivTorch = requireChild<ImageView>(R.id.ivTorch)
        // ivScreenLight is not passed to HomeBinding; this lookup only enforces that the layout
        // contains it.
        requireChild<ImageView>(R.id.ivScreenLight)
        val ivFlashlightSos = requireChild<ImageView>(R.id.ivFlashlightSos)
        val sbBrightness = requireChild<Slider>(R.id.sb_brightness)
        val cvScreenLight = requireChild<MaterialCardView>(R.id.cvScreenLight)
        val cvFlashLight = requireChild<MaterialCardView>(R.id.cvFlashlight)
        val cvSOS = requireChild<MaterialCardView>(R.id.cvSOS)
        val cvBrightness = requireChild<MaterialCardView>(R.id.cvBrightness)
        val cvSignal = requireChild<MaterialCardView>(R.id.cvSignal)
        val screenforgroundLL = requireChild<ImageView>(R.id.screenforgroundLL)
        val torchBtn = requireChild<ImageView>(R.id.torchBtn)
        val tvScreenText = requireChild<TextView>(R.id.tv_screen_text)
        // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
        // thrown here.
        binding = HomeBinding(
            view as ConstraintLayout,
            btnPlay,
            ivTorch,
            ivFlashlightSos,
            sbBrightness,
            cvScreenLight,
            cvFlashLight,
            cvSOS,
            cvBrightness,
            cvSignal,
            screenforgroundLL,
            torchBtn,
            tvScreenText
        )

        // POST_NOTIFICATIONS exists only from API 33. Below that version no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val lPermission = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            val permissionsToRequest = lPermission.filter {
                ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
            }
            // The else below belongs to the inner if, so nothing happens when the permission is
            // already granted. If it is missing, a Snackbar appears when the system asks for a
            // rationale; otherwise the request is launched directly.
            if (permissionsToRequest.isNotEmpty())
                if (lPermission.any { shouldShowRequestPermissionRationale(it) }) {
                    lPermission.first { shouldShowRequestPermissionRationale(it) }
                    val lActivity = requireActivity()
                    val lRootView = requireView()
                    Snackbar.make(
                        lRootView.context,
                        lRootView,
                        lRootView.context.getString(R.string.please_allow_notification_permission),
                        Snackbar.LENGTH_LONG
                    )
                        .setAction(R.string.continues, ActivityClickListener(0, lActivity))
                        .show()
                } else {
                    notificationPermissionLauncher.launch(lPermission)
                }
        }

        settingPreference = requireActivity().getSharedPreferences("SETTING_DATA", MODE_PRIVATE)
        // "flash_exist" defaults to true, so on a first launch the service is bound and setTorch
        // can probe the hardware, which then stores the real answer.
        FlashLightApp.flashExist = settingPreference.getBoolean("flash_exist",true)

        // The dialog shows on every view creation until "first_time" is stored as true; nothing in
        // this class writes that key.
        if (!settingPreference.getBoolean("first_time", false)) {
            val lFirstTimePreference =
                requireContext().getSharedPreferences("SETTING_DATA", MODE_PRIVATE)
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.notify))
                .setMessage(getString(R.string.alert))
                .setPositiveButton(getString(2131886271), DialogClickListener(this, lFirstTimePreference, 1))
                .show()
        }

        val lImageAnimation: Animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.alpha_in_animation_100)
        // The same Animation instance is attached to all three views.
        binding.btnPlay.setAnimation(lImageAnimation)
        binding.ivFlashlightSos.setAnimation(lImageAnimation)
        binding.torchBtn.setAnimation(lImageAnimation)

        val lSensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // With no accelerometer nothing is registered, and shake-to-light never fires.
        // onDestroyView unregisters the listener.
        lSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { lAccelometer ->
            lSensorManager.registerListener(this, lAccelometer, SensorManager.SENSOR_DELAY_NORMAL)
        }
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Sensitivity is stored as an int ten times the threshold: a stored 25 gives 2.5 m/s²
        // above gravity. When the key is absent, the current value goes through the same scaling
        // and comes back unchanged.
        ShakeSettings.sensitivity = (sharedPref.getInt("shake_sensitivity", (ShakeSettings.sensitivity * 10F).toInt())) / 10F // Load the sensitivity level
        showNotification = sharedPref.getBoolean("show_notification", true) // Load the value, default is true
        hapticFeedback = sharedPref.getBoolean("haptic_feedback", true) // Load the value, default is true
        soundFeedback = sharedPref.getBoolean("sound_feedback", false) // Load the value, default is false
        flashOnStart = sharedPref.getBoolean("flash_on_start", false) // Load the value, default is false
        bigFlashAsSwitch = sharedPref.getBoolean("big_flash_as_switch", false) // Load the value, default is false
        shakeToLight = sharedPref.getBoolean("shake_to_light", false) // Load the value, default is false
        sharedPref.getBoolean("call_notification", true)
        sosNumber = requireContext().getSharedPreferences("SETTING_DATA", MODE_PRIVATE)
            .getString("sos_number", null)

        // callService is set only by onServiceConnected, which follows onStart. On the first view
        // creation both branches do nothing; they act when the view is recreated while the service
        // is still connected.
        if (!showNotification) {
           callService?.let {
                // Uses the Boolean overload below API 30 and the flag overload from then on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    it.stopForeground(true)
                } else {
                    it.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                }
                it.stopSelf()
            }
        } else {
            callService?.let {
                val intent = Intent(requireContext(), CallService::class.java)
                // From API 26 the service is started with startForegroundService instead of
                // startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    requireActivity().startForegroundService(intent)
                } else {
                    requireActivity().startService(intent)
                }
                it.updateNotification(torchOn)
            }

        }


        // Restores screen-SOS mode. Example: a sliderValue of 55 shows 55 / 10 = 5 in the text
        // (integer division) and sets window brightness to 0.55.
        if (sosActive) {
            binding.tv_screen_text.text = getString(R.string.sos_en_cours).format(sliderValue.toInt() / 10)
            binding.sbBrightness.value = sliderValue
            // Passes true so sosActive stays set for the next recreation.
            setScreenBrightness(sliderValue / 100, true)
            binding.ivTorch.setImageResource(2131230869)
            binding.root.setBackgroundColor(backgroundColor)
            binding.cvFlashLight.visibility = View.GONE
            binding.screenforgroundLL.setColorFilter(backgroundColor)
            binding.cvBrightness.visibility = View.VISIBLE
            binding.torchBtn.visibility = View.INVISIBLE
            binding.torchBtn.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
        } else {
            // Without screen SOS, the text shows 0 and the slider returns to 0.
            binding.tv_screen_text.text = getString(R.string.ready).format(0)
            binding.sbBrightness.value = 0.0f
            sosActive = false
            torchEnabled = true
        }

        val lCvSosAnim: Animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.alpha_in_animation_100)
        // Each view gets a listener object built with this fragment and an integer. The slider
        // gets a change listener and a label formatter.
        binding.cvSOS.setOnClickListener(TaggedClickListener(this, 0, lCvSosAnim))
        binding.screenforgroundLL.setOnClickListener(HomeClickListener(this, 3))
        binding.ivFlashlightSos.setOnClickListener(HomeClickListener(this, 4))
        binding.torchBtn.setOnClickListener(HomeClickListener(this, 0))
        binding.cvSignal.setOnClickListener(HomeClickListener(this, 1))
        binding.cvScreenLight.setOnClickListener(HomeClickListener(this, 2))
        binding.sbBrightness.addOnChangeListener(HomeFragmentHolder(this))
        binding.sbBrightness.setLabelFormatter(SliderLabelFormatter(0))

    }


    // Reads the number from "SETTING_DATA". When it is missing or empty, a HomeToastAction is
    // posted instead. Otherwise the torch is turned on, blinkFlash is launched, and when the
    // default preference "sos_call" is true, ACTION_CALL dials it.
    fun startSosAlert() {
        val lSos = settingPreference.getString("sos_number", null)
        if (lSos.isNullOrEmpty()) {
            // If the fragment is detached, context is null and nothing is posted.
            context?.let {
                MainThread.post(
                    HomeToastAction(
                        it,
                        this,
                        1
                    )
                )
            }
        } else {
            binding.ivFlashlightSos.setImageResource(2131230887)
            sosSignalActive = true
            sosSignalOn = false
            val lSavedState = Ref.BooleanRef()
            lSavedState.element = true
            binding.btnPlay.setImageResource(R.drawable.ic_btn_flashoff)
            setTorch(lSavedState.element)
            sosJob = lifecycleScope.launch(block = { blinkFlash(lSavedState, this@HomeFragment) })
            val lSharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val sOSCall = lSharedPref.getBoolean("sos_call", false)
            if (sOSCall) {
                // ACTION_CALL needs the CALL_PHONE permission to be granted; startActivity throws
                // SecurityException without it.
                val lIntentPhoneCall = Intent(Intent.ACTION_CALL)
                lIntentPhoneCall.data = Uri.parse("tel:$lSos")
                startActivity(lIntentPhoneCall)
            }

        }
    }

    // The attributes are assigned back to the window because editing the returned LayoutParams
    // alone does not apply them. Brightness 0 to 1 sets the level, and a negative value uses the
    // user's setting.
    fun setScreenBrightness(brightness: Float, onOff: Boolean) {
        val lLayout = requireActivity().window.attributes
        sosActive = onOff
        lLayout.screenBrightness = brightness
        requireActivity().window.attributes = lLayout
    }


    // Both text fields must exist in sos_dialog or a NullPointerException names the missing one.
    // Only et_sos_number goes into SosDialogBinding, for the positive button's listener.
    fun showSosNumberDialog() {
        val lBuilder = MaterialAlertDialogBuilder(requireContext())
        val lDialogView = layoutInflater.inflate(R.layout.sos_dialog, null)
        if (ViewBindings.findChildViewById<TextInputLayout>(lDialogView, R.id.til_sos_number) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + lDialogView.resources.getResourceName(R.id.til_sos_number)
            )
        }
        val lSettingSos = ViewBindings.findChildViewById<TextInputEditText>(lDialogView, R.id.et_sos_number)
            ?: throw NullPointerException(
                "Missing required view with ID: " + lDialogView.resources.getResourceName(R.id.et_sos_number)
            )
        // The cast requires the dialog root to be a LinearLayout.
        val lAlertDialogBinding = SosDialogBinding(lDialogView as LinearLayout, lSettingSos)
        lBuilder.setView(lDialogView)
        lBuilder.setTitle(getString(R.string.enter_sos_number))
            .setPositiveButton(
                getString(R.string.ok),
                DialogClickListener(this, lAlertDialogBinding, 0)
            )
            .setNegativeButton(getString(R.string.cancel), null).show()
    }

    /**
     * Toggles the torch with the configured sound and haptic feedback and stops a running SOS signal.
     */
    fun onTorchButtonClick() {
        if (soundFeedback) {
            // Each click creates a new player that releases itself when the sound finishes.
            MediaPlayer.create(requireContext(), R.raw.camera_click).apply { setOnCompletionListener(MediaPlayer::release) }.start()
        }
        if (hapticFeedback) {
            val lClickView = binding.btnPlay
            // Haptics run only on API 33 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                lClickView.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
            }
        }
        if (!torchOn) {
            setTorch(true)
        } else {
            setTorch(false)
        }


        // A click during SOS cancels the blink job and forces the torch off, so whatever the
        // toggle above did, the torch ends up off.
        if (sosSignalActive) {
            if (sosSignalOn) {
                sosSignalOn = false
            } else {
                sosSignalOn = true
                binding.btnPlay.setImageResource(R.drawable.ic_btn_flashon)
            }
            sosSignalActive = false
            sosJob?.cancel()
            setTorch(false)
            binding.btnPlay.setImageResource(R.drawable.ic_btn_flashon)
        }
    }


    /**
     * It sets the torch on or off
     *
     * @param enabled Boolean - This is the state of the torch.
     */
    fun setTorch(enabled: Boolean){
        // The notification is updated only when a flash is recorded, notifications are enabled and
        // a service is bound.
        if (FlashLightApp.flashExist) {
            if (showNotification) {
                callService?.let {
                    it.updateNotification(enabled)
                }
            }
        }
        // All hardware access goes through the bound service's baseContext. With no service, only
        // torchOn changes.
        callService?.let { service ->
            val lTorchButton = binding.torchBtn
            val lPlayButton = binding.btnPlay

            if (service.baseContext.packageManager
                    .hasSystemFeature("android.hardware.camera.flash")
            ) {
                val lFlashManager =
                    service.baseContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                FlashLightApp.flashExist = true

                try {
                    // Every camera whose FLASH_INFO_AVAILABLE is true gets the same torch mode.
                    // For example, with a back camera that has a flash and a front camera without
                    // one, only the back camera is switched.
                    if (lFlashManager.cameraIdList.isNotEmpty()) {
                        for ((index, _) in lFlashManager.cameraIdList.withIndex()) {
                            if (lFlashManager.getCameraCharacteristics(
                                    lFlashManager.cameraIdList[index]
                                )[CameraCharacteristics.FLASH_INFO_AVAILABLE] == true
                            ) {
                                lFlashManager.setTorchMode(
                                    lFlashManager.cameraIdList[index],
                                    enabled
                                )
                            }
                        }
                        // The icons change only when at least one camera ID exists, even if no
                        // camera reported a flash.
                        if (enabled) {
                            lTorchButton.setImageResource(R.drawable.ic_btn_on)
                            lPlayButton.setImageResource(R.drawable.ic_btn_flashoff)
                        } else {
                            lTorchButton.setImageResource(R.drawable.ic_btn_off)
                            lPlayButton.setImageResource(R.drawable.ic_btn_flashon)
                        }
                    }
                } catch (e: CameraAccessException) {
                    MainThread.post(
                        FlashErrorNotice(
                            service,
                            service,
                            1
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    MainThread.post(
                        FlashErrorNotice(
                            service,
                            service,
                            2
                        )
                    )
                }
            } else {
                // Without the flash feature, the flag is cleared. After it is persisted below, the
                // next onViewCreated loads false, and onStart stops binding the service.
                FlashLightApp.flashExist = false
                service.baseContext?.let {
                    MainThread.post(
                        FlashErrorNotice(
                            it,
                            service,
                            0
                        )
                    )
                }
            }
            // Persists the probe result under "flash_exist"; onViewCreated reads it back.
            service.baseContext.getSharedPreferences("SETTING_DATA", MODE_PRIVATE)
                .edit { putBoolean("flash_exist", FlashLightApp.flashExist) }
        }
        // Recorded after any hardware attempt, including one that failed.
        torchOn = enabled
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
           if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val currentTime = System.currentTimeMillis()
                // Readings within 1000 ms of the last toggle are ignored, so one shake toggles the
                // torch once.
                if ((currentTime - lastShakeTime) > 1000) {
                    val ax = event.values[0]
                    val ay = event.values[1]
                    val az = event.values[2]

                    // Calculate the magnitude of the acceleration vector
                    val acceleration = Math.sqrt((ax * ax + ay * ay + az * az).toDouble()).toFloat()
                    // Calculate the difference from Earth's gravity
                    val accelerationWithoutGravity = acceleration - SensorManager.GRAVITY_EARTH
                    // At rest the magnitude is about 9.81, so the difference is near 0. A reading
                    // of (12, 5, 3) gives sqrt(178) ≈ 13.34 and a difference of about 3.53, which
                    // toggles the torch at sensitivity 2.5.
                    if (shakeToLight) {
                        if (accelerationWithoutGravity > ShakeSettings.sensitivity) { // Use the sensitivity level to set the threshold for shake detection
                            lastShakeTime = currentTime
                            if (torchOn) {
                                setTorch(false)
                            } else {
                                setTorch(true)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
        // The cast throws ClassCastException if the binder is not a CallServiceBinder.
        val lCallServiceBinder = iBinder as CallServiceBinder
        if (FlashLightApp.flashExist) {
            // Starting the service as well as binding it keeps the service running after
            // unbindService in onDestroy.
            if (showNotification) {
                val lIntent = Intent(requireContext(), CallService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    requireContext().startForegroundService(lIntent)
                } else {
                    requireContext().startService(lIntent)
                }
            }
            // Get the Binder implementation from the service
            callService = lCallServiceBinder.service // Assign the CallService instance
            callService?.fragment = this // Set the current fragment reference in CallService
            // The torch turns on at start only once a service is connected, because setTorch needs
            // it.
            if (flashOnStart) {
                setTorch(true)
            }
        }
    }

    // callService is cleared only while FlashLightApp.flashExist is true.
    override fun onServiceDisconnected(name: ComponentName) {
        if (FlashLightApp.flashExist) {
                callService = null
        }
    }
}
