/*
 * Formats the "created" column of a list row for a SimpleCursorAdapter. The full format shows date
 * and time; the short one shows only the time, prefixed with a morning or afternoon word. Other
 * columns are left to the adapter's default binding.
 */
package com.melvolio.master;

import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Date;

/**
 * 一个SimpleCursorAdapter.ViewBinder的实现
 * 对日期的特殊处理
 *
 */
public  class TimeViewBinder implements SimpleCursorAdapter.ViewBinder  {
	private boolean isFullFmt = false;
	/**
	 * "HH" is the 24-hour hour on a 0 to 23 scale, so midnight renders as "00".
	 */
	private String shortFmt = "HH:mm";
	private String fullFmt = "yyyy-MM-dd HH:mm";
	public TimeViewBinder(boolean isFullFmt) {
		this.isFullFmt = isFullFmt;
	}
	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		boolean res = false;
		// Only the created column bound to the time view is handled; returning false elsewhere
		// lets the adapter bind the value itself.
		if(cursor.getColumnName(columnIndex).equals("created") && view.getId() == R.id.view_time) {
			Long time = cursor.getLong(columnIndex);
			String localeStr = getTimeLocaleString(time);
			String fmtTime = (String) DateFormat.format(isFullFmt ? fullFmt : shortFmt, time);
			TextView timeView = (TextView) view;
			// For 14:05 the short format gives "下午 14:05"; the full format has an empty prefix, so
			// its text starts with a space.
			timeView.setText(localeStr + " " +fmtTime);
			res = true;
		}
		return res;
	}
	private String getTimeLocaleString(Long time) {
		String localeText = "";
		if (!isFullFmt) {
			Date date = new Date(time);
			int h = date.getHours();
			// Hours 0 to 11 are morning, 12 to 23 afternoon.
			if (h >= 0 && h < 12)
				localeText = "上午";
			else
				localeText = "下午";
		}
		return localeText;
	}

}
