/*
 * Builds a title-less error dialog from the dialog_network_error layout. create always wires the
 * quit button. Only when a try-again listener is given does it wire that button and make it
 * visible; otherwise the button keeps the layout's visibility. The setters change the message and
 * button labels after create.
 */
package com.eldalia.android.greenmonster;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * A message with a quit button and, when its listener is given, a try-again button.
 */
public class ErrorDialog extends Dialog {
	/**
	 * Private, so every dialog goes through create, which attaches the listeners.
	 */
	private ErrorDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_network_error);
	}

	public static ErrorDialog create(Context context, View.OnClickListener quitListener,
			View.OnClickListener tryAgainListener) {
		ErrorDialog dialog = new ErrorDialog(context);
		dialog.findViewById(R.id.button_quit).setOnClickListener(quitListener);
		if (tryAgainListener != null) {
			View tryAgain = dialog.findViewById(R.id.button_try_again);
			tryAgain.setOnClickListener(tryAgainListener);
			tryAgain.setVisibility(View.VISIBLE);
		}
		return dialog;
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.message)).setText(message);
	}

	public void setQuitText(String text) {
		((Button) findViewById(R.id.button_quit)).setText(text);
	}

	public void setTryAgainText(String text) {
		((Button) findViewById(R.id.button_try_again)).setText(text);
	}
}
