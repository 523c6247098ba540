/*
 * Widget receiver that flips the ringer between normal and silent, then starts widgetUpdateService
 * to redraw.
 */
package sa.cyterex.mobile.wifihotspot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class SoundToggle extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Vibrate is not normal, so a press in vibrate mode goes to normal.
		audio.setRingerMode(new IsFeatureEnabled(context).isSoundOn() ? AudioManager.RINGER_MODE_SILENT
				: AudioManager.RINGER_MODE_NORMAL);

		context.startService(new Intent(context.getApplicationContext(), widgetUpdateService.class));
	}
}
