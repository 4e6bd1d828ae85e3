/*
 * Robolectric tests of the settings screen. Turning the alarm on must open the time dialog and
 * schedule an alarm from the stored time, while cancelling or turning it off must leave none. A
 * fired alarm must reach AlarmReceiver, and the password entry must set and clear an MD5-hashed
 * password. Each test seeds the stored time before the activity starts, then clicks list positions
 * and dialog buttons, idling the main looper after each.
 */
package com.melvolio.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	// order of the preferences in setting.xml
	private static final int ALARM = 0, PASSWORD = 4;

	private Context context;
	private SharedPreferences prefs;
	private SettingActivity activity;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Seeded before start, so the time dialog opens at 07:30 and the expected trigger is
		// known.
		prefs.edit().putString(context.getString(R.string.time), "07:30").commit();
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	private void start() {
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private void click(int position) {
		activity.getListView().performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the next time the clock shows hour:minute, today or else tomorrow
	private static long nextAt(int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// The <= also moves an exact match to tomorrow; at 08:00, nextAt(7, 30) gives 07:30 on the
		// next day.
		if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return cal.getTimeInMillis();
	}

	@Test
	public void alarmOnAsksForATimeAndSchedulesItDailyWithRepeat() {
		// With repeat on, the alarm must recur every day.
		prefs.edit().putBoolean(context.getString(R.string.repeat), true).commit();
		start();
		click(ALARM);
		press(DialogInterface.BUTTON_POSITIVE);

		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(nextAt(7, 30), alarm.triggerAtTime);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		assertEquals("07:30", activity.findPreference(activity.getString(R.string.time)).getSummary());
	}

	@Test
	public void aTimeAlreadyPassedTodayIsScheduledForTomorrow() {
		// 00:00 has always passed by the time the test runs, so this checks only the tomorrow
		// branch.
		prefs.edit().putString(context.getString(R.string.time), "00:00").commit();
		start();
		click(ALARM);
		press(DialogInterface.BUTTON_POSITIVE);

		long trigger = alarms.peekNextScheduledAlarm().triggerAtTime;
		assertTrue(trigger > System.currentTimeMillis());
		assertEquals(nextAt(0, 0), trigger);
	}

	@Test
	public void cancellingTheTimeDialogUnchecksTheAlarm() {
		start();
		click(ALARM);
		// Cancelling the time dialog must undo the checkbox tick and schedule nothing.
		press(DialogInterface.BUTTON_NEGATIVE);

		assertFalse(((CheckBoxPreference) activity.findPreference(activity.getString(R.string.alarm))).isChecked());
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void alarmOffCancelsTheScheduledAlarm() {
		start();
		click(ALARM);
		press(DialogInterface.BUTTON_POSITIVE);
		// Without repeat the alarm fires once, so its interval is 0.
		assertEquals(0, alarms.peekNextScheduledAlarm().interval);

		// A second click unchecks the alarm and must cancel the pending one.
		click(ALARM);
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void alarmReachesTheReceiverWhichRemindsAndVibratesOnlyWithShock() throws Exception {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		start();
		click(ALARM);
		press(DialogInterface.BUTTON_POSITIVE);
		for (boolean shock : new boolean[] { false, true }) {
			prefs.edit().putBoolean(context.getString(R.string.shock), shock).commit();
			// Sending the scheduled PendingIntent delivers the broadcast to the receiver.
			alarms.peekNextScheduledAlarm().operation.send();
			shadowOf(Looper.getMainLooper()).idle();

			Notification notification = shadowOf(manager).getAllNotifications().get(0);
			assertEquals("该记账了", shadowOf(notification).getContentText());
			assertEquals("com.melvolio.master.add",
					shadowOf(notification.contentIntent).getSavedIntent().getAction());
			assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
			assertEquals(shock, (notification.defaults & Notification.DEFAULT_VIBRATE) != 0);
			// Cleared so that get(0) on the next pass reads the new notification.
			manager.cancelAll();
		}
	}

	@Test
	public void passwordIsSetAndOnlyTheRightOneCancelsIt() {
		start();
		String key = activity.getString(R.string.key_password);
		String md5 = "81dc9bdb52d04dc20036dbd8313ed055"; // MD5 of "1234"
		// The first entry sets the password, the wrong one must leave the hash in place, and the
		// right one then clears it.
		for (String pass : new String[] { "1234", "4321", "1234" }) {
			click(PASSWORD);
			((EditText) dialog().findViewById(R.id.password)).setText(pass);
			press(DialogInterface.BUTTON_POSITIVE);
			if (pass.equals("4321")) {
				assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
				assertEquals(md5, prefs.getString(key, ""));
			}
		}
		assertEquals("", prefs.getString(key, ""));
	}
}
