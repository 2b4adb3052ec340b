package com.obvotec.status.saver.a8_friend_search;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import com.obvotec.status.saver.R;

public final class AutoSearchStarter implements Runnable {
    public final AutoSearch searchActivity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public AutoSearchStarter(AutoSearch activity, AlertDialog dialog) {
        this.searchActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // A screen left during the delay starts no run.
        if (searchActivity.isFinishing() || searchActivity.isDestroyed()) return;
        dialog.dismiss();
        AutoSearch.progressDialog = new ProgressDialog(searchActivity);
        AutoSearch.progressDialog.setMessage(searchActivity.getResources().getString(R.string.creating_contacts));
        AutoSearch.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        AutoSearch.progressDialog.setProgress(1);
        AutoSearch.progressDialog.setCancelable(false);
        AutoSearch.progressDialog.setMax(searchActivity.contactCount);
        AutoSearch.progressDialog.show();
        searchActivity.new GenerateContactsTask().execute(new Integer[]{searchActivity.contactCount});
    }
}
