// Stand-in for the Sentry client, which no registry here serves: each event is logged as a JSON
// line under the tag "Sentry" in place of the Sentry server.
package com.joshdholtz.sentry;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Sentry
{
    private static String dsn;
    private static SentryEventCaptureListener captureListener;

    public static void init(Context context, String dsn)
    {
        // The context is ignored here, while the real client keeps it.
        Sentry.dsn = dsn;
    }

    public static void setCaptureListener(SentryEventCaptureListener captureListener)
    {
        Sentry.captureListener = captureListener;
    }

    public static void captureException(Throwable t, SentryEventBuilder.SentryEventLevel level)
    {
        if (dsn == null)
        {
            return;
        }
        SentryEventBuilder builder = new SentryEventBuilder();
        builder.event.put("message", t.getMessage());
        builder.event.put("level", level.name().toLowerCase());
        if (captureListener != null)
        {
            builder = captureListener.beforeCapture(builder);
        }
        Log.i("Sentry", new JSONObject(builder.event).toString());
    }

    public interface SentryEventCaptureListener
    {
        SentryEventBuilder beforeCapture(SentryEventBuilder builder);
    }

    public static class SentryEventBuilder
    {
        private final Map<String, Object> event = new HashMap<>();

        public enum SentryEventLevel
        {
            WARNING
        }

        public void setTags(Map<String, String> tags)
        {
            event.put("tags", tags);
        }

        public void setRelease(String release)
        {
            event.put("release", release);
        }

        public void setUser(Map<String, String> user)
        {
            event.put("user", user);
        }
    }
}
