/*
 * Runs the flashlight as a foreground service. onStartCommand takes the torch state from the start
 * intent's boolean extra, stores it in the shared FlashLightApp.torchOn flag and forwards it to an
 * attached fragment; the extra defaults to the flash-on-start preference or the current state.
 * updateNotification builds an ongoing notification whose custom button broadcasts a Play or Pause
 * action to CallReceiver. It also sets torchOn to match and promotes the service to the
 * foreground. Binding returns the single CallBinder and sets FlashLightApp.serviceActive, which
 * onDestroy clears while removing the foreground notification.
 */
package com.belritec.apps.flashlight.service;



import checks.NullChecks;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import binder.CallBinder;

import callback.FragmentHolder;

import com.belritec.apps.flashlight.R;
import com.belritec.apps.flashlight.receiver.CallReceiver;
import com.belritec.apps.flashlight.ui.activity.MainActivity;
import com.belritec.apps.flashlight.ui.fragments.HomeFragment;
import com.belritec.apps.flashlight.util.FlashLightApp;

import prefs.PreferenceNames;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.collection.ArraySet;

public final class CallService extends Service {
    /**
     * Set from outside the service; when non-null, onStartCommand casts it to HomeFragment and
     * pushes the new torch state, so any other FragmentHolder type would throw there.
     */
    public FragmentHolder fragment;
    /**
     * Created once with the service and returned from every onBind call.
     */
    public final CallBinder binder = new CallBinder(this);

    /**
     * isPlaying picks both the button's icon and the broadcast action it sends, and also records
     * the torch state globally before the notification is shown.
     */
    public final void updateNotification(boolean isPlaying) {
        int flag3 = Build.VERSION.SDK_INT;
        int flag2 = 0;

        // Both PendingIntents get a non-zero flag value on API 31 and above and 0 below.
        if (flag3 >= 31) {
            flag2 = 67108864;
        }

        Intent mainIntent = new Intent(this, MainActivity.class).setFlags(335544320);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, mainIntent, flag2);

        String action;
        // The action names the next step the button should trigger: while the torch is on the
        // button offers "Pause", while off it offers "Play".
        if (isPlaying) {
            action = "Pause";
            FlashLightApp.torchOn = true;
        } else {
            action = "Play";
            FlashLightApp.torchOn = false;
        }

        Intent switchIntent = (new Intent(this, CallReceiver.class)).setAction(action);
        NullChecks.checkValue("setAction(...)", switchIntent);
        // Request code 0 is shared with the content intent, but the two differ in target and
        // action, so they stay separate PendingIntents.
        PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(this, 0, switchIntent, flag2);

