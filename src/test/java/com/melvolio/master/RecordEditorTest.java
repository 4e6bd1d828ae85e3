/*
 * Robolectric tests of the record editor reached through the add and edit actions. They type into
 * its fields, drive its date and type dialogs and press save. Then they read the provider back to
 * check what was written or left untouched.
 */
package com.melvolio.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;


import com.melvolio.master.provider.Record;
import com.melvolio.master.provider.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RecordEditorTest {

	private static RecordEditor start(Intent intent) {
		return Robolectric.buildActivity(RecordEditor.class, intent).setup().get();
	}

	private static Cursor records() {
		// Reads every record through the provider, which is where the editor's writes become
		// visible.
		return RuntimeEnvironment.getApplication().getContentResolver()
				.query(Record.CONTENT_URI, null, null, null, null);
	}

	@Test
	public void addSavesTheTypedRecordOnThePickedDate() {
		RecordEditor editor = start(new Intent("com.melvolio.master.add"));
		((Spinner) editor.findViewById(R.id.consume_type)).setSelection(1);
		((EditText) editor.findViewById(R.id.consume_amount)).setText("12.5");
		((EditText) editor.findViewById(R.id.consume_desc)).setText("午饭");
		editor.findViewById(R.id.show_date).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 4 is checked below as stored month 5; day 3 is read
		// back from the saved timestamp.
		dialog.updateDate(2024, 4, 3);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date dialog's callback run before saving.
		shadowOf(Looper.getMainLooper()).idle();
		editor.findViewById(R.id.save).performClick();

		// A successful save finishes the editor.
		assertTrue(editor.isFinishing());
		Cursor c = records();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// Spinner position 1 must be saved as this type, which the query returns by name.
		assertEquals("购物", c.getString(c.getColumnIndex(Record.CONSUME_TYPE)));
		assertEquals(12.5, c.getDouble(c.getColumnIndex(Record.CONSUME_AMOUNT)), 0);
		assertEquals("午饭", c.getString(c.getColumnIndex(Record.CONSUME_DESC)));
		assertEquals(2024, c.getInt(c.getColumnIndex(Record.CREATED_YEAR)));
		assertEquals(5, c.getInt(c.getColumnIndex(Record.CREATED_MONTH)));
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(c.getLong(c.getColumnIndex(Record.CREATED_DATE)));
		assertEquals(3, cal.get(Calendar.DATE));
	}

	@Test
	public void invalidAmountSavesNothingAndKeepsTheEditorOpen() {
		RecordEditor editor = start(new Intent("com.melvolio.master.add"));
		EditText amount = (EditText) editor.findViewById(R.id.consume_amount);
		// An empty and a non-numeric amount must both be rejected with the same toast, leaving the
		// editor open and the table empty.
		for (String bad : new String[] { "", "abc" }) {
			amount.setText(bad);
			editor.findViewById(R.id.save).performClick();
			assertEquals("请输入有效的金额", ShadowToast.getTextOfLatestToast());
			assertFalse(editor.isFinishing());
			assertEquals(0, records().getCount());
		}
		amount.setText("3");
		// The btn_add view saves as well: with a valid amount it finishes the editor and writes
		// one row.
		editor.findViewById(R.id.btn_add).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(1, records().getCount());
	}

	@Test
	public void editShowsTheRecordAndUpdatesIt() {
		ContentValues values = new ContentValues();
		// Type id 3 and no date columns; the editor must still load and show this row.
		values.put(Record.CONSUME_TYPE, 3);
		values.put(Record.CONSUME_AMOUNT, 20);
		values.put(Record.CONSUME_DESC, "充值");
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
				.insert(Record.CONTENT_URI, values);

		RecordEditor editor = start(new Intent("com.melvolio.master.edit", uri));
		EditText amount = (EditText) editor.findViewById(R.id.consume_amount);
		// The stored amount comes back as a double, so 20 is shown as "20.0".
		assertEquals("20.0", amount.getText().toString());
		assertEquals("充值", ((EditText) editor.findViewById(R.id.consume_desc)).getText().toString());
		assertEquals("话费", ((Spinner) editor.findViewById(R.id.consume_type)).getSelectedItem().toString());
		amount.setText("25");
		editor.findViewById(R.id.save).performClick();

		Cursor c = records();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// Column 0 holds the row id; a match proves the edit updated the same row instead of
		// inserting a new one.
		assertEquals(ContentUris.parseId(uri), c.getLong(0));
		assertEquals(25, c.getDouble(c.getColumnIndex(Record.CONSUME_AMOUNT)), 0);
		assertEquals("话费", c.getString(c.getColumnIndex(Record.CONSUME_TYPE)));
	}

	@Test
	public void addTypeDialogAddsANamedTypeAndRefusesAnEmptyOne() {
		RecordEditor editor = start(new Intent("com.melvolio.master.add"));
		Spinner types = (Spinner) editor.findViewById(R.id.consume_type);
		// The empty name goes first, so the toast checked later comes from it; the second pass
		// must then add a type.
		for (String name : new String[] { "", "房租" }) {
			editor.findViewById(R.id.add_type).performClick();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			((EditText) shadowOf(dialog).getView()).setText(name);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("请输入类型名称", ShadowToast.getTextOfLatestToast());
		// Six entries after one addition means five types existed before; the new one is appended
		// at index 5, and the Type table agrees.
		assertEquals(6, types.getCount());
		assertEquals("房租", types.getItemAtPosition(5).toString());
		Cursor c = editor.getContentResolver().query(Type.CONTENT_URI, null, null, null, null);
		assertEquals(6, c.getCount());
	}
}
