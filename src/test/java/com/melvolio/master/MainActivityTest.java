/*
 * Robolectric tests of the main screen. Records added through the editor or straight through the
 * provider must appear in the today, details and totals lists, and the context menu must edit and
 * delete them. A stored password must gate the screen, and the settings tab must bounce back.
 * Helpers build dated records, render single rows through the adapter and drive dialogs and the
 * main looper.
 */
package com.melvolio.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvolio.master.provider.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static MainActivity start() {
		// setup runs the full create-start-resume sequence, so with no password stored the tabs
		// and lists exist on return.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		// Runs queued main-thread work such as reopened dialogs, toasts and list refreshes before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fills the split year, 1-based month and day columns that the today filter matches on; the
	 * lists show type id 2 by name.
	 */
	private static Uri insert(Calendar cal, double amount) {
		ContentValues values = new ContentValues();
		values.put(Record.CONSUME_TYPE, 2);
		values.put(Record.CONSUME_AMOUNT, amount);
		values.put(Record.CREATED_DATE, cal.getTimeInMillis());
		values.put(Record.CREATED_YEAR, cal.get(Calendar.YEAR));
		values.put(Record.CREATED_MONTH, cal.get(Calendar.MONTH) + 1);
		values.put(Record.CREATED_DAY, cal.get(Calendar.DATE));
		return RuntimeEnvironment.getApplication().getContentResolver().insert(Record.CONTENT_URI, values);
	}

	/**
	 * Only the day, hour and minute are moved; the current seconds are kept.
	 */
	private static Calendar at(int daysAgo, int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -daysAgo);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		return cal;
	}

	private static String text(ListView list, int position, int id) {
		// Renders the row through the adapter directly, so the list itself need not be laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static AlertDialog longPress(ListView list, int position) {
		// Measuring and laying out the list gives getChildAt a real row, and a long click on it
		// shows the context menu as a dialog.
		list.measure(480, 800);
		list.layout(0, 0, 480, 800);
		list.getChildAt(position).performLongClick();
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void recordsSavedInTheEditorShowInTodayAndDetails() {
		MainActivity main = start();
		ListView today = (ListView) main.findViewById(R.id.today_list);
		assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());

		main.findViewById(R.id.btn_add).performClick();
		Intent add = shadowOf(main).getNextStartedActivity();
		assertEquals("com.melvolio.master.add", add.getAction());
		// The add button's own intent starts a real editor, so the saved record follows the same
		// path a user takes.
		RecordEditor editor = Robolectric.buildActivity(RecordEditor.class, add).setup().get();
		((EditText) editor.findViewById(R.id.consume_amount)).setText("8");
		editor.findViewById(R.id.show_time).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(12, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		editor.findViewById(R.id.save).performClick();
		insert(at(0, 9, 0), 3);
		// 400 days back always falls in an earlier year and never today, so this record shows only
		// in details and forms its own year group.
		insert(at(400, 10, 0), 5);
		idle();

		assertEquals(2, today.getAdapter().getCount());
		// Row 0 is the record the editor saved at 12:30, and row 1 the one inserted for 9:00.
		assertEquals("下午 12:30", text(today, 0, R.id.view_time));
		assertEquals("上午 09:00", text(today, 1, R.id.view_time));
		assertEquals("购物", text(today, 1, R.id.view_type));
		ListView details = (ListView) main.findViewById(R.id.detail_list);
		assertEquals(3, details.getAdapter().getCount());
		// Details use the full format: a space, the ISO date from %tF, then the time.
		String date = String.format(" %tF 10:00", at(400, 10, 0));
		assertEquals(date, text(details, 2, R.id.view_time));
	}

	@Test
	public void contextMenuEditsAndDeletesARecord() {
		// Inserted before start, so the today list already holds the row to long-press.
		Uri uri = insert(at(0, 9, 0), 3);
		MainActivity main = start();
		ListView today = (ListView) main.findViewById(R.id.today_list);

		// Item 0 is edit and item 1 is delete, in the order onCreateContextMenu adds them.
		shadowOf(longPress(today, 0)).clickOnItem(0);
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertEquals("com.melvolio.master.edit", edit.getAction());
		assertEquals(uri, edit.getData());

		shadowOf(longPress(today, 0)).clickOnItem(1);
		idle();
		assertEquals(0, today.getAdapter().getCount());
		// Both lists lose the row after the delete without the activity restarting.
		assertEquals(0, ((ListView) main.findViewById(R.id.detail_list)).getAdapter().getCount());
		assertEquals(0, main.getContentResolver().query(uri, null, null, null, null).getCount());
	}

	@Test
	public void statisticsShowTheTotalsOfTheChosenGrouping() {
		MainActivity main = start();
		// These rows are added after start; they are still counted because opening the totals tab
		// re-queries.
		insert(at(0, 9, 0), 3);
		insert(at(0, 10, 0), 4);
		insert(at(400, 10, 0), 5);
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		ListView list = (ListView) main.findViewById(R.id.static_list);
		// Spinner position 0 groups by day: today's 3 and 4 sum to 7 in the first row, and the
		// older record forms the second.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("7 元", text(list, 0, R.id.view_amount));

		((Spinner) main.findViewById(R.id.title)).setSelection(3);
		idle();
		// Position 3 groups by year; the three records fall in two years.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(at(0, 0, 0).get(Calendar.YEAR) + "年", text(list, 0, R.id.view_time).trim());
	}

	@Test
	public void passwordIsAskedBeforeAnyRecordShows() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(RuntimeEnvironment.getApplication().getString(R.string.key_password), MD5Util.md5Encode("1234")).commit();
		MainActivity main = start();
		// The wrong password comes first, so the second pass finds the reopened dialog; the lists
		// must stay absent until the right one is entered.
		for (String pass : new String[] { "4321", "1234" }) {
			assertNull(main.findViewById(R.id.today_list));
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.password)).setText(pass);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
		assertNotNull(main.findViewById(R.id.today_list));
	}

	@Test
	public void settingTabOpensSettings() {
		MainActivity main = start();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		// Tab 1 is visited first, so the bounce back must restore it and not the default tab 0.
		tabs.setCurrentTab(1);
		tabs.setCurrentTab(3);
		assertEquals(SettingActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, tabs.getCurrentTab());
	}
}
