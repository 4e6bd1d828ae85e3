/*
 * Shows the expense records in tabs for today, all details and grouped totals, behind an optional
 * password check. onCreate either builds the screen at once or first asks for a password whose MD5
 * must match the stored hash. showMain then binds the lists to the record provider through managed
 * cursors. The totals list keeps one adapter whose cursor showStatic swaps whenever the grouping
 * spinner or the totals tab changes. A fourth tab only launches the settings screen and then
 * returns to the tab held in mLastTab.
 */
package com.melvolio.master;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.Toast;

import com.melvolio.master.provider.Record;

import java.util.Calendar;

/**
 * 主界面：今天、明细、统计、设置四个标签
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * FROM and TO pair by index: each record column is bound to the view at the same position in a
	 * list row.
	 */
	private static final String[] FROM = { Record.CONSUME_TYPE, Record.CONSUME_AMOUNT,
			Record.CREATED_DATE, Record.CONSUME_DESC };
	private static final int[] TO = { R.id.view_type, R.id.view_amount, R.id.view_time, R.id.view_desc };
	//与R.array.show_type_items的顺序一致
	private static final Uri[] GROUP_URIS = { Record.DAY_CONTENT_URI, Record.WEEK_CONTENT_URI,
			Record.MONTH_CONTENT_URI, Record.YEAR_CONTENT_URI };
	private TabHost mTabHost;
	private Spinner mShowType;
	private SimpleCursorAdapter mStaticAdapter;
	/**
	 * Index of the last tab shown other than settings; it starts at 0, so the today tab is
	 * restored if settings is chosen first.
	 */
	private int mLastTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content view is set, so this runs ahead of
		// both showMain and the password dialog.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		String pass = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(getString(R.string.key_password), "");
		// An empty value means no password is set; otherwise the value holds the MD5 hex of the
		// password.
		if (pass.equals(""))
			showMain();
		else
			askPassword(pass);
	}

	//设置了密码时，先输入密码
	private void askPassword(final String pass) {
		final View view = getLayoutInflater().inflate(R.layout.edit, null);
		// The dialog is not cancelable, so the back key cannot skip the check; only OK or Cancel
		// close it.
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setView(view)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EditText input = (EditText) view.findViewById(R.id.password);
						// Only hashes are compared: typing "1234" passes when the stored value
						// equals md5Encode("1234").
						if (MD5Util.md5Encode(input.getText().toString()).equals(pass)) {
							showMain();
						} else {
							Toast.makeText(MainActivity.this, R.string.password_error, Toast.LENGTH_LONG).show();
							// A wrong entry shows a toast and opens a fresh dialog, repeating
							// until the right password is typed or Cancel is pressed.
							askPassword(pass);
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.show();
	}

	private void showMain() {
		setContentView(R.layout.main);
		// The custom title layout can only be installed after setContentView.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		findViewById(R.id.btn_add).setOnClickListener(this);

		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so one is added to match the stored 1-based month; month
		// index 4 is queried as "5".
		String[] today = { String.valueOf(cal.get(Calendar.YEAR)),
				String.valueOf(cal.get(Calendar.MONTH) + 1), String.valueOf(cal.get(Calendar.DATE)) };
		ListView todayList = (ListView) findViewById(R.id.today_list);
		todayList.setEmptyView(findViewById(R.id.emptyView));
		showRecords(todayList, Record.CREATED_YEAR + "=? AND " + Record.CREATED_MONTH + "=? AND "
				+ Record.CREATED_DAY + "=?", today, false);
		// A null selection returns every record; true asks the binder for the full date-and-time
		// format, unlike the today list.
		showRecords((ListView) findViewById(R.id.detail_list), null, null, true);

		// The adapter starts with no cursor, so rows appear only once showStatic supplies one for
		// the selected grouping.
		mStaticAdapter = new SimpleCursorAdapter(this, R.layout.static_list_item, null,
				new String[] { Record.GENERATED_DATE, Record.CONSUME_AMOUNT },
				new int[] { R.id.view_time, R.id.view_amount });
		((ListView) findViewById(R.id.static_list)).setAdapter(mStaticAdapter);
		mShowType = (Spinner) findViewById(R.id.title);
		mShowType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showStatic();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		mTabHost.addTab(mTabHost.newTabSpec("today").setIndicator(getString(R.string.tab_today))
				.setContent(R.id.tab_today));
		mTabHost.addTab(mTabHost.newTabSpec("details").setIndicator(getString(R.string.tab_details))
				.setContent(R.id.detail_list));
		mTabHost.addTab(mTabHost.newTabSpec("static").setIndicator(getString(R.string.tab_static))
				.setContent(R.id.tab_static));
		mTabHost.addTab(mTabHost.newTabSpec("setting").setIndicator(getString(R.string.tab_setting))
				.setContent(new TabHost.TabContentFactory() {
					@Override
					public View createTabContent(String tag) {
						return new View(MainActivity.this);
					}
				}));
		// Choosing the settings tab starts SettingActivity and switches straight back, so its
		// blank view is never left showing; that switch fires this listener again with the earlier
		// tab, which simply records it again.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if ("setting".equals(tabId)) {
					startActivity(new Intent(MainActivity.this, SettingActivity.class));
					mTabHost.setCurrentTab(mLastTab);
				} else {
					mLastTab = mTabHost.getCurrentTab();
					// The totals are re-queried each time their tab opens, so records added since
					// the last visit are counted.
					if ("static".equals(tabId))
						showStatic();
				}
			}
		});
	}

	private void showRecords(ListView list, String selection, String[] selectionArgs, boolean fullFmt) {
		// managedQuery ties the cursor to the activity's lifecycle, which is why it is not closed
		// here.
		Cursor cursor = managedQuery(Record.CONTENT_URI, null, selection, selectionArgs, null);
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.list_item, cursor, FROM, TO);
		adapter.setViewBinder(new TimeViewBinder(fullFmt));
		list.setAdapter(adapter);
		// Each list shares the context menu built in onCreateContextMenu.
		registerForContextMenu(list);
	}

	//按所选的方式（日、周、月、年）统计
	private void showStatic() {
		// The spinner position indexes GROUP_URIS, so position 3 selects the yearly totals.
		mStaticAdapter.changeCursor(managedQuery(GROUP_URIS[mShowType.getSelectedItemPosition()],
				null, null, null, null));
	}

	@Override
	public void onClick(View v) {
		// Only the add button registers this listener, so every click here starts the add action.
		startActivity(new Intent("com.melvolio.master.add"));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// String resource ids double as item ids, which lets onContextItemSelected match items
		// against R.string constants.
		menu.add(0, R.string.menu_edit, 0, R.string.menu_edit);
		menu.add(0, R.string.menu_delete, 0, R.string.menu_delete);
		menu.add(0, R.string.menu_cancel, 0, R.string.menu_cancel);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// For a cursor-backed list this id is the row's record id, and it is appended to
		// CONTENT_URI to address that single record.
		long id = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).id;
		Uri uri = ContentUris.withAppendedId(Record.CONTENT_URI, id);
		if (item.getItemId() == R.string.menu_edit)
			startActivity(new Intent("com.melvolio.master.edit", uri));
		else if (item.getItemId() == R.string.menu_delete)
			getContentResolver().delete(uri, null, null);
		// Cancel falls through with no action; returning true marks every item as handled.
		return true;
	}
}
