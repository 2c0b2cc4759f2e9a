/*
 * Handles the positive button of two home-screen dialogs, chosen by caseId. Id 0 validates the
 * number typed into the SOS dialog and stores it with the shake sensitivity in the settings
 * preferences. When the number differs from the saved one, it also requests phone permissions and
 * lights the SOS icon. Any other id requests the same permissions and sets the first_time flag in
 * preferences. The binding field holds an SosDialogBinding for id 0 and a SharedPreferences
 * otherwise, so each id must be paired with the right object or the cast throws.
 */
package flashlight.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Editable;

import com.belritec.apps.flashlight.R;
import com.belritec.apps.flashlight.ui.fragments.HomeFragment;
import com.google.android.material.textfield.TextInputEditText;

import checks.NullChecks;
import androidx.core.content.ContextCompat;
import databinding.HomeBinding;
import util.Helpers;
import util.ShakeConfig;
import widget.SosDialogBinding;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 means the SOS number dialog. Every other value takes the first_time branch.
     */
    public final int caseId;
    /**
     * Typed as Object because its class depends on caseId.
     */
    public final Object binding;
    public final HomeFragment fragment;

    public DialogClickListener(HomeFragment fragment, Object binding, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        switch (this.caseId) {
            case 0: {
                HomeFragment this$0 = fragment;
                NullChecks.checkParameter("this$0", this$0);
                SosDialogBinding sosAlertBinding = (SosDialogBinding) this.binding;
                NullChecks.checkParameter("$sosBinding", sosAlertBinding);
                SharedPreferences sharedPreferences = this$0.settingPreference;
                if (sharedPreferences == null) {
                    NullChecks.throwUninitialized("settingPreference");
                    throw null;
                }
                // The stored number is reloaded into the static field before comparing. An entry
                // equal to the saved one is then treated as unchanged.
                HomeFragment.sosNumber = sharedPreferences.getString("sos_number", null);
                TextInputEditText sosNumberInput = (TextInputEditText) sosAlertBinding.numberInput;
                Editable editableText = sosNumberInput.getText();
                // Input is accepted only when it is non-empty and exactly 10 characters long. Only
                // the length is checked, so a 9-character entry goes to the else branch and its
                // toast.
                if (editableText != null && editableText.length() != 0 && String.valueOf(sosNumberInput.getText()).length() == 10) {
                    // areEqual also handles a null stored number, so a first-ever entry always
                    // counts as new.
                    if (!NullChecks.areEqual(HomeFragment.sosNumber, String.valueOf(sosNumberInput.getText()))) {
                        Context context = this$0.getContext();
                        if (context != null) {
                            Helpers.post(new HomeToastAction(context, this$0, 3));
                        }
                        String[] permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"};
                        // The request is launched if either permission is missing. The number is
                        // saved whatever the user answers.
                        if (ContextCompat.checkSelfPermission(this$0.requireContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this$0.requireContext(), permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                            this$0.notificationPermissionLauncher.launch(permissions);
                        }
                        HomeBinding homeBinding = this$0.binding;
                        if (homeBinding == null) {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                        homeBinding.ivFlashlightSos.setImageResource(R.drawable.ic_sos_active);
                        // The static field takes the new entry only after the icon is switched.
                        HomeFragment.sosNumber = String.valueOf(sosNumberInput.getText());
                    }
                    SharedPreferences sharedPreferences2 = this$0.settingPreference;
                    if (sharedPreferences2 == null) {
                        NullChecks.throwUninitialized("settingPreference");
                        throw null;
                    }
                    SharedPreferences.Editor edit = sharedPreferences2.edit();
                    // The number is written even when unchanged, together with the current shake
                    // sensitivity. apply stores the values asynchronously.
                    edit.putString("sos_number", HomeFragment.sosNumber);
                    edit.putFloat("shake_sensitivity", ShakeConfig.sensitivity);
                    edit.apply();
                    dialogInterface.dismiss();
                } else {
                    // Invalid input shows toast 4, and dismiss is not called here.
                    Context context = this$0.getContext();
                    if (context != null) {
                        Helpers.post(new HomeToastAction(context, this$0, 4));
                    }
                }
                return;
            }
            default: {
                HomeFragment this$02 = fragment;
                NullChecks.checkParameter("this$0", this$02);
                // Same pair of permissions as the SOS branch, requested only when one of them is
                // not granted.
                String[] permissions2 = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"};
                if (ContextCompat.checkSelfPermission(this$02.requireContext(), permissions2[0]) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this$02.requireContext(), permissions2[1]) != PackageManager.PERMISSION_GRANTED) {
                    this$02.notificationPermissionLauncher.launch(permissions2);
                }
                ((SharedPreferences) this.binding).edit().putBoolean("first_time", true).apply();
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
