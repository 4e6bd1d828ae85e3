/*
 * Edits a time of day in a 24-hour picker dialog and stores it as "HH:mm" text. The picker is
 * filled from the stored value, and OK writes and shows the new value. A registered listener then
 * hears which way the dialog closed.
 */
package com.melvolio.master;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

/**
 * 选择提醒时间的对话框，以"HH:mm"保存
 */
public class TimePreference extends DialogPreference {

	/**
	 * Receives true when OK closed the dialog, and false when it was cancelled or dismissed.
	 */
	public interface OnDialogButtonClickListener {
		void onClick(boolean stateOn);
	}

	private TimePicker mPicker;
	private OnDialogButtonClickListener mListener;

	public TimePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPositiveButtonText(R.string.ok);
		setNegativeButtonText(R.string.cancel);
	}

	public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
		mListener = listener;
	}

	/**
	 * 像点击一样打开对话框
	 */
	public void callClick() {
		// Exposes the protected onClick so outside code can open the dialog.
		onClick();
	}

	@Override
	protected View onCreateDialogView() {
		mPicker = new TimePicker(getContext());
		mPicker.setIs24HourView(true);
		return mPicker;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// Falls back to "00:00" when nothing is stored; the value must be two integers joined by a
		// colon, or parsing fails.
		String t[] = getPersistedString("00:00").split(":");
		mPicker.setCurrentHour(Integer.parseInt(t[0]));
		mPicker.setCurrentMinute(Integer.parseInt(t[1]));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			// Zero padding keeps the width fixed, so 7 and 5 become "07:05".
			String value = String.format("%02d:%02d", mPicker.getCurrentHour(), mPicker.getCurrentMinute());
			persistString(value);
			setSummary(value);
		}
		// Runs for both outcomes, but only when a listener is set.
		if (mListener != null) {
			mListener.onClick(positiveResult);
		}
	}
}
