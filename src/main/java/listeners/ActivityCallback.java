/*
 * One instance serves both paths, so it holds only the activity. Neither path shows anything to
 * the user or retries, and only the successful review result changes state.
 */
package listeners;

import android.app.Activity;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belritec.apps.flashlight.ui.activity.MainActivity;

import review.ReviewInfoData;
import tasks.CompletionListener;
import tasks.PendingResult;

/**
 * MainActivity's Play callbacks: the result of the flexible update flow, and the finished review
 * request, whose ReviewInfoData is kept as the activity's appState.
 */
public final class ActivityCallback implements ActivityResultCallback<ActivityResult>, CompletionListener {
    private static final String TAG = "MainActivity";
    private final MainActivity activity;

    public ActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    /** The update then downloads on its own; any other result means the user declined or it failed. */
    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Log.i(TAG, "Update flow accepted");
        } else {
            // resultCodeToString gives a readable name such as RESULT_CANCELED.
            Log.w(TAG, "Update flow ended: " + ActivityResult.resultCodeToString(result.getResultCode()));
        }
    }

    @Override
    public void onComplete(PendingResult task) {
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, and the cast assumes a successful task
            // carries ReviewInfoData.
            activity.setAppState((ReviewInfoData) task.getResult());
        } else {
            // The exception is passed to Log so its stack trace is logged too.
            Log.w(TAG, "Review request failed", task.getException());
        }
    }
}
