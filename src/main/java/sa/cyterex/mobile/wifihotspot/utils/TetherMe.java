/*
 * Each update only starts widgetUpdateService with the given context; the widget ids and the
 * manager passed in go unused here.
 */
package sa.cyterex.mobile.wifihotspot.utils;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The home-screen widget; widgetUpdateService draws it.
 */
public class TetherMe extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		context.startService(new Intent(context, widgetUpdateService.class));
	}
}
