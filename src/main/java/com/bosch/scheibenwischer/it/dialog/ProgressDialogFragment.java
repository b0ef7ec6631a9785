/*
 * Builds a progress dialog with a horizontal bar that the user cannot cancel, inside a support
 * DialogFragment, showing the text passed to newInstance. That text sits in a static field, so
 * every instance shares it and the latest newInstance call decides the message.
 */
package com.bosch.scheibenwischer.it.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {  
	private static String mText;
	public ProgressDialog mDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static ProgressDialogFragment newInstance(String text) {
		mText = text;
		ProgressDialogFragment f = new ProgressDialogFragment();

		return f;
	}
	
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mDialog = new ProgressDialog(this.getActivity());
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setCancelable(false);
		mDialog.setMessage(mText);
		return mDialog;
	}
}
