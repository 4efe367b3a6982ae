/*
 * Starts CashcoreService by explicit component when the device finishes booting, as a foreground
 * service from Android O on; other actions are ignored.
 */
package ru.galtelio.droidcashcore;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class BootCompleteReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("droidcashcore", "BootCompleteReceiver onReceive");

		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			// This intent has no "args" extra, so onStartCommand sets the core's arguments to
			// null.
			Intent msgIntent = new Intent();

			msgIntent.setComponent(new ComponentName("ru.galtelio.droidcashcore", "ru.galtelio.droidcashcore.CashcoreService"));

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(msgIntent);
			} else {
				context.startService(msgIntent);
			}
		}
	}
}
