/*
 * Hosts the navigation graph and, during onCreate, starts two asynchronous Play requests: an
 * in-app review flow and an app-update info lookup. Each request yields a PendingResult, either
 * already failed when its service connection is null or completed later on that connection's
 * handler thread. Listeners are attached with an enqueue followed by flushListeners on
 * DefaultExecutors.DEFAULT. The navigation controller is also tied to the action bar through a
 * destination listener, and an install-state listener and a back callback are registered.
 * onDestroy drops the update manager, review state and binding, and resets the home screen's
 * static SOS flag.
 */
package com.belritec.apps.flashlight.ui.activity

import adapters.SuccessListenerAdapter
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import callbacks.BackNavigationCallback
import androidx.fragment.app.FragmentContainerView
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.navigation.fragment.NavHostFragment
import callbacks.IndexedCallback
import com.belritec.apps.flashlight.R
import com.belritec.apps.flashlight.ui.fragments.HomeFragment
import com.google.android.gms.common.api.Status
import common.CommonUtils
import common.PlatformUtils
import androidx.appcompat.app.AppCompatActivity
import core.ViewRootBinding
import errors.StatusException
import listeners.ActivityCallback
import listeners.InstallStateListener
import androidx.navigation.NavController
import navigationui.ActionBarDestinationListener
import review.ReviewClient
import review.ReviewInfoData
import review.ReviewRequest
import reviewcodes.ReviewErrorCodes
import support.MultiHolder
import tasks.DefaultExecutors
import tasks.ListenerEntry
import tasks.PendingResult
import tasks.ResultSource
import update.UpdateManager
import update.UpdateRequest
import update.UpdateService
import androidx.viewbinding.ViewBindings
import java.util.HashSet
import java.util.Locale

