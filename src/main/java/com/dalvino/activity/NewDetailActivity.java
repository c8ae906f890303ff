/*
 * Shows an empty DetailScreen at once and fetches the detail text. On the UI thread it parses that
 * text and attaches an AppDetailFragment to the screen's id. The fragment is kept on the screen so
 * install and uninstall events can refresh its button.
 */
package com.dalvino.activity;

import android.os.Bundle;

import base.detail.AppDetailFragment;
import base.main.MainActivity;

import com.dalvino.Parser.AppListParser;
import com.dalvino.constant.Constant;
import com.dalvino.download.Complete;
import com.dalvino.download.TextDownloader;
import com.dalvino.httpnewbean.DetailBean;
import com.dalvino.screen.DetailScreen;

/**
 * The detail of the app at the intent's "url", shown by an AppDetailFragment once it has loaded.
 */
public class NewDetailActivity extends MainActivity {
	private DetailScreen screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screen = new DetailScreen(this);
		setCurScr(screen);
		TextDownloader.startNoMD5(getIntent().getStringExtra("url"), new Complete() {
			@Override
			public void complete(final Object bundle) {
				// A null result leaves the screen empty; a text that fails to parse still reaches
				// show, with a null bean.
				if (bundle != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							show(AppListParser.parseDetail((String) bundle));
						}
					});
				}
			}
		});
	}

	private void show(DetailBean bean) {
		AppDetailFragment fragment = new AppDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable(Constant.Detail_Bean, bean);
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(screen.getId(), fragment).commit();
		// Executing the pending transaction at once attaches the fragment before
		// setUserVisibleHint marks it visible.
		getSupportFragmentManager().executePendingTransactions();
		fragment.setUserVisibleHint(true);
		screen.fragment = fragment;
	}

	@Override
	public void installFinish(String packName) {
		// fragment is null until the detail has loaded, so install events that arrive before then
		// are ignored.
		if (screen.fragment != null) {
			screen.fragment.initData();
		}
	}

	@Override
	public void uninstallFinish(String packName) {
		installFinish(packName);
	}
}
