/*
 * Robolectric tests of the record provider through a ContentResolver. They cover per-day,
 * per-week, per-month and per-year totals, MIME types, single-record update and delete, and the
 * refusal of unknown URIs. Records are inserted with noon timestamps and the split year, month and
 * day columns that the grouped queries read.
 */
package com.melvolio.master.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RecordProviderTest {
	private ContentResolver resolver;

	@Before
	public void setUp() {
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	private Uri insert(int year, int month, int day, double amount) {
		Calendar cal = Calendar.getInstance();
		// Calendar months count from 0, so the 1-based month is lowered by one; noon keeps the
		// timestamp inside the intended day.
		cal.set(year, month - 1, day, 12, 0, 0);
		ContentValues values = new ContentValues();
		values.put(Record.CONSUME_TYPE, 1);
		values.put(Record.CONSUME_AMOUNT, amount);
		values.put(Record.CREATED_DATE, cal.getTimeInMillis());
		values.put(Record.CREATED_YEAR, year);
		values.put(Record.CREATED_MONTH, month);
		values.put(Record.CREATED_DAY, day);
		return resolver.insert(Record.CONTENT_URI, values);
	}

	/**
	 * Maps each trimmed group label to its total text; the TreeMap sorts by label, so the printed
	 * order is fixed whatever order the provider returns rows in.
	 */
	private Map<String, String> totals(Uri uri) {
		Map<String, String> rows = new TreeMap<String, String>();
		Cursor c = resolver.query(uri, null, null, null, null);
		while (c.moveToNext()) {
			rows.put(c.getString(c.getColumnIndex(Record.GENERATED_DATE)).trim(),
					c.getString(c.getColumnIndex(Record.CONSUME_AMOUNT)));
		}
		c.close();
		return rows;
	}

	@Test
	public void groupedUrisSumAmountsPerDayWeekMonthAndYear() {
		insert(2024, 5, 6, 10);
		insert(2024, 5, 6, 5);
		insert(2024, 5, 7, 2.5);
		insert(2023, 5, 8, 1); // week 19 of 2023, as 2024-05-06 is week 19 of 2024

		// 10 and 5 on the same day add up to 15; whole totals print without a fraction, while 2.5
		// keeps its fraction.
		assertEquals("{2023年5月8日=1 元, 2024年5月6日=15 元, 2024年5月7日=2.5 元}",
				totals(Record.DAY_CONTENT_URI).toString());
		// The week label spans the first and last record dates in that week, so a single record
		// gives a one-day range.
		assertEquals("{19周(2023.05.08-2023.05.08)=1 元, 19周(2024.05.06-2024.05.07)=17.5 元}",
				totals(Record.WEEK_CONTENT_URI).toString());
		assertEquals("{2023年5月=1 元, 2024年5月=17.5 元}", totals(Record.MONTH_CONTENT_URI).toString());
		assertEquals("{2023年=1 元, 2024年=17.5 元}", totals(Record.YEAR_CONTENT_URI).toString());
	}

	@Test
	public void recordsAreInsertedQueriedUpdatedAndDeletedByUri() {
		Uri uri = insert(2024, 5, 6, 10);
		// A single-record URI reports the item type and a collection URI the directory type; Type
		// URIs behave the same way.
		assertEquals(Record.CONTENT_ITEM_TYPE, resolver.getType(uri));
		assertEquals(Record.CONTENT_TYPE, resolver.getType(Record.WEEK_CONTENT_URI));
		assertEquals(Type.CONTENT_TYPE, resolver.getType(Type.CONTENT_URI));
		assertEquals(Type.CONTENT_ITEM_TYPE, resolver.getType(ContentUris.withAppendedId(Type.CONTENT_URI, 1)));

		ContentValues values = new ContentValues();
		values.put(Record.CONSUME_AMOUNT, 7);
		// An update by record URI touches exactly one row.
		assertEquals(1, resolver.update(uri, values, null, null));
		Cursor c = resolver.query(uri, null, null, null, null);
		c.moveToFirst();
		assertEquals(7, c.getInt(c.getColumnIndex(Record.CONSUME_AMOUNT)));
		// the records list joins the type's name in place of its id
		c = resolver.query(Record.CONTENT_URI, null, null, null, null);
		c.moveToFirst();
		// The type id 1 set by insert comes back as a name.
		assertEquals("用餐", c.getString(c.getColumnIndex(Record.CONSUME_TYPE)));

		assertEquals(1, resolver.delete(uri, null, null));
		assertEquals(0, resolver.query(Record.CONTENT_URI, null, null, null, null).getCount());
	}

	@Test
	public void unknownUrisAreRefused() {
		// A path under the provider's authority that no pattern matches.
		final Uri unknown = Uri.parse("content://" + Record.AUTHORITY + "/records/hour");
		assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
		assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, new ContentValues(), null, null));
		// Deleting the whole Type collection is refused as well.
		assertThrows(IllegalArgumentException.class, () -> resolver.delete(Type.CONTENT_URI, null, null));
	}
}
