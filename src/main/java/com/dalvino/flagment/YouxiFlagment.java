/*
 * Builds the game page as eleven focusable tiles placed from the pos table and tagged ft-100 to
 * ft-110, with a full-screen FocusView over them. The D-pad callbacks read the focused tag from
 * the active screen and move focus by fixed tag tables, handing control to MainScreen at the
 * edges. ok opens a category list, detail page, topic or event for the tile. Content comes from
 * HttpManager.RequestYxd; the raw JSON is kept in preferences under "yxd" and reparsed when the
 * request fails or the page is focused again.
 */
package com.dalvino.flagment;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import base.cache.DataCache;
import base.config.AppSettings;
import base.layout.LayoutUtil;
import base.listener.Paintable;
import base.main.MainActivity;
import base.nview.FocusView;
import base.util.PrefsHelper;
import base.util.ScreenUtil;

import com.dangbei.www.okhttp.manager.OkHttpClientManager;
import com.dalvino.Parser.YouxiYinyinYingyongHomeParser;
import com.dalvino.Tool.AppClassificationListUtil;
import com.dalvino.Tool.CustomizeToast;
import com.dalvino.activity.Manager;
import com.dalvino.api.HttpManager;
import com.dalvino.api.URLs;
import com.dalvino.download.Complete;
import com.dalvino.download.JSONDownloader;
import com.dalvino.httpnewbean.AllAppDetailbean;
import com.dalvino.httpnewbean.JingPingHomeItemBean;
import com.dalvino.screen.DetailScreen;
import com.dalvino.screen.HuodongDetailScreen;
import com.dalvino.screen.MainScreen;
import com.dalvino.view.FengleiTile;
import com.dalvino.view.Tile;
import com.dalvino.view.TuijianTile;
import com.dalvino.view.Xiaobian;
import com.dalvino.view.XiaobianTop;
import com.jushi.dalvino.R;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class YouxiFlagment extends BaseFlagment {
	/**
	 * Each row is {x, y, width, height}. Row index i becomes tag ft-(100+i), so reordering rows
	 * changes both layout and navigation. Rows 0-2 are category tiles, 3-6 and 10 TuijianTile, and
	 * 7-9 the Xiaobian column.
	 */
	private final int[][] pos = {
			// 标签
			{ 124, 50, 290, 233 }, { 124, 307, 290, 233 },
			{ 124, 564, 290, 233 },

			// 门户
			{ 484, 50, 400, 490 }, { 484, 564, 400, 233 },

			// 推荐应用
			{ 908, 50, 400, 490 }, { 908, 564, 400, 233 },

			// 小编推荐
			{ 1332, 50, 464, 246 }, { 1332, 294, 464, 180 },
			{ 1332, 474, 464, 180 },

			// 综合推荐
			{ 1332, 678, 464, 117 }

	};

	/**
	 * Backgrounds indexed like pos for rows 0-6; row 10 uses index 7, and rows 7-9 take none.
	 */
	private final String[] img = { "s_bj.png", "s_bj.png", "s_bj.png", "tui1.png",
			"tui2.png", "tui1.png", "tui2.png", "hottopics_bj_default.png" };

	private final String[] icon = { "yx_ic_2.png", "yx_ic_1.png", "yx_ic_3.png" };

	/**
	 * One row per AppSettings.language value and one column per category tile.
	 */
	private final String[][] name = {
			{ "遥控游戏", "手柄游戏", "空鼠游戏" },
			{ "遙控遊戲", "手柄遊戲", "空鼠遊戲" } };

	/**
	 * tui[0] to tui[3] hold ft-103 to ft-106, and tui[4] holds ft-110.
	 */
	private TuijianTile[] tui = new TuijianTile[5];

	/**
	 * xiaobian[0] is the XiaobianTop at ft-107; xiaobian[1] and [2] are the Xiaobian tiles at
	 * ft-108 and ft-109.
	 */
	private Tile[] xiaobian = new Tile[3];
	/**
	 * Set only by a successful network load; after that load requests nothing.
	 */
	private boolean loaded; // 是否已经加载过

	private boolean init = false; // 是否已经初始化
	private ImageView tuiBgImageView;
	private YouxiYinyinYingyongHomeParser dataParser;

	public YouxiFlagment(Context context) {
		super(context);
		super.setImageIndex(0);

		// initView must run first so the tile arrays are filled; initData then creates the parser
		// that load and changed use.
		initView(context);

		initData();

	}

	/**
	 * 初始化控件
	 */
	private void initView(Context context) {
		// Added before the tiles, so it is drawn beneath ft-107 to ft-109 in the right column;
		// setData later replaces its image with the page background.
		tuiBgImageView = new ImageView(context);
		tuiBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		tuiBgImageView.setBackgroundResource(R.drawable.hotapps_bj_2);
		addView(tuiBgImageView, LayoutUtil.createLayoutParams(1332, 50, 464, 606, false));

		// The index picks the tile type. For example, i = 4 builds a TuijianTile tagged ft-104 and
		// stores it in tui[1].
		for (int i = 0; i < pos.length; i++) {
			if (i < 3) {
				FengleiTile ft = new FengleiTile(context);
				ft.setTag("ft-" + (i + 100));
				ft.setImage(img[i]);
				ft.setIcon(icon[i]);
				ft.setName(name[AppSettings.language][i]);
				ft.setPos(pos[i]);
				addView(ft,
						LayoutUtil.createLayoutParams(pos[i][0], pos[i][1], pos[i][2],
								pos[i][3], false));
			} else if (i < 7) {
				TuijianTile t = new TuijianTile(context);
				t.setTag("ft-" + (i + 100));
				t.setBack(img[i]);
				t.setPos(pos[i]);
				t.setW(pos[i][2]);
				t.setH(pos[i][3]);
				addView(t,
						LayoutUtil.createLayoutParams(pos[i][0], pos[i][1], pos[i][2],
								pos[i][3], false));
				tui[i - 3] = t;
			} else if (i == 7) {
				XiaobianTop x = new XiaobianTop(context);
				x.setTag("ft-" + (i + 100));
				x.setPos(pos[i]);
				addView(x,
						LayoutUtil.createLayoutParams(pos[i][0], pos[i][1], pos[i][2],
								pos[i][3], false));
				xiaobian[i - 7] = x;
			} else if (i < 10) {
				Xiaobian x = new Xiaobian(context);
				x.setTag("ft-" + (i + 100));
				x.setPos(pos[i]);
				addView(x,
						LayoutUtil.createLayoutParams(pos[i][0], pos[i][1], pos[i][2],
								pos[i][3], false));
				xiaobian[i - 7] = x;
			} else {
				TuijianTile t = new TuijianTile(context);
				t.setTag("ft-" + (i + 100));
				t.setBack(img[7]);
				t.setPos(pos[i]);
				t.setW(pos[i][2]);
				t.setH(pos[i][3]);
				addView(t,
						LayoutUtil.createLayoutParams(pos[i][0], pos[i][1], pos[i][2],
								pos[i][3], false));
				tui[4] = t;
			}
		}
		// Added after every tile and sized to the whole screen, so drawFocus paints over the
		// tiles.
		fv = new FocusView(context); // 焦点
		fv.setPaintable(new Paintable() {

			@Override
			public void paint(Canvas c) {
				drawFocus(c);
			}
		});
		addView(fv,
				LayoutUtil.createLayoutParams(0, 0, AppSettings.screenWidth,
						AppSettings.screenHeight, false));

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		dataParser = new YouxiYinyinYingyongHomeParser();
	}

	@Override
	public int getMw() {
		// The page width: 1816 - 44 = 1772, run through ScreenUtil.scaleWidth.
		return ScreenUtil.scaleWidth(1816 - 44);
	}

	// ==============
	// ok 点击事件
	@Override
	public void ok() {
		String cur = MainActivity.getInstance().getCurScr().getCur();
		String[] parts = cur.split("-");

		if (cur.equals("ft-103") || cur.equals("ft-104") || cur.equals("ft-105")
				|| cur.equals("ft-106") || cur.equals("ft-110")) {

			// The event numbers the four column tiles from 1: ft-103 gives 103 - 100 - 2 = 1, and
			// ft-106 gives 4.
			if (!cur.equals("ft-110")) {
				try {
					MainActivity.onEvent("game_tj_" + (Integer.parseInt(parts[1]) - 100 - 2));
				} catch (Exception e) {

				}
			} else {
				MainActivity.onEvent("game_zhuangti");
			}

			JingPingHomeItemBean item = ((TuijianTile) findViewWithTag(cur))
					.getDataBean();
			// A tile without a bean shows a toast instead of navigating.
			if (item == null) {
				CustomizeToast.toast(MainActivity.getInstance(), "推荐位无数据！");
			} else {
				String type = item.getTagtype();
				// null, "null" or "0" opens the app detail page; "1" opens a topic by url; "2"
				// posts to tagurl for event details. Any other type does nothing.
				if (type == null || type.equals("null") || type.equals("0")) {
					DetailScreen.clazz = null;
					Manager.toNewDetailActivity(item.getView(), "", false,
							MainActivity.getInstance(), null);
				} else if (type.equals("1")) {
					Manager.toZhuangtiActivity(item.getUrl(), false);
				} else if (type.equals("2")) {
					HuodongDetailScreen.main = true;
					toHuodong(item.getTagurl());
				}
			}

		} else if (cur.equals("ft-107")) {
			MainActivity.onEvent("game_xb_1");
			Manager.toNewDetailActivity(
					((Tile) findViewWithTag(cur)).getUrl(), "", false,
					MainActivity.getInstance(), null);
		} else if (cur.equals("ft-108")) {
			MainActivity.onEvent("game_xb_2");
			Manager.toNewDetailActivity(
					((Tile) findViewWithTag(cur)).getUrl(), "", false,
					MainActivity.getInstance(), null);
		} else if (cur.equals("ft-109")) {
			MainActivity.onEvent("game_xb_3");
			Manager.toNewDetailActivity(
					((Tile) findViewWithTag(cur)).getUrl(), "", false,
					MainActivity.getInstance(), null);
		} else if (cur.equals("ft-100")) {
			// 分类1
			MainActivity.onEvent("game_rc");
			// Each category tile opens the list for its classification type.
			Manager.toThreeLevlelActivity(
					AppClassificationListUtil.EnumCommonAppListClassificationType.Type_youxi_yaokongyouxi);

		} else if (cur.equals("ft-101")) {
			// 分类2
			MainActivity.onEvent("game_handle");
			Manager.toThreeLevlelActivity(
					AppClassificationListUtil.EnumCommonAppListClassificationType.Type_youxi_shoubingyouxi);
		} else if (cur.equals("ft-102")) {
			// 分类3
			MainActivity.onEvent("game_mouse");
			Manager.toThreeLevlelActivity(
					AppClassificationListUtil.EnumCommonAppListClassificationType.Type_youxi_kongshu);
		}

	}

	private void toHuodong(String url) {
		// url must contain '?'. For example, a/list?id=5 posts id=5 to a/list. A null reply does
		// nothing. The reply's object under key "0" must hold every field read below and a numeric
		// appid; otherwise the exception is only printed.
		int s = url.lastIndexOf('?');
		String address = url.substring(0, s);
		String params = url.substring(s + 1);
		JSONDownloader.post(address, params, new Complete() {
			@Override
			public void complete(final Object data) {
				if (data != null) {
					MainActivity.getInstance().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								JSONObject json = ((JSONObject) data)
										.getJSONObject("0");
								Manager.toHuodongDetailActivity(
										json.getString("big"),
										json.getString("mtime"),
										json.getString("type"),
										json.getString("downurl"),
										json.getString("baoming"),
										Integer.parseInt(json
												.getString("appid")));

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}

		});
	}

	// ==============
	// 下 点击事件
	@Override
	public void down() {
		String cur = MainActivity.getInstance().getCurScr().getCur();
		String[] parts = cur.split("-");
		// Focus moves down in tag order, so ft-102 goes to ft-103 and ft-106 to ft-107. ft-110 is
		// the last tile and keeps focus.
		if (cur != null && cur.equals("ft-110")) {

		} else {
			MainActivity.getInstance().setFocus(parts[0] + "-" + (Integer.parseInt(parts[1]) + 1));
		}

	}

	// ==============
	// 上 点击事件
	@Override
	public void up() {
		String cur = MainActivity.getInstance().getCurScr().getCur();
		// The top tiles ft-100, ft-103, ft-105 and ft-107 fall to the else branch. It returns
		// focus to the MainScreen tab for the current flag and calls setHide(true).
		if (cur.equals("ft-101")) {
			MainActivity.getInstance().setFocus("ft-100");
		} else if (cur.equals("ft-102")) {
			MainActivity.getInstance().setFocus("ft-101");
		} else if (cur.equals("ft-104")) {
			MainActivity.getInstance().setFocus("ft-103");
		} else if (cur.equals("ft-106")) {
			MainActivity.getInstance().setFocus("ft-105");
		} else if (cur.equals("ft-108")) {
			MainActivity.getInstance().setFocus("ft-107");
		} else if (cur.equals("ft-109")) {
			MainActivity.getInstance().setFocus("ft-108");
		} else if (cur.equals("ft-110")) {
			MainActivity.getInstance().setFocus("ft-109");
		} else {
			MainScreen s = (MainScreen) MainActivity.getInstance().getCurScr();
			s.setCurTab(s.getCurFlag());
			super.setHide(true);
		}

	}

	// ==============
	// 右 点击事件
	@Override
	public void right() {
		String cur = MainActivity.getInstance().getCurScr().getCur();
		// ft-100 and ft-101 both go to ft-103, and ft-106 goes to ft-109. From ft-107 to ft-110
		// the else branch sets MainScreen to flag 2 and calls toEnd(true).
		if (cur.equals("ft-100")) {
			MainActivity.getInstance().setFocus("ft-103");
		} else if (cur.equals("ft-101")) {
			MainActivity.getInstance().setFocus("ft-103");
		} else if (cur.equals("ft-102")) {
			MainActivity.getInstance().setFocus("ft-104");
		} else if (cur.equals("ft-103")) {
			MainActivity.getInstance().setFocus("ft-105");
		} else if (cur.equals("ft-104")) {
			MainActivity.getInstance().setFocus("ft-106");
		} else if (cur.equals("ft-105")) {
			MainActivity.getInstance().setFocus("ft-107");
		} else if (cur.equals("ft-106")) {
			MainActivity.getInstance().setFocus("ft-109");
		} else {
			MainScreen s = (MainScreen) MainActivity.getInstance().getCurScr();
			s.setCurFlag(2);
			s.toEnd(true);
		}

	}

	// ==============
	// 左 点击事件
	@Override
	public void left() {
		String cur = MainActivity.getInstance().getCurScr().getCur();
		// ft-107 to ft-109 all return to ft-105. From the category tiles the else branch sets flag
		// 0 and calls toEnd(false).
		if (cur.equals("ft-103")) {
			MainActivity.getInstance().setFocus("ft-100");
		} else if (cur.equals("ft-104")) {
			MainActivity.getInstance().setFocus("ft-102");
		} else if (cur.equals("ft-105")) {
			MainActivity.getInstance().setFocus("ft-103");
		} else if (cur.equals("ft-106")) {
			MainActivity.getInstance().setFocus("ft-104");
		} else if (cur.equals("ft-107")) {
			MainActivity.getInstance().setFocus("ft-105");
		} else if (cur.equals("ft-108")) {
			MainActivity.getInstance().setFocus("ft-105");
		} else if (cur.equals("ft-109")) {
			MainActivity.getInstance().setFocus("ft-105");
		} else if (cur.equals("ft-110")) {
			MainActivity.getInstance().setFocus("ft-106");
		} else {
			MainScreen s = (MainScreen) MainActivity.getInstance().getCurScr();
			s.setCurFlag(0);
			s.toEnd(false);
		}

	}

	// 加载首页数据
	private void load() {
		// On error, the JSON last stored under "yxd" is parsed instead, and a parse failure is
		// ignored. Each raw reply is saved to DataCache and preferences. On success the page is
		// marked loaded and the tiles are refilled.
		if (!loaded) {

			HttpManager.RequestYxd(MainActivity.getInstance(),
					new OkHttpClientManager.ResultCallback<AllAppDetailbean>() {

						@Override
						public void onError(Request request, Exception e) {
							String s = PrefsHelper.getString(
									MainActivity.getInstance(), "yxd");
							if (s != null && s.length() > 0) {
								try {
									AllAppDetailbean bean = dataParser
											.parse(s);
									setData(bean, true);
								} catch (Exception e1) {
								}
							}

						}

						@Override
						public void onResponse(String response) {
							DataCache.save(URLs.YXD_URL, 0, response);
							PrefsHelper.putString(
									MainActivity.getInstance(), "yxd",
									response);

						}

						@Override
						public void onSuccess(AllAppDetailbean response) {
							loaded = true;
							clear();
							setData(response, false);
						}
					}, dataParser);

		}

	}

	// 清空数据
	private void clear() {
		// Only tui[0] to tui[3] are cleared; tui[4] and the Xiaobian tiles keep their content
		// until setData overwrites them.
		for (int i = 0; i < 4; i++) {
			tui[i].clear();
		}
	}

	// 设置数据
	private void setData(AllAppDetailbean response, boolean isCache) {
		if (response != null) {
			try {

				// For positions 1-7 the list index doubles as the slot, so items must arrive in
				// order; for example, position 6 at index 5 lands in xiaobian[1]. Position 8 always
				// goes to slot 4. Any mismatch throws, and the catch skips the remaining items and
				// the background.
				for (int i = 0; i < response.getJp().size(); i++) {
					switch (response.getJp().get(i).getPosition()) {
					case 1:
						tui[i].setData(response.getJp().get(i).getList());
						break;
					case 2:
						tui[i].setData(response.getJp().get(i).getList());
						break;
					case 3:
						tui[i].setData(response.getJp().get(i).getList());
						break;
					case 4:
						tui[i].setData(response.getJp().get(i).getList());
						break;
					case 8:
						tui[4].setData(response.getJp().get(i).getList());
						break;
					// The casts match initView, where xiaobian[0] is a XiaobianTop and the other
					// two are Xiaobian.
					case 5:
						((XiaobianTop) xiaobian[i - 4]).setData(response.getJp()
								.get(i).getList());
						break;
					case 6:
						((Xiaobian) xiaobian[i - 4]).setData(response.getJp()
								.get(i).getList());
						break;
					case 7:
						((Xiaobian) xiaobian[i - 4]).setData(response.getJp()
								.get(i).getList());
						break;

					default:
						break;
					}
				}

				// Picasso shows hotapps_bj_2 if the response's bg url fails to load.
				Picasso
						.with(MainActivity.getInstance())
						.load(response.getBg())
						.error(R.drawable.hotapps_bj_2)
						.into(tuiBgImageView);
			} catch (Exception e) {

			}

		}
	}

	@Override
	public void changed(boolean focused) {
		// On every focus the base class resets first. The first time, the page loads from the
		// network. Later it redraws from the "yxd" copy and calls load only when no copy exists.
		// Losing focus does nothing.
		if (focused) { // 可见时
			super.reset();
			if (!init) { // 第一次进入
				load(); // 设置数据
				init = !init;
			} else { // 正常切换
				String lastData = PrefsHelper.getString(
						MainActivity.getInstance(), "yxd");
				if (lastData != null && lastData.length() > 0) {
					try {
						AllAppDetailbean bean = dataParser
								.parse(lastData);
						setData(bean, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					load();
				}
			}
		} 

	}

	@Override
	public void toEnd(boolean top) {
		super.toEnd(top);
		// When top is true, focus waits for ft-100, the first category tile; otherwise it waits
		// for ft-107, the top of the right column.
		if (top) {
			MainActivity.getInstance().waitFocus("ft-100");
		} else {
			MainActivity.getInstance().waitFocus("ft-107");
		}
	}

}
