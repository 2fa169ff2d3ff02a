/*
 * Clears the image loader's disk and memory caches on a worker thread while a progress dialog
 * covers the settings screen. onPreExecute creates the dialog and stores it in the fragment's
 * progressDialog field. doInBackground clears both caches. onPostExecute dismisses that same
 * dialog and shows a success toast.
 */
package cn.evmerix.shengritong.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class CacheClearTask extends AsyncTask<Void, Void, Void> {
	final SettingsFragment fragment;

	CacheClearTask(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Runs on a worker thread, so both clear calls happen without blocking the UI.
	 */
	@Override
	protected Void doInBackground(Void... params) {
		ImageLoaderUtils.getImageLoader().clearDiscCache();
		ImageLoaderUtils.getImageLoader().clearMemoryCache();
		return null;
	}

	/**
	 * Runs on the main thread, which is why it may dismiss the dialog and show a toast.
	 */
	@Override
	protected void onPostExecute(Void result) {

		fragment.progressDialog.dismiss();
		ToastUtil.show("缓存清理成功", fragment.context);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// Runs on the main thread before doInBackground, so the dialog exists before onPostExecute
		// dismisses it.
		fragment.progressDialog = new ProgressDialog(fragment.getActivity());
		fragment.progressDialog
				.setMessage("正在清理缓存……");
		fragment.progressDialog.show();
		super.onPreExecute();
	}

}
