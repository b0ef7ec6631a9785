/*
 * Shows a non-cancelable progress dialog under the tag "progress" and updates it from messages
 * whose what field carries a percentage. When a message reaches 100 or more, it pops the back
 * stack to remove the dialog and marks the copy thread as done, if that thread is still reachable.
 */
package com.bosch.scheibenwischer.it.db;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bosch.scheibenwischer.it.dialog.ProgressDialogFragment;

import java.lang.ref.WeakReference;

public class DBCopyHandler extends Handler {

	/**
	 * Weak reference to the copy thread. If this reference is valid, you
	 * can use the thread.
	 */
	private final WeakReference<DBCopyThread> mDbCopyThread;

	/**
	 * Reference to a weak ProgressDialog.
	 */
	private WeakReference<ProgressDialogFragment> mProgressFragmentWeakReference;

	/**
	 * Strong reference, taken from the weak one in the constructor, so handleMessage can still
	 * reach the dialog.
	 */
	private ProgressDialogFragment mProgressFragment;
	private final FragmentManager mFm;

	public DBCopyHandler(DBCopyThread dbCopyThread, FragmentManager fm, ProgressDialogFragment dialog) {
		super();
		mDbCopyThread = new WeakReference<DBCopyThread>(dbCopyThread);
		mProgressFragmentWeakReference = new WeakReference<ProgressDialogFragment>(dialog);
		mFm = fm;
		
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("progress");
		if (prev != null) {
			ft.remove(prev);
		}
		// The back-stack entry lets popBackStack at 100 percent undo this transaction, closing the
		// dialog.
		ft.addToBackStack(null);
		
    	
    	mProgressFragment = mProgressFragmentWeakReference.get();
    	mProgressFragment.setCancelable(false);
    	mProgressFragment.show(ft, "progress");
	}

	@Override
    public void handleMessage(Message msg) {
       
		// For example, obtainMessage(100) arrives here as percent 100.
		int percent = msg.what;
        mProgressFragment.mDialog.setProgress(percent);
        if (percent >= 100) {
        	mFm.popBackStack();
            DBCopyThread dbCopyThread = mDbCopyThread.get();

           
            // The weak reference may already be cleared, and then no state is set.
            if (dbCopyThread != null) {
                dbCopyThread.setState(DBCopyThread.STATE_DONE);
            }
        }
    }
}
