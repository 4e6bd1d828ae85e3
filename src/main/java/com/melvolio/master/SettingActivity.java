/*
 * Preference screen that turns a daily reminder alarm on and off through AlarmManager. Preference
 * keys come from string resources. Checking the alarm box opens the time preference's dialog. That
 * dialog's button listener either schedules the alarm from the stored time, repeat and shock
 * values, or unchecks the box. Unchecking the alarm is seen by the shared-preference listener,
 * which cancels the scheduled broadcast, and every preference change refreshes the repeat summary.
 */
package com.melvolio.master;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;

public  class SettingActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{
	private static final String TAG = "SettingActivity";
	/**
	 * Broadcast action of the alarm's PendingIntent; setupAlarm and cancelAlarm must both use it
	 * for the cancel to match.
	 */
	public static final String ALARM_ACTION_START = "com.melvolio.master.Alarm.Start";
	public static final String ALARM_ACTION_CANCEL = "com.melvolio.master.Alarm.Cancel";
	
	private SharedPreferences mSharedPre;
	private AlarmManager 	alarmManager;
	private TimePreference 	mTimePre;
	private CheckBoxPreference	mRepeatPre;
	private CheckBoxPreference	mAlarmPre;
	/**
	 * Whether the alarm counts as on: read from the stored preference at start, set true when an
	 * alarm is scheduled and false when the box is unchecked.
	 */
	private boolean			mAlarmOn;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
        
        alarmManager=(AlarmManager) getSystemService(ALARM_SERVICE);
        String alarm = getString(R.string.alarm);
        final String repeat = getString(R.string.repeat);
        final String time = getString(R.string.time);
        final String shock = getString(R.string.shock);
        
        mSharedPre = getPreferenceManager().getSharedPreferences();
		mSharedPre.registerOnSharedPreferenceChangeListener(this);
		
		mAlarmOn = mSharedPre.getBoolean(alarm, false);
		Log.d(TAG, "闹钟状态："+ mAlarmOn);
		//参考闹钟设置
		mRepeatPre = (CheckBoxPreference) findPreference(repeat);
		boolean repeatValue = mSharedPre.getBoolean(repeat, false);
		if (repeatValue)
			mRepeatPre.setSummary("重复");
		else
			mRepeatPre.setSummary("不重复");			
		//参考闹钟时间
        mAlarmPre = (CheckBoxPreference) findPreference(alarm);
		mTimePre = (TimePreference) findPreference(time);
		// A time of "00:00" is shown when none has been stored yet.
		String value = mSharedPre.getString(time, "00:00");
		mTimePre.setSummary(value);
		mTimePre.setOnDialogButtonClickListener(new TimePreference.OnDialogButtonClickListener() {
			@Override
			public void onClick(boolean stateOn) {
				// stateOn comes from the dialog's button; an alarm that is already on is
				// rescheduled with the current values even when the dialog reports off.
				if (stateOn || mAlarmOn) {
					mAlarmOn = true;
					String timeValue = mSharedPre.getString(time, "00:00");
					Toast.makeText(SettingActivity.this, "生成闹钟", Toast.LENGTH_LONG).show();
					boolean repeatValue = mSharedPre.getBoolean(repeat, false);
					boolean shockValue = mSharedPre.getBoolean(shock, false);
					setupAlarm(repeatValue, timeValue, shockValue);
				} else {
					mAlarmPre.setChecked(false);
				}
			}
		});
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		String alarm = getString(R.string.alarm);
		String key = preference.getKey();
		if (key.equals(alarm)) {
			CheckBoxPreference alarmPreference = (CheckBoxPreference) preference;
			if (alarmPreference.isChecked()) {
				// Checking the box goes straight to the time dialog, so the alarm is scheduled
				// only from that dialog's button listener.
				mTimePre.callClick();
			} else {
				mAlarmOn = false;
			}
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		String alarm = getString(R.string.alarm);
		String repeat = getString(R.string.repeat);
		// Only a change to off acts here; turning the alarm on is handled through the dialog path.
		if (key.equals(alarm)) {
			boolean stateOn = sharedPreferences.getBoolean(alarm, false);
			if (!stateOn) {
				//如果闹钟被关闭，则取消已存在的闹钟
				Toast.makeText(this, "取消闹钟", Toast.LENGTH_LONG).show();
				cancelAlarm();
			}
		}
		// Runs for every key, so the repeat summary stays current after any change.
		boolean repeatValue = sharedPreferences.getBoolean(repeat, false);
		if (repeatValue)
			mRepeatPre.setSummary("重复");
		else
			mRepeatPre.setSummary("不重复");
	}
	/**
	 * 设置闹钟
	 */
	public void setupAlarm(boolean repeat, String time, boolean shock) {
		// The time is read as "hours:minutes" text; "08:30" gives hour 8 and minute 30.
		String t[] = time.split(":");
		final int hour = Integer.parseInt(t[0]);
		final int minute = Integer.parseInt(t[1]);
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Fixes the time on today's date, or on tomorrow's if that time has already passed today.
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// For example, at 14:00 a stored "08:30" becomes 08:30 tomorrow; a time equal to now also
		// moves to tomorrow.
		if (calendar.getTimeInMillis() <= System.currentTimeMillis())
			calendar.add(Calendar.DAY_OF_MONTH, 1);
	        Intent startIntent = new Intent(ALARM_ACTION_START);
	        startIntent.putExtra("startState", 1);
	        // Request code 0 and no flags; setting an alarm again with an equal PendingIntent
	        // replaces the earlier alarm rather than adding a second one.
	        PendingIntent startPendingIntent = PendingIntent.getBroadcast(this, 0, startIntent, 0);
	        if (repeat) {
	        	// RTC_WAKEUP uses wall-clock time and wakes the device; the repeating form fires
	        	// again every INTERVAL_DAY.
	        	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP
	        			, calendar.getTimeInMillis(), 
	        			AlarmManager.INTERVAL_DAY, 
	        			startPendingIntent);
	        } else {
	        	alarmManager.set(AlarmManager.RTC_WAKEUP
	        			, calendar.getTimeInMillis()
	        			, startPendingIntent);
	        }
	        
	}

	/**
	 * 取消闹钟
	 * 
	 */
	public void cancelAlarm() {
		// Builds the same PendingIntent as setupAlarm (start action, request code 0), since
		// AlarmManager only cancels an alarm whose PendingIntent is equal to it.
		Intent intent = new Intent(ALARM_ACTION_START);
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		alarmManager.cancel(pendingIntent);
	}
}
