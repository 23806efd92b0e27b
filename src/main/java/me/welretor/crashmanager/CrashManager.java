/*
 * Sends exception reports to a crash-reporting backend, and Sentry is the only one defined. init
 * stores the chosen system in static state that logException also reads, then for Sentry reads a
 * DSN from the application object. If the DSN is present, it starts Sentry with a capture listener
 * that adds build, device, platform, package and API-URL tags, plus the logged-in user's id, to
 * each captured event. logException forwards a throwable as a warning-level event and drops any
 * Exception raised while reporting.
 */
package me.welretor.crashmanager;

import android.content.Context;

import com.joshdholtz.sentry.Sentry;
import com.mastertechsoftware.tasker.DefaultTask;
import com.mastertechsoftware.tasker.Tasker;

import java.util.HashMap;
import java.util.Map;

import me.welretor.BuildConfig;
import me.welretor.WelreTorApplication;
import me.welretor.StateManager;
import me.welretor.api.ServerApi;
import me.welretor.api.impl.ServiceProvider;
import me.welretor.api.impl.base.ServiceInfo;
import me.welretor.util.DDLog;

import org.apache.commons.lang3.StringUtils;

public class CrashManager
{
    /**
     * Static and preset to SENTRY, so logException dispatches to Sentry even if init was never
     * called.
     */
    private static CRASH_SYSTEM currentCrashSystem = CRASH_SYSTEM.SENTRY;

    public final static String BUILD_VERSION = "Build-Version";
    public final static String DEBUG = "Debug";
    public final static String PRODUCTION = "Production";
    public final static String ANDROID = "Android";
    public final static String PLATFORM = "Platform";
    public final static String DEVICE_MODEL = "Device-model";
    public final static String OS_VERSION = "OS-version";
    public final static String BUNDLE_IDENTIFIER = "BundleIdentifier";
    public final static String COREAPI = "CoreAPI";
    public final static String ENVIRONMENT = "Environment";

    public enum CRASH_SYSTEM
    {
        SENTRY;
    }

    public static CRASH_SYSTEM getCurrentCrashSystem(){
        return currentCrashSystem;
    }

    /**
     * Any Exception thrown by the capture call is caught and ignored, so logging a crash does not
     * raise a new exception in the caller.
     */
    public static void logException(Throwable ex)
    {
        switch (currentCrashSystem)
        {
            case SENTRY:
                try
                {
                    Sentry.captureException(ex, Sentry.SentryEventBuilder.SentryEventLevel.WARNING);
                }
                catch (Exception x)
                {

                }
                break;
        }
    }

    /**
     * Although this is an instance method, it overwrites the static system choice shared by every
     * caller of logException.
     */
    public void init(final Context context, CRASH_SYSTEM crashSystem)
    {
        currentCrashSystem = crashSystem;

        switch (currentCrashSystem)
        {
            case SENTRY:
                setupSentry(context);
                break;
        }
    }

    private void setupSentry(final Context context)
    {
        Tasker.create().addTask(new DefaultTask() {
            @Override
            public Object run()
            {
                String DSN;

                // The DSN is read directly when the context passed in is the application itself,
                // so an Activity or other Context goes through the fallback branch.
                if(context instanceof WelreTorApplication)
                {
                    DSN = ((WelreTorApplication)context).getSentryDSN();
                }
                else
                {
                    // Falls back to the application context when a plain Context was passed; this
                    // cast throws ClassCastException if the application is not a
                    // WelreTorApplication.
                    DSN = ((WelreTorApplication)context.getApplicationContext()).getSentryDSN();
                }

                // isNotEmpty is false for both null and an empty string, so either case skips
                // Sentry initialisation and only logs an error.
                if (StringUtils.isNotEmpty(DSN)) {
                    Sentry.init(context, DSN);
                    Sentry.setCaptureListener(new Sentry.SentryEventCaptureListener() {

                        @Override
                        public Sentry.SentryEventBuilder beforeCapture(Sentry.SentryEventBuilder builder) {
                            // Tags are rebuilt for each event, so the API URL and login state
                            // match the moment of capture rather than the moment of setup.
                            Map<String, String> tags = new HashMap<>();

                            tags.put(CrashManager.BUILD_VERSION, BuildConfig.VERSION_NAME);
                            tags.put(CrashManager.DEVICE_MODEL, android.os.Build.DEVICE);
                            tags.put(CrashManager.OS_VERSION, android.os.Build.VERSION.RELEASE);
                            tags.put(CrashManager.PLATFORM, CrashManager.ANDROID);
                            tags.put(CrashManager.ENVIRONMENT, CrashManager.PRODUCTION);
                            tags.put(CrashManager.BUNDLE_IDENTIFIER, context.getPackageName());

                            // The CoreAPI tag is added only when both the provider and its service
                            // info are non-null; otherwise the event is sent without it.
                            final ServiceProvider provider = ServerApi.getProvider();
                            if (null != provider) {
                                ServiceInfo serviceInfo = provider.getServiceInfo();

                                if (null != serviceInfo) {
                                    tags.put(CrashManager.COREAPI, serviceInfo.getApiV2Url());
                                }
                            }

                            builder.setTags(tags);
                            // Tracks session releases on the server.
                            builder.setRelease(BuildConfig.VERSION_NAME);

                            // The user map is set only when logged in, so events captured while
                            // logged out carry no user id.
                            if(StateManager.isLoggedIn(context)) {
                                // Tracks users affected by a crash, tracks by id.
                                Map<String, String> userMap = new HashMap<>();
                                userMap.put("id", StateManager.getUserId(context));

                                builder.setUser(userMap);
                            }

                            return builder;
                        }
                    });
                }
                else
                {
                    DDLog.e("DSN not found for Sentry Logging");
                }
                // The task's return value carries no data; the setup's only effects are Sentry
                // initialisation or the error log.
                return null;
            }
        }).run();
    }

}
