/*
 * Enqueues one file download through DownloadManager and follows it to completion. The download id
 * is stored under "downloadSoID" in the default SharedPreferences, and while it is there
 * startDownload only rechecks the status instead of enqueueing again. A receiver registered in the
 * constructor rechecks on each download-complete broadcast and unregisters itself once the
 * download succeeds or fails. A failure also clears the stored id so that a later call can start
 * over.
 */
package com.priderex.tsc.sdk.net.volley;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

@SuppressLint("NewApi")
@TargetApi(9)
public class NetworkDownloader {
	
	public final static int NETWORK_MOBILE = 1;
	public final static int NETWORK_WIFI = 2;
	private final static String DL_ID = "downloadSoID";
	
	private Context context;
	private DownloadManager downloadManager;
	private SharedPreferences prefs;
	
	
	
	public NetworkDownloader(Context context){
		this.context = context;
		downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// receiver is a field initialiser, so it is already set when the constructor body
		// registers it.
		context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	public void startDownload(String url, String fileName, int allowedNetworkTypes,	boolean enableNotification,	boolean makeNotificationVisible) {
		if (!prefs.contains(DL_ID)) {
			DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
			// A value of 1 allows mobile only, 2 allows Wi-Fi only, and any other value allows
			// both.
			if (allowedNetworkTypes == NETWORK_MOBILE) {
				down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE);
			} else if (allowedNetworkTypes == NETWORK_WIFI) {
				down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			} else {
				down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			}
			down.setShowRunningNotification(enableNotification);
			down.setVisibleInDownloadsUi(makeNotificationVisible);
			down.setDestinationInExternalPublicDir("/download/", fileName);
			long refernece = downloadManager.enqueue(down);
			prefs.edit().putLong(DL_ID, refernece).commit();
		} else {
			queryDownloadStatus();
		}
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent i) {
			queryDownloadStatus();
		}
	};
	
	private void queryDownloadStatus(){
		DownloadManager.Query query = new DownloadManager.Query();
		// Any completed download triggers this, but only the stored id is queried, with 0 when
		// none is stored.
		query.setFilterById(prefs.getLong(DL_ID, 0));
		Cursor c = downloadManager.query(query);
		if(c.moveToFirst()){
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch(status){
			case DownloadManager.STATUS_PAUSED:
				break;
			case DownloadManager.STATUS_PENDING:
				break;
			case DownloadManager.STATUS_RUNNING:
				break;
			// After success the id stays stored, so later startDownload calls do not enqueue again
			// while it remains.
			case DownloadManager.STATUS_SUCCESSFUL:
				try {
					context.unregisterReceiver(receiver);
				} catch (IllegalArgumentException e) {
					// Already unregistered by an earlier status check.
				}
				break;
			case DownloadManager.STATUS_FAILED:
				// The failed download is removed from DownloadManager before its id is forgotten.
				downloadManager.remove(prefs.getLong(DL_ID, 0));
				// Only DL_ID is removed from the default shared preferences.
				prefs.edit().remove(DL_ID).commit();
				try {
					context.unregisterReceiver(receiver);
				} catch (IllegalArgumentException e) {
					// Already unregistered by an earlier status check.
				}
				break;
			}
		}
	}
}
