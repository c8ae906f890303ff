/*
 * Subclasses set url and mis and call init before use. setCurMenu highlights an entry and, if that
 * list is not already shown, loads page 1. load fetches the text of url[shown] + page off the UI
 * thread, then parses it and rebuilds the grid on the UI thread. Arrow keys move between tags
 * computed from the current one, and stepping past the top or bottom row of a full page loads the
 * neighbouring page with focus in the same column.
 */
package com.dalvino.screen;

import android.content.Context;
import android.widget.FrameLayout;

import base.layout.LayoutUtil;
import base.main.MainActivity;
import base.screen.Screen;

import com.dalvino.Parser.AppListParser;
import com.dalvino.activity.Manager;
import com.dalvino.download.Complete;
import com.dalvino.download.TextDownloader;
import com.dalvino.httpnewbean.DangbeiLauncherAppBean;
import com.dalvino.view.ListMenuItem;
import com.dalvino.view.ListTile;

import java.util.List;

/**
 * A menu of lists on the left and a grid of the chosen list's apps on the right, a page of
 * COLUMNS x ROWS tiles tagged "lt-" + index. Menu item i shows url[i] + page.
 */
public class ListScreen extends Screen {
	/**
	 * 4 columns by 3 rows, so a full page holds 12 tiles.
	 */
	private static final int COLUMNS = 4, ROWS = 3, PAGE = COLUMNS * ROWS;

	protected String[] url;
	protected ListMenuItem[] mis;
	protected int curMi;
	private boolean noSearch;
	private FrameLayout grid;
	/**
	 * shown is -1 while no list is loaded; page and count describe the grid now on screen.
	 */
	private int shown = -1, page = 1, count;

	public ListScreen(Context context) {
		super(context);
	}

	public void setNoSearch(boolean noSearch) {
		this.noSearch = noSearch;
	}

	public void init() {
		grid = new FrameLayout(getContext());
		addView(grid, LayoutUtil.params(360, 160, 1500, 880, false));
	}

	public void setCurMenu(int i) {
		curMi = i;
		for (int m = 0; m < mis.length; m++) {
			mis[m].setHightLight(m == i);
		}
		if (shown != i) {
			shown = i;
			load(1, -1);
		}
	}

	/**
	 * Shows the given page of the current list and focuses tile focus (none when -1). An empty
	 * page after the first keeps the page shown.
	 */
	private void load(final int newPage, final int focus) {
		// The list index is captured now, so a reply that arrives after the menu changed is
		// ignored.
		final int list = shown;
		TextDownloader.startNoMD5(url[list] + newPage, new Complete() {
			@Override
			public void complete(final Object bundle) {
				MainActivity.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						List<DangbeiLauncherAppBean> apps = bundle == null ? null : AppListParser.parseList((String) bundle);
						// An empty first page is still applied: the grid is cleared and count
						// becomes 0.
						if (list != shown || apps == null || (apps.isEmpty() && newPage > 1)) {
							return;
						}
						grid.removeAllViews();
						page = newPage;
						count = apps.size();
						for (int i = 0; i < count; i++) {
							ListTile tile = new ListTile(getContext());
							tile.setTag("lt-" + i);
							tile.setData(apps.get(i));
							// Tile 5 sits at column 1, row 1, which is x 370, y 290.
							grid.addView(tile, LayoutUtil.params(i % COLUMNS * 370, i / COLUMNS * 290, 340, 260, false));
						}
						if (focus >= 0) {
							// The requested focus is clamped to the last tile: asking for 8 on a
							// 3-tile page focuses lt-2.
							MainActivity.getInstance().setFocus("lt-" + Math.min(focus, count - 1));
						}
					}
				});
			}
		});
	}

	private void focus(String tag) {
		MainActivity.getInstance().setFocus(tag);
	}

	private int index() {
		// The tag "lt-7" gives 7; the tag must hold a dash followed by a number.
		return Integer.parseInt(cur.split("-")[1]);
	}

	private boolean onMenu() {
		return cur != null && cur.startsWith("mi-");
	}

	@Override
	public void up() {
		if (onMenu()) {
			focus("mi-" + (index() - 1));
		} else if (index() >= COLUMNS) {
			focus("lt-" + (index() - COLUMNS));
		} else if (page > 1) {
			// From tile 2 on page 3, page 2 loads with focus on 12 - 4 + 2 = 10, the same column
			// in the bottom row.
			load(page - 1, PAGE - COLUMNS + index());
		}
	}

	@Override
	public void down() {
		if (onMenu()) {
			focus("mi-" + (index() + 1));
		} else if (index() + COLUMNS < count) {
			focus("lt-" + (index() + COLUMNS));
		} else if (count == PAGE) {
			load(page + 1, index() % COLUMNS);
		}
	}

	@Override
	public void left() {
		if (!onMenu()) {
			// From the first column, left goes back to the highlighted menu entry.
			focus(index() % COLUMNS == 0 ? "mi-" + curMi : "lt-" + (index() - 1));
		}
	}

	@Override
	public void right() {
		if (onMenu()) {
			focus("lt-0");
		} else if (index() % COLUMNS < COLUMNS - 1) {
			focus("lt-" + (index() + 1));
		}
	}

	@Override
	public void menu() {
		if (!noSearch) {
			Manager.toSearchActivity(MainActivity.getInstance(), true, false);
		}
	}
}
