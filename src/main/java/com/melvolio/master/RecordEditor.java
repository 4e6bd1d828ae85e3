/*
 * Lets the user add a spending record or edit an existing one through the content provider; the
 * launching intent's action decides which. The add action starts from the current date and time,
 * and the edit action loads the row at the intent's data URI. The chosen date, time and type live
 * in the activity's fields (mYear through mMinute, and the types list). The picker dialogs write
 * back into those fields, and saveOrUpdate reads them to build the row. The type spinner shows the
 * types table through an adapter bound to that same list, so the list is refilled in place when a
 * new type is added. Saving succeeds only when the amount text parses as a number, and then
 * finishes with RESULT_OK.
 */
package com.melvolio.master;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.melvolio.master.provider.Record;
import com.melvolio.master.provider.Type;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecordEditor extends Activity implements View.OnClickListener{
	/**
	 * Set from the intent action in onCreate; saveOrUpdate inserts under STATE_ADD and updates
	 * mUri under STATE_EDIT.
	 */
	private static final int STATE_ADD =	0x00;
	private static final int STATE_EDIT =	0x01;
	private int 	mState;
	private int		id;
	private Uri 	mUri;
	private Spinner mConsumeType;
	private ImageButton mAddType;
	private Button  mTimePickerBtn;
	private Button	mDatePickerBtn;
	private EditText mConsumeAmount;
	private EditText mConsumeDesc;
	private Button mSaveBtn;
	private ImageView  mSaveImgBtn;
	private Button mBackBtn;
	/**
	 * Backing list of the spinner adapter; fillTypeList clears and refills this one instance, so
	 * the adapter keeps seeing the current types.
	 */
	private ArrayList<Type> types = new ArrayList<Type>();
	private ArrayAdapter<Type> typeAdapter;
	private Cursor mCursor;
	/**
	 * Date and time of the record being edited; mMonth is zero-based as in Calendar, so January is
	 * 0.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	
	/**
	 * Copies the date chosen in the dialog into the shared fields and refreshes both buttons'
	 * labels.
	 */
	private class DateListener implements DatePickerDialog.OnDateSetListener {
		View mView;
		public DateListener(View v) {
			mView = v;
		}
		@Override
		public void onDateSet(DatePicker view, int year, int month,
				int monthDay) {
			mYear = year;
			mMonth = month;
			mDay = monthDay;
			updateDateTime();
		}
	}
	private class DateClickListener implements View.OnClickListener {
		private Time mTime;
		public DateClickListener(Time time) {
			mTime = time;
		}
		@Override
		public void onClick(View v) {
			// The dialog opens on the current field values, so a date picked earlier is offered
			// again on the next click.
			new DatePickerDialog(RecordEditor.this,
					new DateListener(v), mYear, mMonth, mDay).show();
		}
	}
	private class TimeListener implements TimePickerDialog.OnTimeSetListener {
		private View mView;
		public TimeListener(View v) {
			mView = v;
		}
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay,
				int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateDateTime();
		}
	}
	private class TimeClickListener implements View.OnClickListener {
		private Time mTime;
		public TimeClickListener(Time time) {
			mTime = time;
		}
		@Override
		public void onClick(View v) {
			// The true argument shows a 24-hour clock, matching the HH:mm labels.
			new TimePickerDialog(RecordEditor.this, 
					new TimeListener(v), mHour, mMinute, true).show();
		}
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        // The custom title feature has to be requested before setContentView, and the title layout
        // is set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.record_editor);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        mSaveImgBtn = (ImageView) findViewById(R.id.btn_add);
        mSaveImgBtn.setImageResource(R.drawable.save);
        // The title bar's add image is reused as a second save control; onClick treats it like the
        // save button.
        mSaveImgBtn.setOnClickListener(this);
        mConsumeType = (Spinner) findViewById(R.id.consume_type);
        mAddType = (ImageButton) findViewById(R.id.add_type);
        mConsumeAmount = (EditText) findViewById(R.id.consume_amount);
        mDatePickerBtn = (Button) findViewById(R.id.show_date);
        // Each picker opens on the date and time shown, which is the record's when editing.
        mDatePickerBtn.setOnClickListener(new DateClickListener(getTimeNow()));
        
        mTimePickerBtn = (Button) findViewById(R.id.show_time);
        mTimePickerBtn.setOnClickListener(new TimeClickListener(getTimeNow()));
        
    	mConsumeDesc = (EditText) findViewById(R.id.consume_desc);
    	mAddType.setOnClickListener(this);
        mSaveBtn = (Button) findViewById(R.id.save);
        mSaveBtn.setOnClickListener(this);
        mBackBtn = (Button) findViewById(R.id.back);
        mBackBtn.setOnClickListener(this);
        // The types must be loaded before fillData runs, because getTypePosition searches this
        // list to select the record's type.
        fillTypeList();
        typeAdapter = new ArrayAdapter<Type>(this,R.layout.spinner_item, types);
        mConsumeType.setAdapter(typeAdapter);
        String action = getIntent().getAction();
        if ("com.melvolio.master.add".equals(action)) {//添加状态
        	mState = STATE_ADD;
        	initDateTime();
		} else if ("com.melvolio.master.edit".equals(action)) {//修改状态
			mState = STATE_EDIT;
			mUri = getIntent().getData();
			System.out.println(mUri);
			// managedQuery ties the cursor to the activity's lifecycle; fillData reads its first
			// row.
			mCursor = managedQuery(mUri, null, null, null, null);
			System.out.println(mCursor);
	        fillData();
		}
    }
	//获取当前的时间
	private Time	getTimeNow() {
		Time time = new Time();
		time.set(System.currentTimeMillis());
		return time;
	}
	/* 初始化日期时间
	 */
	private void	initDateTime() {
		// Takes the current moment in the default time zone.
		Calendar cal = Calendar.getInstance();
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DATE);
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMinute = cal.get(Calendar.MINUTE);
		
		String date = getDateAsString(mYear, mMonth, mDay);
		String time = getTimeAsString(mHour,mMinute);
		mDatePickerBtn.setText(date);
		mTimePickerBtn.setText(time);
	}
	/**
	 * Both picker listeners call this, so a change in either one redraws both labels from the
	 * fields.
	 */
	private void updateDateTime() {
		String date = getDateAsString(mYear, mMonth, mDay);
        mDatePickerBtn.setText(date);
        
        String time = getTimeAsString(mHour, mMinute);
        mTimePickerBtn.setText(time);
	}
	/**
	 * The month is shifted to 1-based, and month and day are zero-padded; for example, month 2 and
	 * day 7 give "-03-07" after the year.
	 */
	private String getDateAsString(int year, int month, int day) {
		return 	year
						+"-"
						+ ((month + 1) < 10 ? "0"+(month + 1) : (month + 1))
						+"-"
						+ (day < 10 ? "0"+day : day);
	}
	/**
	 * Zero-pads each part to two digits, so hour 9 and minute 5 give "09:05".
	 */
	private String getTimeAsString(int hour, int minute) {
		return	(mHour < 10 ? "0"+mHour : mHour)
						+":"
						+ (mMinute < 10 ? "0"+mMinute : mMinute);
	}
	private void addType(String type) {
		ContentValues values = new ContentValues();
	    values.put("type_name", type);
	    // The URI of the inserted row is not used; the spinner picks up the new type only through
	    // the reload below.
	    getContentResolver().insert(Type.CONTENT_URI, values);
	    //重新填充类型列表
	    fillTypeList();
	    //刷新显示类型列表
	    typeAdapter.notifyDataSetChanged();
	}
	private void fillTypeList() {
		// Cleared first so a reload does not duplicate entries; on a null or empty cursor the list
		// stays empty.
		types.clear();
	    Cursor cursor = managedQuery(
	            Type.CONTENT_URI,   // The content URI of the types table
	            null,               // The columns to return for each row
	            null,               // Selection criteria
	            null,               // Selection criteria
	            "_id asc"           // The sort order for the returned rows
	        );
	    if(cursor == null || cursor.getCount() == 0)
	    	return;
	    cursor.moveToFirst();
	    while(!cursor.isAfterLast()) {
	      // Reads by position: column 0 is taken as the id and column 1 as the name, since no
	      // projection is given; rows come in ascending _id order.
	      int typeId = cursor.getInt(0);
	      String typeName = cursor.getString(1);
	      Type type = Type.newInstance();
	      type.typeId = typeId;
	      type.typeName = typeName;
	      types.add(type);
	      cursor.moveToNext();
	    }
	}
	private void fillData() {
		if (mCursor == null)
			return ;
		// Only the first row of the cursor is used.
		mCursor.moveToFirst();
		int i_id = mCursor.getColumnIndex("_id");
		int i_type = mCursor.getColumnIndex("consume_type");
		int i_money = mCursor.getColumnIndex("consume_amount");
		int i_desc = mCursor.getColumnIndex("consume_desc");
		int i_time  = mCursor.getColumnIndex("created");
		id = mCursor.getInt(i_id);
		int type = mCursor.getInt(i_type);
		// A type id that is not in the loaded list maps to position 0, the first type.
		int typePosition = getTypePosition(type);
		Double amount = mCursor.getDouble(i_money);
		String desc = mCursor.getString(i_desc);
		Long createDate = mCursor.getLong(i_time);
		
		mConsumeType.setSelection(typePosition);
		mConsumeAmount.setText(String.valueOf(amount));
		mConsumeDesc.setText(desc);
		
		// The stored "created" value is milliseconds since the epoch, as saveOrUpdate writes it;
		// here it is split into local date and time fields for the pickers.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(createDate));
		
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DATE);
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMinute = cal.get(Calendar.MINUTE);
		
		String date = getDateAsString(mYear, mMonth, mDay);
		String time = getTimeAsString(mHour,mMinute);
		mDatePickerBtn.setText(date);
		mTimePickerBtn.setText(time);
	}
	/**
	 * Linear search over the loaded types; returns the first matching index, or 0 when no type has
	 * that id.
	 */
	private int getTypePosition(int typeId) {
		for (int i=0; i < types.size(); i++) {
			int id = types.get(i).typeId;
			if (id == typeId)
				return i;
		}
		return 0;
	}
	@Override
	public void onClick(View v) {		
		if (v.getId() == R.id.save || v.getId() == R.id.btn_add) {
			// Stays open when the amount is invalid and nothing was saved.
			if (saveOrUpdate()) {
				setResult(RESULT_OK);
				finish();
			}
		} else if (v.getId() == R.id.back) {
			setResult(RESULT_OK);
			finish(); //返回
		} else if (v.getId() == R.id.add_type) {	
			// The entered name is checked only for emptiness; any other text, including a name
			// that already exists, is inserted as typed.
			final EditText input = new EditText(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
									.setTitle(R.string.add_type_title)
									.setIcon(android.R.drawable.ic_dialog_info)
									.setView(input)
									.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													// An empty name shows a toast and inserts nothing.
													if(TextUtils.isEmpty(input.getText())) {
														Toast.makeText(RecordEditor.this, 
																R.string.add_type_toast, 
																Toast.LENGTH_LONG).show();
													} else {
														String type = input.getText().toString();
														addType(type);
														dialog.dismiss();
													}
												}
												})
									.setNegativeButton(R.string.cancel,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
												});
			builder.show();
		}
	}

	private boolean saveOrUpdate() {
		// The selected spinner item is a Type from the types list; its typeId, not its spinner
		// position, is what gets stored.
		Type selectedType = (Type) mConsumeType.getSelectedItem();
		int type = selectedType.typeId;
		//正则表达式用来判断字符串是不是可转换为double类型
		String regExp = "^[-+]?\\d+(\\.\\d*)?|\\.\\d+$";
		if(TextUtils.isEmpty(mConsumeAmount.getText()) || !mConsumeAmount.getText().toString().matches(regExp)) {
			Toast.makeText(this, "请输入有效的金额", Toast.LENGTH_LONG).show();
			return false;
		}
		double amount = Double.parseDouble( mConsumeAmount.getText().toString().trim());
		Log.d("RecordEditor", mYear + "-" + mMonth +"-"+mDay);
		// Starts from now and overwrites the date, hour and minute, zeroing seconds and
		// milliseconds so the stored time is exactly the picked minute.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, mYear);
		cal.set(Calendar.MONTH, mMonth);
		cal.set(Calendar.DATE, mDay);
		cal.set(Calendar.HOUR_OF_DAY, mHour);
		cal.set(Calendar.MINUTE, mMinute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Milliseconds since the epoch, computed in the default time zone; fillData turns this
		// back into fields the same way.
		Long time = cal.getTimeInMillis();	
		String desc = mConsumeDesc.getText().toString();
		ContentValues values = new ContentValues();		
		values.put("consume_type", type);
		values.put("consume_amount", amount);
		values.put("consume_desc", desc);
		values.put("created",time);
		// The date parts are stored as separate columns too; the month is written 1-based, so
		// mMonth 2 (March) is stored as 3.
		values.put("created_year", mYear);
		values.put("created_month",	mMonth+1);
		values.put("created_day", mDay);
		// Returns true once the call is made, whatever the provider's insert or update returns.
		if(mState == STATE_ADD)
			getContentResolver().insert(Record.CONTENT_URI, values);
		else if(mState == STATE_EDIT) 
			getContentResolver().update(mUri, values, null, null);
		return true;
	}
	@Override
	public void onBackPressed() {
		// Back reports RESULT_OK the same way the back button does, whether or not anything was
		// saved.
		setResult(RESULT_OK);	  
		super.onBackPressed();
		finish();
	}

}
