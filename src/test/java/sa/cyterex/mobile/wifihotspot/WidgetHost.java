/*
 * Sends a provider-wide widget update to every widget id that provider has, through the per-id
 * overload, so the hosted view shows the drawn RemoteViews.
 */
package sa.cyterex.mobile.wifihotspot;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Fixes the host: Robolectric's updateAppWidget(ComponentName, RemoteViews) is a no-op.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {

    @Implementation
    public void updateAppWidget(ComponentName provider, RemoteViews views) {
        // With no widgets for the provider, nothing is updated.
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