class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; calling onSupportNavigateUp before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    var appUpdateManager: UpdateManager? = null
    var appState: ReviewInfoData? = null
    var reviewManager: MultiHolder? = null
    var binding: ViewRootBinding? = null

    /**
     * Registered in a field initializer, which meets the AndroidX rule that result launchers are
     * created before the activity reaches STARTED.
     */
    val updateResultLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(StartIntentSenderForResult(), ActivityCallback(this))
    /**
     * A separate ActivityCallback instance from the one given to the launcher and from the review
     * listener created in onCreate.
     */
    val activityCallback: ActivityCallback = ActivityCallback(this)
    val installStateListener: InstallStateListener = InstallStateListener(this)

    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false, so the root view is returned unattached.
        val view = layoutInflater.inflate(2131492892, null, false)
        // Checks for the nav host view up front, so a layout without it fails here with the
        // resource name instead of later at the NavHostFragment cast.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment) == null) {
            val message = "Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment)
            throw NullPointerException(message)
        }
        // Throws ClassCastException if the layout root is not a LinearLayout.
        val layout = view as LinearLayout
        binding = ViewRootBinding(layout)
        setContentView(layout)

        // Yêu cầu luồng đánh giá trong ứng dụng
        val appContext: Context? = applicationContext
        // Falls back to the activity itself if applicationContext is null.
        val context: Context = appContext ?: this
        reviewManager = MultiHolder(ReviewClient(context))
        val appContext1: Context? = applicationContext
        val context1: Context = appContext1 ?: this
        val newReviewManager = MultiHolder(ReviewClient(context1))
        // Replaces the holder assigned three lines earlier; only this second client goes on to
        // request the review.
        reviewManager = newReviewManager
        val reviewClient = newReviewManager.value as ReviewClient
        val reviewLogger = ReviewClient.LOGGER
        reviewLogger.e("requestInAppReview (%s)", reviewClient.packageName)
        val reviewFlow: PendingResult
        if (reviewClient.connector == null) {
            val noArgs = arrayOfNulls<Any>(0)
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", reviewLogger.format("Play Store app is either not installed or not the official version", noArgs))
            }
            val locale = Locale.getDefault()
            val errorCode: Int = -1
            val messages = ReviewErrorCodes.MESSAGES
            val key: Int = -1
            // Error code and lookup key are both -1. If MESSAGES has no entry for -1, the text
            // after the colon is empty, giving "Review Error(-1): ".
            val message = String.format(
                locale, "Review Error(%d): %s", errorCode,
                if (!messages.containsKey(key)) ""
                else (messages[key] as String) +
                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                    (ReviewErrorCodes.NAMES[key] as String) + ")"
            )
            val status = Status(-1, message)
            // The failed task goes to the same listener queued below as a successful flow would.
            reviewFlow = CommonUtils.forException(StatusException(status))
        } else {
            val source = ResultSource()
            val connector = reviewClient.connector
            val request = ReviewRequest(reviewClient, source, source, 0)
            // Adds the source to the connector's pending set and queues a listener on its task
            // while holding connector.lock.
            synchronized(connector.lock) {
                connector.pendingSources.add(source)
                val pending = source.task
                val removeOnComplete = MultiHolder(connector, 21, source)
                val pendingExecutor = DefaultExecutors.DEFAULT
                val pendingEntry = ListenerEntry(pendingExecutor, removeOnComplete)
                pending.listeners.enqueue(pendingEntry)
                pending.flushListeners()
            }
            synchronized(connector.lock) {
                // getAndIncrement returns the previous count, so only the second and later
                // requests log "Already connected". The count rises either way.
                if (connector.connectionCount.getAndIncrement() > 0) {
                    val connectorLogger = connector.logger
                    val noArgs = arrayOfNulls<Any>(0)
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", connectorLogger.format("Already connected to the service.", noArgs))
                    }
                }
            }
            val bind = ReviewRequest(connector, source, request, 1)
            // The request runs on the connector's handler, and the task is returned at once, still
            // incomplete.
            connector.handler().post(bind)
            reviewFlow = source.task
        }
        val reviewListener = ActivityCallback(this)
        val executor = DefaultExecutors.DEFAULT
        val reviewEntry = ListenerEntry(executor, reviewListener)
        reviewFlow.listeners.enqueue(reviewEntry)
        reviewFlow.flushListeners()

        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Throws ClassCastException if the container holds something other than a NavHostFragment.
        navController = (fragment as NavHostFragment).navController
        val graph = navController.graph
        val topLevelDestinations = HashSet<Int>()
        // The set holds just the graph's start destination id.
        topLevelDestinations.add(CommonUtils.findStartDestination(graph).id)
        val appBarConfiguration = MultiHolder(topLevelDestinations, 10)
        val destinationListener = ActionBarDestinationListener(this, appBarConfiguration)
        navController.addOnDestinationChangedListener(destinationListener)
        val backQueue = navController.currentBackStack.value
        if (!backQueue.isEmpty()) {
            val entry = backQueue.last()
            // Calls the listener by hand with the top back-stack entry, the current destination.
            destinationListener.onDestinationChanged(navController, entry.destination, entry.arguments)
        }

        // Kiểm tra thông tin cập nhật ứng dụng
        appUpdateManager = PlatformUtils.createUpdateManager(this)
        // Non-null here because it was assigned on the line before.
        val updateManager = appUpdateManager!!
        val appPackageName = updateManager.context.packageName
        val updateService = updateManager.service
        val connection = updateService.connection
        val updateInfo: PendingResult
        if (connection == null) {
            val errorArgs = arrayOf<Any>(-9)
            val updateLogger = UpdateService.LOGGER
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", updateLogger.format("onError(%d)", errorArgs))
            }
            // The same -9 code is used for the log message and the exception.
            updateInfo = CommonUtils.forException(StatusException(-9))
        } else {
            val requestArgs = arrayOf<Any>(appPackageName)
            UpdateService.LOGGER.e("requestUpdateInfo(%s)", *requestArgs)
            val source = ResultSource()
            val request = UpdateRequest(updateService, source, appPackageName, source)
            val post = UpdateRequest(connection, source, source, request, 2)
            // Posted to the update connection's handler; the task completes later on that thread.
            connection.handler().post(post)
            updateInfo = source.task
        }
        val updateInfoHandler = IndexedCallback(3, this)
        val successAdapter = SuccessListenerAdapter(updateInfoHandler)
        // Reuses the review listener's executor.
        val updateEntry = ListenerEntry(executor, successAdapter)
        updateInfo.listeners.enqueue(updateEntry)
        updateInfo.flushListeners()
        appUpdateManager?.registerListener(installStateListener)
        // Registered with this activity as the LifecycleOwner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackNavigationCallback(this))
    }

    override fun onDestroy() {
        appState = null
        appUpdateManager = null
        binding = null
        // A static flag on HomeFragment, reset here so its value does not outlive this activity.
        HomeFragment.sosActive = false
        super.onDestroy()
    }

    companion object {
        @JvmField
        val REQUEST_CODE: Int = 0
    }
}
