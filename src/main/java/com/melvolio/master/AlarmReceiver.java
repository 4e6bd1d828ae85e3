/*
 * Turns an alarm broadcast into a reminder notification that opens the add-record action when
 * tapped. The vibration switch is read from the default shared preferences on every broadcast, so
 * a changed setting applies to the next reminder without rescheduling.
 */
package com.melvolio.master;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * 闹钟响时提醒记账，"震动"打开时震动
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent add = new Intent("com.melvolio.master.add");
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(R.drawable.app_logo)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.accounting))
				.setContentIntent(PendingIntent.getActivity(context, 0, add, 0))
				.setAutoCancel(true);
		// The key defaults to false, so there is no vibration until the setting has been saved as
		// true.
		boolean shock = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(context.getString(R.string.shock), false);
		if (shock) {
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is fixed at 0, so a new reminder replaces one that is still shown.
		manager.notify(0, builder.build());
	}
}