        String packageName = this.getPackageName();

        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.custom_notification);
        remoteViews.setOnClickPendingIntent(R.id.btn_Flashlight, pendingSwitchIntent);

        if (isPlaying) {
            remoteViews.setImageViewResource(R.id.btn_Flashlight, R.drawable.ic_notification_pause);
        } else {
            remoteViews.setImageViewResource(R.id.btn_Flashlight, R.drawable.ic_notification_tourch_on);
        }

        // Assemble the notification field by field, then run in the foreground with it
        ArrayList actions = new ArrayList<>();
        ArrayList persons = new ArrayList<>();
        ArrayList invisibleActions = new ArrayList<>();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        ArrayList people = new ArrayList<>();
        notification.icon = R.drawable.ic_notification_pause;
        notification.contentView = remoteViews;
        // Setting 0xa and clearing 0x10 feeds the builder below: flags & 2 gives setOngoing(true),
        // flags & 8 gives setOnlyAlertOnce(true), and flags & 0x10 gives setAutoCancel(false).
        notification.flags = (notification.flags | 0xa) & ~0x10;
        new ArrayList<>();
        Bundle extras = new Bundle();
        Notification.Builder builder;
        if (flag3 >= 26) {
            // On API 26 and above the builder is tied to this channel id string; older builders
            // take no channel.
            builder = new Notification.Builder(this, "com.belritec.flashlight.FLASHLIGHT");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0)
                .setAutoCancel((notification.flags & 0x10) != 0).setDefaults(notification.defaults)
                .setContentTitle(null).setContentText(null).setContentInfo(null).setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & 0x80) != 0)
                .setNumber(0).setProgress(0, 0, false);
        builder.setLargeIcon((Icon) null);
        builder.setSubText(null).setUsesChronometer(false).setPriority(0);
        // actions is never added to, so hasNext is false and building continues.
        Iterator actionIterator = actions.iterator();
        if (actionIterator.hasNext()) {
            throw null;
        }
        builder.setShowWhen(true);
        builder.setLocalOnly(false);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        builder.setCategory(null);
        builder.setColor(Notification.COLOR_DEFAULT);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setPublicVersion(null);
        builder.setSound(notification.sound, notification.audioAttributes);
        // Below API 28, person URIs are merged with the people list through an ArraySet to drop
        // duplicates; both lists are empty here, so people stays empty and no addPerson call
        // follows.
        if (flag3 < 28) {
            int personCount = persons.size();
            ArrayList personUris = new ArrayList<>(personCount);
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                throw null;
            }
            int personUriCount = personUris.size();
            int combinedSize = people.size() + personUriCount;
            ArraySet combined = new ArraySet(combinedSize);
            combined.addAll(personUris);
            combined.addAll(people);
            people = new ArrayList<>(combined);
        }
        if (!people.isEmpty()) {
            Iterator peopleIterator = people.iterator();
            while (peopleIterator.hasNext()) {
                builder.addPerson((String) peopleIterator.next());
            }
        }
        Bundle builderExtras;
        // invisibleActions is empty, so builderExtras ends up null and setExtras receives null on
        // API 24 and above.
        if (invisibleActions.size() > 0) {
            builderExtras = new Bundle();
            Bundle carExtensions = builderExtras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleActionsBundle = new Bundle();
            if (invisibleActions.size() > 0) {
                Integer.toString(0);
                new Bundle();
                throw null;
            }
            carExtensions.putBundle("invisible_actions", invisibleActionsBundle);
            carExtensionsCopy.putBundle("invisible_actions", invisibleActionsBundle);
            builderExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            extras.putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        } else {
            builderExtras = null;
        }
        // This re-reads the same value as flag3.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 24) {
            builder.setExtras(builderExtras);
            builder.setRemoteInputHistory((CharSequence[]) null);
            // The same RemoteViews serves as both the collapsed and expanded layout, so the button
            // looks identical in either state.
            builder.setCustomContentView(remoteViews);
            builder.setCustomBigContentView(remoteViews);
        }
        if (sdk >= 26) {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
            builder.setSettingsText(null);
            builder.setShortcutId(null);
            builder.setTimeoutAfter(0L);
            builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            // The channel id literal is non-empty, so on API 26 and above sound, defaults, lights
            // and vibration are always cleared and alerting is left to the channel.
            if (!TextUtils.isEmpty("com.belritec.flashlight.FLASHLIGHT")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (sdk >= 28) {
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                throw null;
            }
        }
        if (sdk >= 29) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
        }
        Notification builtNotification;
        // The condition reduces to sdk >= 24; below that, the extras bundle is attached and both
        // view fields are set on the built notification.
        if (sdk >= 26 || sdk >= 24) {
            builtNotification = builder.build();
        } else {
            builder.setExtras(extras);
            builtNotification = builder.build();
            builtNotification.contentView = remoteViews;
            builtNotification.bigContentView = remoteViews;
        }
        // Reassigned at every API level after build, so the custom layout is kept whatever build
        // produced.
        builtNotification.contentView = remoteViews;
        // Id 3 is fixed, so each call replaces the notification shown by the previous one instead
        // of adding another.
        startForeground(3, builtNotification);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The preference file name comes from PreferenceNames for this context and is read in
            // private mode.
            Context context = this.getBaseContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceNames.defaultName(context), Context.MODE_PRIVATE);
            boolean flashOnStart = sharedPreferences.getBoolean("flash_on_start", false);
            Boolean actionValue;
            // The extra's default is flash_on_start OR the current torch state, so a start intent
            // without the extra keeps a lit torch on. A null intent leaves actionValue null
            // instead.
            if (intent != null) {
                actionValue = intent.getBooleanExtra("action_name",
                        flashOnStart || FlashLightApp.torchOn);
            } else {
                actionValue = null;
            }

            // torchOn becomes false only when areEqual reports actionValue as Boolean.FALSE; a
            // null actionValue therefore yields true.
            FlashLightApp.torchOn = !NullChecks.areEqual(actionValue, Boolean.FALSE);
            FragmentHolder holder = this.fragment;
            if (holder != null) {
                ((HomeFragment) holder).setTorch(FlashLightApp.torchOn);
            }
        } catch (NullPointerException e) {
            // Only NullPointerException is caught and logged; the start command still returns
            // normally afterwards.
            e.printStackTrace();
        }

        // The start mode comes from the base Service implementation.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        NullChecks.checkParameter("intent", intent);
        // The flag stays true after unbinding and is reset only in onDestroy.
        FlashLightApp.serviceActive = true;
        return this.binder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        FlashLightApp.serviceActive = false;

        // Both stopForeground forms remove the foreground notification along with the foreground
        // state.
        if (Build.VERSION.SDK_INT < 30) {
            this.stopForeground(true);
        } else {
            this.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        }

        this.stopSelf();
    }
}
