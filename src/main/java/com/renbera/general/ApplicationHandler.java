/*
 * Application subclass that holds process-wide state: a lazily created shared audio player, an
 * EndUser profile, the id of the active module, and an unread-notifications flag. Its constructor
 * installs a crash handler that logs an uncaught exception's details through a Logentries
 * AndroidLogger and then defers to the previous handler. onCreate sets the profile, the GCM sender
 * id and the active module id, so gcmRegistration needs onCreate to have run. Registration and
 * unregistration run on AsyncTasks that call Google Cloud Messaging, notify the server through
 * ServerUtilities, and record the registration id in package-named SharedPreferences, which
 * gcmIsRegistered reads back.
 */
package com.renbera.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.renbera.general.api.model.EndUser;
import com.renbera.helpers.DotVersion;
import com.renbera.modules.audio.InternalMediaPlayer;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.logentries.logger.AndroidLogger;

import java.io.IOException;

import org.json.JSONObject;

/**
 * This class allows for global variables to be accessed from anywhere within the application's
 * context.
 * Here you can store string variables, making them available and mutable from anywhere within the
 * application.
 */
public class ApplicationHandler extends MultiDexApplication {
    private static String TAG = "ApplicationHandler";
    /**
     * gcm is created on first use inside the background tasks. regId is set only by
     * gcmRegistration in this process, and gcmUnregistration does nothing while regId is null.
     */
    GoogleCloudMessaging gcm;
    String regId, projectNumber;
    /**
     * Preference key that holds the registration id. The three GCM_IS_ values below are the
     * results gcmIsRegistered returns.
     */
    public static String GCM_PREFS_ID = "gcm_registration_id";
    public static String GCM_IS_NULL = "gcm_is_null";
    public static String GCM_IS_REGISTERED = "gcm_is_registered";
    public static String GCM_IS_UNREGISTERED = "gcm_is_unregistered";
    public static String NOTIFICATION_SHARED_PREF = "NOTIFICATION_SHARED_PREF";
    public static String NOTIFICATION_DELETED_PREF = "NOTIFICATION_DELETED_PREF";
    public static String NOTIFICATION_READ_MESSAGES = "NOTIFICATION_READ_MESSAGES";
    public static String NOTIFICATION_DELETED_MESSAGES = "NOTIFICATION_DELETED_MESSAGES";
    /**
     * A single player shared across the process; being private, it is reached only through
     * getMediaPlayer.
     */
    private static InternalMediaPlayer player;

    private EndUser profile;
    private String activeModuleId;
    private boolean hasUnreadNotifications;

    /**
     * Returns internal media player. This should be called every time you need
     * to access the media player.
     *
     * @return Internal MediaPlayer
     */
    public static InternalMediaPlayer getMediaPlayer() {
        // The player is created on the first request and reused afterwards, so every caller gets
        // the same instance.
        if (player == null) {
            player = new InternalMediaPlayer();
        }
        return player;
    }

    public ApplicationHandler() {
        // Installed from the constructor so that crashes happening before onCreate are reported
        // too. After logging, the exception is handed on to the default handler this one replaces.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler logEntriesExceptionHandler =
                new Thread.UncaughtExceptionHandler() {

                    @Override
                    public void uncaughtException(Thread thread, Throwable ex) {
                        try {
                            // The logger is created at crash time inside the handler. The report
                            // is a JSON object holding the app id, version, build number, OS
                            // release and full stack trace.
                            AndroidLogger log = AndroidLogger.createInstance(getApplicationContext(),
                                    false,
                                    true,
                                    false,
                                    null,
                                    0,
                                    "YOUR_LOGENTRIES_TOKEN",
                                    true);
                            JSONObject json = new JSONObject();
                            json.put("app_id", getString(R.string.appID));
                            json.put("AppVersion", new DotVersion("25.3.0").getVersion());
                            json.put("AppBuild", 1507649472);
                            json.put("OSVersion", Build.VERSION.RELEASE);
                            json.put("StackTrace", android.util.Log.getStackTraceString(ex));
                            log.log("Uncaught exception: " + json.toString());
                        } catch (Exception e) {

                        }
                        // Any failure while logging is swallowed, so the crash still reaches the
                        // previous default handler. If there was no previous handler, nothing
                        // further happens here.
                        if (defaultHandler != null) {
                            defaultHandler.uncaughtException(thread, ex);
                        }
                    }
                };
        Thread.setDefaultUncaughtExceptionHandler(logEntriesExceptionHandler);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.profile = new EndUser();
        // gcmRegistration registers with the sender id read here.
        this.projectNumber = this.getString(R.string.GCM_SENDER_ID);
        // Starts as an empty string rather than null, so getActiveModuleId returns a non-null
        // value until a caller sets something else.
        this.activeModuleId = "";
    }

    public void gcmRegistration() {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg;
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    // register does network work, which is why it runs in doInBackground. Only
                    // IOException is caught, and it turns the outcome into the message logged in
                    // onPostExecute.
                    regId = gcm.register(projectNumber);
                    msg = "Device registered, registration ID = " + regId;

                    // The preference write comes after this server call. An IOException thrown by
                    // gcm.register or here skips the save and leaves the stored id unchanged.
                    ServerUtilities.register(getApplicationContext(), regId);

                    SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                            getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(GCM_PREFS_ID, regId);
                    // Stored under the same key gcmIsRegistered reads.
                    editor.apply();

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                Log.i("GCM", "Finished GCM registration: " + msg);
            }
        }.execute(null, null, null);
    }

    public void gcmUnregistration() {
        if (regId != null) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String msg;
                    try {
                        if (gcm == null) {
                            gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                        }
                        // The network work runs in the background for the same reason as in
                        // gcmRegistration. If gcm.unregister or the server call throws
                        // IOException, the stored id is kept.
                        gcm.unregister();
                        msg = "Device unregistered";

                        ServerUtilities.unregister(getApplicationContext(), regId);

                        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                                getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Removing the key, rather than storing an empty string, makes
                        // gcmIsRegistered report GCM_IS_NULL afterwards.
                        editor.remove(GCM_PREFS_ID);
                        editor.apply();

                    } catch (IOException ex) {
                        msg = "Error :" + ex.getMessage();
                    }
                    return msg;
                }

                @Override
                protected void onPostExecute(String msg) {
                    Log.i("GCM", "Finished GCM unregistration: " + msg);
                }
            }.execute(null, null, null);
        }
    }

    public String gcmIsRegistered() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        // An absent key gives null and maps to GCM_IS_NULL. An empty stored string maps to
        // GCM_IS_UNREGISTERED, and any other value maps to GCM_IS_REGISTERED.
        String registrationId = prefs.getString(GCM_PREFS_ID, null);

        if (registrationId == null) {
            return GCM_IS_NULL;
        } else if (registrationId.equals("")) {
            return GCM_IS_UNREGISTERED;
        } else {
            return GCM_IS_REGISTERED;
        }
    }

    public EndUser getProfile() {
        return profile;
    }

    public void setProfile(EndUser profile) {
        this.profile = profile;
    }

    public String getActiveModuleId() {
        return activeModuleId;
    }

    public void setActiveModuleId(String activeModuleId) {
        this.activeModuleId = activeModuleId;
    }

    public boolean hasUnreadNotifications() {
        return hasUnreadNotifications;
    }

    public void setHasUnreadNotifications(boolean hasUnreadNotifications) {
        this.hasUnreadNotifications = hasUnreadNotifications;
    }

}
