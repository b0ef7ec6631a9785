/*
 * Startup screen that gets the app's database file into external app storage before the user moves
 * on. When storage is mounted, DBProperties checks the version; if the database is out of date, a
 * DBCopyThread starts. Otherwise the file on disk is compared with the expected size and copied
 * again when it is smaller. Copy progress goes through a DBCopyHandler holding a
 * ProgressDialogFragment. Without mounted storage, an alert asks for a card and closes the
 * activity. The start button's handler opens MainActivityFragment and finishes the splash.
 */
package com.bosch.scheibenwischer.it;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.bosch.scheibenwischer.it.db.DBCopyHandler;
import com.bosch.scheibenwischer.it.db.DBCopyThread;
import com.bosch.scheibenwischer.it.db.DBProperties;
import com.bosch.scheibenwischer.it.dialog.ProgressDialogFragment;

import java.io.File;

public class SplashActivity extends SherlockFragmentActivity {

    DBCopyThread dbCopyThread;
    private DBProperties mDbProperties;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        Button b = (Button)findViewById(R.id.buttonStart);
        // Tints the start button's background by multiplying it with a fixed color.
        b.getBackground().setColorFilter(0xFF003B6A, PorterDuff.Mode.MULTIPLY);

        // getExternalFilesDir needs mounted storage, so this check comes before DBProperties is
        // built.
        if(!isSdPresent()){
            showSdCardMissingAlert();
        }else{
            Resources res = this.getResources();
            mDbProperties = new DBProperties(this,res, this.getExternalFilesDir(null));
            // The size check below runs only when the version check starts no copy, so that one
            // copy runs at most.
            if (!mDbProperties.DbIsUpToDate()) {
                zipDB(mDbProperties);
            } else {
                checkDbAndProperties();
            }
        }
    }

    //checks if the database file has at least the expected size
    private void checkDbAndProperties(){
        long dbIsSize;
        long dbShouldSize;
        // Looks in the same external files directory that was passed to DBProperties in onCreate,
        // under the name DBProperties reports.
        File dbOut = new File(this.getExternalFilesDir(null), mDbProperties.getDbFileName());
        // File.length returns 0 for a missing file, so an absent database also starts a copy
        // whenever the expected size is above zero.
        dbIsSize = dbOut.length();
        dbShouldSize = mDbProperties.getDbProperties().size;
        if(dbIsSize < dbShouldSize){
            zipDB(mDbProperties);
        }
    }

    //starts the db copy thread
    private void zipDB(DBProperties dbProperties){

        // The loading dialog is not shown here. It goes to DBCopyHandler together with the support
        // fragment manager.
        ProgressDialogFragment progress = ProgressDialogFragment.newInstance(this.getResources().getString(R.string.loading));

        DBCopyThread dbCopyThread = null;
        DBCopyHandler dbCopyHandler = new DBCopyHandler(dbCopyThread, getSupportFragmentManager(), progress);
        dbCopyThread = new DBCopyThread(dbCopyHandler, dbProperties);
        // The copy runs on its own thread, so onCreate returns without waiting for it.
        dbCopyThread.start();
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs. finish
     * removes the splash so Back from the main screen does not return here.
     */
    public void onGotoMain(View view) {
        startActivity(new Intent(this, MainActivityFragment.class));
        finish();
    }

    private void showSdCardMissingAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        // Not cancelable, so Back cannot dismiss the alert; the only way out is OK, which finishes
        // the activity.
        builder.setMessage(R.string.insert_sd_card)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SplashActivity.this.finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }



    public static boolean isSdPresent() {
        // MEDIA_MOUNTED is the read-write mounted state; a read-only mount reports a different
        // state and counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * The only id onCreateDialog builds a dialog for; any other id gives null.
     */
    static final int PROGRESS_DIALOG = 0;
    static final int MESSAGE_DISMISS = 0;
    ProgressDialog progressDialog;

    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // Managed-dialog callback: for PROGRESS_DIALOG it builds a spinner dialog with the loading
        // text and keeps it in progressDialog.
        switch(id) {
            case PROGRESS_DIALOG:
                progressDialog = new ProgressDialog(SplashActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getString(R.string.loading));
                return progressDialog;
            default:
                return null;
        }
    }

}
