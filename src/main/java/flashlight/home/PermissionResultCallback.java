/*
 * Receives permission results for the home fragment and updates its SOS state, with caseId
 * choosing how the result is read. Id 0 takes a map of permission to granted flag; when all are
 * granted, the SOS icon shows active if a number is stored and idle if not. Id 1 takes a single
 * Boolean and either starts the SOS alert or posts toast 0. Any other id posts toast 2 if any
 * permission in the map was denied. Each branch casts the result, so its type must match the id.
 */
package flashlight.home;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultCallback;

import com.belritec.apps.flashlight.R;
import com.belritec.apps.flashlight.ui.fragments.HomeFragment;

import checks.NullChecks;
import databinding.HomeBinding;
import util.Helpers;

import java.util.Iterator;
import java.util.Map;

public final class PermissionResultCallback implements ActivityResultCallback {
    /**
     * 1 expects a Boolean result, and every other value expects a Map of Booleans.
     */
    public final int caseId;
    public final HomeFragment fragment;

    public PermissionResultCallback(HomeFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.caseId) {
            case 0: {
                Map permissionsMap = (Map) result;
                NullChecks.checkParameter("this$0", this.fragment);
                Iterator it = permissionsMap.entrySet().iterator();
                // allGranted is true only when every entry is granted; the first denied entry
                // ends the loop, and an empty map leaves it false.
                boolean allGranted = false;
                while (it.hasNext()) {
                    allGranted = ((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue();
                    if (!allGranted) {
                        break;
                    }
                }
                // A denied or empty result changes nothing.
                if (allGranted) {
                    HomeFragment f = this.fragment;
                    SharedPreferences sharedPreferences = f.settingPreference;
                    if (sharedPreferences != null) {
                        // Here the icon follows the stored preference, not the static sosNumber
                        // field.
                        String sosNumber = sharedPreferences.getString("sos_number", null);
                        if (sosNumber != null) {
                            HomeBinding homeBinding = f.binding;
                            if (homeBinding != null) {
                                homeBinding.ivFlashlightSos.setImageResource(R.drawable.ic_sos_active);
                                return;
                            } else {
                                NullChecks.throwUninitialized("binding");
                                throw null;
                            }
                        } else {
                            HomeBinding homeBinding2 = f.binding;
                            if (homeBinding2 != null) {
                                homeBinding2.ivFlashlightSos.setImageResource(R.drawable.ic_sos_idle);
                                return;
                            } else {
                                NullChecks.throwUninitialized("binding");
                                throw null;
                            }
                        }
                    } else {
                        NullChecks.throwUninitialized("settingPreference");
                        throw null;
                    }
                }
                return;
            }
            case 1: {
                // A null result matches neither TRUE nor FALSE and is ignored.
                Boolean bool = (Boolean) result;
                NullChecks.checkParameter("this$0", this.fragment);
                if (NullChecks.areEqual(bool, Boolean.TRUE)) {
                    // Same flow as the SOS button: with no number the dialog opens, otherwise the
                    // icon turns active, and the alert starts either way.
                    if (HomeFragment.sosNumber == null) {
                        this.fragment.showSosNumberDialog();
                    } else {
                        HomeBinding homeBinding3 = this.fragment.binding;
                        if (homeBinding3 != null) {
                            homeBinding3.ivFlashlightSos.setImageResource(R.drawable.ic_sos_active);
                        } else {
                            NullChecks.throwUninitialized("binding");
                            throw null;
                        }
                    }
                    this.fragment.startSosAlert();
                } else if (NullChecks.areEqual(bool, Boolean.FALSE)) {
                    Context context = this.fragment.getContext();
                    if (context != null) {
                        Helpers.post(new HomeToastAction(context, this.fragment, 0));
                    }
                }
                return;
            }
            default: {
                Map permissionsMap2 = (Map) result;
                NullChecks.checkParameter("this$0", this.fragment);
                // A null map throws here before any entry is read.
                NullChecks.checkNotNull(permissionsMap2);
                if (!permissionsMap2.isEmpty()) {
                    Iterator it2 = permissionsMap2.entrySet().iterator();
                    while (it2.hasNext()) {
                        // The first denied entry posts toast 2 once and ends the loop. An
                        // all-granted or empty map does nothing.
                        if (!((Boolean) ((Map.Entry) it2.next()).getValue()).booleanValue()) {
                            Context context = this.fragment.getContext();
                            if (context != null) {
                                Helpers.post(new HomeToastAction(context, this.fragment, 2));
                            }
                            return;
                        }
                    }
                }
                return;
            }
        }
    }
}
