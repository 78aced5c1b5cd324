/*
 * Builds a title-less spinner dialog from the dialog_indeterminate layout, whose message can be
 * set after create.
 */
package com.eldalia.android.greenmonster;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * A spinner with a message, shown while work of unknown length goes on.
 */
public class IndeterminateDialog extends Dialog {
	private IndeterminateDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_indeterminate);
		// The back key cannot dismiss it, so whoever shows it must dismiss it when the work ends.
		setCancelable(false);
	}

	public static IndeterminateDialog create(Context context) {
		return new IndeterminateDialog(context);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.message)).setText(message);
	}
}
