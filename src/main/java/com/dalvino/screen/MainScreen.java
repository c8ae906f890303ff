/*
 * The current tag tells tab focus from page focus: a "tab-" tag, or none, means the bar, and any
 * other tag belongs to the visible page. setCurFlag swaps which page shows and tells the old and
 * new pages through changed, and setCur hides or shows the page's frame. Keys act on the bar while
 * it has focus and otherwise go to the current page; down or OK on a tab enters its page at the
 * top.
 */
package com.dalvino.screen;

import android.content.Context;
import android.view.View;

import base.config.AppSettings;
import base.layout.LayoutUtil;
import base.main.MainActivity;
import base.screen.Screen;

import com.dalvino.flagment.BaseFlagment;
import com.dalvino.flagment.YouxiFlagment;
import com.dalvino.view.ListMenuItem;

/**
 * The home screen: a bar of five tabs ("tab-0" to "tab-4") over their pages. Only tab 1, the game
 * page, holds a page here.
 */
public class MainScreen extends Screen {
	/**
	 * AppSettings.language picks the row, one spelling of the five titles per row.
	 */
	private final String[][] titles = { { "精品", "游戏", "影音", "应用", "管理" },
			{ "精品", "遊戲", "影音", "應用", "管理" } };
	private ListMenuItem[] tabs = new ListMenuItem[5];
	private BaseFlagment[] pages = new BaseFlagment[5];
	private int curFlag = -1;

	public MainScreen(Context context) {
		super(context);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = new ListMenuItem(context);
			tabs[i].setTag("tab-" + i);
			tabs[i].setName(titles[AppSettings.language][i]);
			// Tab i sits at x 124 + 200 * i, so tab 4 is at x 924.
			addView(tabs[i], LayoutUtil.params(124 + i * 200, 50, 160, 60, false));
		}
		pages[1] = new YouxiFlagment(context);
		for (BaseFlagment page : pages) {
			if (page != null) {
				page.setVisibility(View.GONE);
				// Pages start hidden below the 150-unit tab bar, and setCurFlag shows one of them.
				addView(page, LayoutUtil.params(0, 150, AppSettings.screenWidth, AppSettings.screenHeight - 150, false));
			}
		}
	}

	public int getCurFlag() {
		return curFlag;
	}

	public void setCurFlag(int i) {
		// curFlag -1 means no tab has been chosen yet, so there is nothing to switch off.
		if (curFlag >= 0) {
			tabs[curFlag].setHightLight(false);
			if (pages[curFlag] != null) {
				pages[curFlag].setVisibility(View.GONE);
				pages[curFlag].changed(false);
			}
		}
		curFlag = i;
		tabs[i].setHightLight(true);
		if (pages[i] != null) {
			pages[i].setVisibility(View.VISIBLE);
			pages[i].changed(true);
		}
	}

	public void setCurTab(int i) {
		((MainActivity) getContext()).setFocus("tab-" + i);
	}

	public void toEnd(boolean top) {
		// Needs a tab to be chosen first; a tab with no page takes the focus back instead.
		if (pages[curFlag] != null) {
			pages[curFlag].toEnd(top);
		} else {
			setCurTab(curFlag);
		}
	}

	/**
	 * The page's frame shows while a tile of it has the focus.
	 */
	@Override
	public void setCur(String cur) {
		super.setCur(cur);
		if (curFlag >= 0 && pages[curFlag] != null) {
			pages[curFlag].setHide(onTab());
		}
	}

	private boolean onTab() {
		return cur == null || cur.startsWith("tab-");
	}

	private void changeTab(int i) {
		// Moves left of tab 0 or right of tab 4 are ignored.
		if (i >= 0 && i < tabs.length) {
			setCurFlag(i);
			setCurTab(i);
		}
	}

	@Override
	public void left() {
		if (onTab()) {
			changeTab(curFlag - 1);
		} else {
			pages[curFlag].left();
		}
	}

	@Override
	public void right() {
		if (onTab()) {
			changeTab(curFlag + 1);
		} else {
			pages[curFlag].right();
		}
	}

	@Override
	public void up() {
		if (!onTab()) {
			pages[curFlag].up();
		}
	}

	@Override
	public void down() {
		if (onTab()) {
			enter();
		} else {
			pages[curFlag].down();
		}
	}

	@Override
	public void ok() {
		if (onTab()) {
			enter();
		} else {
			pages[curFlag].ok();
		}
	}

	private void enter() {
		if (pages[curFlag] != null) {
			pages[curFlag].toEnd(true);
		}
	}

	@Override
	public void back() {
		// Back on the home screen quits the activity.
		MainActivity.getInstance().quit();
	}
}
