/*
 * A settings dialog turns password protection on or off. It stores the MD5 digest of the typed
 * password under the key_password preference key, and an empty stored value means no password. The
 * constructor reads that value to choose the starting state and labels, and onBindDialogView grabs
 * the input field. On OK, onDialogClosed either stores the digest or clears it once the typed
 * password's digest matches, then flips the state, title and summary.
 */
package com.melvolio.master;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class PasswordPreference extends DialogPreference {

	private static final String TAG = "PasswordPreference";

	private static final int STATE_SET_PASSWORD = 1;
	private static final int STATE_CANCEL_PASSWORD = 2;

	private String keyPass;
	private SharedPreferences mSharePre;
	private EditText mPassEdit;
	private Context mContext;
	/**
	 * Holds one of the two STATE constants and decides whether the next confirm sets the password
	 * or removes it.
	 */
	private int state;

	public PasswordPreference(Context context) {
		this(context, null);
	}

	public PasswordPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PasswordPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setDialogLayoutResource(R.layout.edit);

		mSharePre = PreferenceManager.getDefaultSharedPreferences(context);
		keyPass = context.getString(R.string.key_password);
		String pass = mSharePre.getString(keyPass, "");

		// An empty string, which is also the default when the key is absent, means no password is
		// stored.
		if (pass.equals("")) {
			// 表明当前没设置密码，显示“设置”
			state = STATE_SET_PASSWORD;
			setTitle(R.string.set_pass_protect);
			setDialogTitle(R.string.set_pass_protect);
			setSummary(R.string.no_set);
		} else {
			// 表明已设置密码，显示“取消”
			state = STATE_CANCEL_PASSWORD;
			setTitle(R.string.cancel_pass_protect);
			setDialogTitle(R.string.cancel_pass_protect);
			setSummary(R.string.alread_set);
		}

		setPositiveButtonText(R.string.ok);
		setNegativeButtonText(R.string.cancel);
	}

	@Override
	protected View onCreateDialogView() {
		return super.onCreateDialogView();
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// onDialogClosed reads this field, so it is looked up again each time the dialog view is
		// bound.
		mPassEdit = (EditText) view.findViewById(R.id.password);
	}

	@Override
	protected void onClick() {
		// The title is refreshed from state before the dialog opens, because state may have
		// changed since construction.
		if (state == STATE_SET_PASSWORD) {
			setDialogTitle(R.string.set_pass_protect);
		} else if (state == STATE_CANCEL_PASSWORD) {
			setDialogTitle(R.string.cancel_pass_protect);
		}
		super.onClick();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			// An empty field only shows a toast, in either state, and nothing is stored.
			if (TextUtils.isEmpty(mPassEdit.getText())) {
				Toast.makeText(mContext, "请输入密码", Toast.LENGTH_LONG).show();
			} else {
				String pass = mPassEdit.getText().toString();
				String md5Pass = MD5Util.md5Encode(pass);

				if (state == STATE_SET_PASSWORD) {
					Log.d(TAG, "设置密码");
					getSharedPreferences().edit()
							.putString(keyPass, md5Pass).commit();
					setTitle(R.string.cancel_pass_protect);
					state = STATE_CANCEL_PASSWORD;
					setSummary(R.string.alread_set);
				} else if (state == STATE_CANCEL_PASSWORD) {
					String savePass = getSharedPreferences().getString(keyPass,
							"");
					// Removal is refused only when a non-empty stored digest differs from the
					// typed one; a match or an empty stored value clears it.
					if (!savePass.equals("") && !savePass.equals(md5Pass)) {
						Toast.makeText(mContext, "密码不正确", Toast.LENGTH_LONG)
								.show();
					} else {
						getSharedPreferences().edit().putString(keyPass, "")
								.commit();
						setTitle(R.string.set_pass_protect);
						state = STATE_SET_PASSWORD;
						setSummary(R.string.no_set);
					}
				}
			}
		}
	}
}
