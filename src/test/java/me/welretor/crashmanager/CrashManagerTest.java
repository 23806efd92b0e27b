/*
 * Robolectric tests for crash reporting that send one exception through CrashManager.logException
 * and read back the JSON event the Sentry client wrote to the log under tag "Sentry". Robolectric
 * creates the configured application and runs its onCreate before each test body, so
 * CrashManager.init and the ServerApi provider are already set up. The cases cover a logged-in
 * user, a missing provider, a blank DSN and init through a plain context.
 */
package me.welretor.crashmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.joshdholtz.sentry.Sentry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import me.welretor.R;
import me.welretor.WelreTorApplication;
import me.welretor.api.ServerApi;

@RunWith(RobolectricTestRunner.class)
public class CrashManagerTest
{
    public static class NoDsnApplication extends WelreTorApplication
    {
        @Override
        public String getSentryDSN()
        {
            return "";
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Fails unless exactly one Sentry line was logged. The stub drops events while no DSN is set,
     * so zero lines means the DSN never reached Sentry.init.
     */
    private static JSONObject report() throws Exception
    {
        CrashManager.logException(new IllegalStateException("boom"));
        assertEquals(1, ShadowLog.getLogsForTag("Sentry").size());
        return new JSONObject(ShadowLog.getLogsForTag("Sentry").get(0).msg);
    }

    @Test
    public void reportsLoggedInUserAndTags() throws Exception
    {
        // commit writes synchronously, so the id is stored before report runs; the file and key
        // match those StateManager.getUserId reads.
        app.getSharedPreferences("state", Context.MODE_PRIVATE).edit().putString("user_id", "u42").commit();
        JSONObject event = report();
        JSONObject tags = event.getJSONObject("tags");
        assertEquals("warning", event.getString("level"));
        assertEquals("boom", event.getString("message"));
        assertEquals("7.12.0.5", event.getString("release"));
        assertEquals("u42", event.getJSONObject("user").getString("id"));
        assertEquals("7.12.0.5", tags.getString("Build-Version"));
        assertEquals("Android", tags.getString("Platform"));
        assertEquals("Production", tags.getString("Environment"));
        assertEquals("me.welretor.wwwjf.zijasummit2016", tags.getString("BundleIdentifier"));
        // Expected to equal the URL that onCreate passed into ServiceInfo for the provider.
        assertEquals(app.getString(R.string.api_v2_url), tags.getString("CoreAPI"));
    }

    @Test
    public void anonymousReportWithoutProviderLeavesOutUserAndCoreApi() throws Exception
    {
        // No user_id is stored in this test either. Of the five tags checked above only CoreAPI
        // goes, leaving four, so six means two further tags exist that neither test names.
        ServerApi.setProvider(null);
        JSONObject event = report();
        assertFalse(event.has("user"));
        assertFalse(event.getJSONObject("tags").has("CoreAPI"));
        assertEquals(6, event.getJSONObject("tags").length());
    }

    @Test
    @Config(application = NoDsnApplication.class)
    public void emptyDsnIsLogged()
    {
        // No report is sent here; the error comes from application startup alone.
        ShadowLog.LogItem error = ShadowLog.getLogsForTag("DDLog").get(0);
        assertEquals(Log.ERROR, error.type);
        assertEquals("DSN not found for Sentry Logging", error.msg);
    }

    @Test
    public void plainContextTakesDsnFromApplication() throws Exception
    {
        // Clears the DSN that startup set, so report only passes if the second init, given a
        // ContextWrapper rather than the application, obtains a DSN again.
        Sentry.init(app, null);
        new CrashManager().init(new ContextWrapper(app), CrashManager.CRASH_SYSTEM.SENTRY);
        report();
    }
}
