/*
 * Application that, on start, sets up Sentry crash reporting and then installs the process-wide
 * ServerApi provider, built around the api_v2_url string resource.
 */
package me.welretor;

import android.app.Application;

import me.welretor.api.ServerApi;
import me.welretor.api.impl.ServiceProvider;
import me.welretor.api.impl.base.ServiceInfo;
import me.welretor.crashmanager.CrashManager;

public class WelreTorApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        new CrashManager().init(this, CrashManager.CRASH_SYSTEM.SENTRY);
        ServerApi.setProvider(new ServiceProvider(new ServiceInfo(getString(R.string.api_v2_url))));
    }

    /**
     * Overridable source of the DSN; the tests subclass it to return a blank value.
     */
    public String getSentryDSN()
    {
        return getString(R.string.sentry_dsn);
    }
}
