/*
 * Parses app list replies and app detail replies into beans through one shared fill step; any
 * parse failure is swallowed and returns null.
 */
package com.dalvino.Parser;

import com.dalvino.httpnewbean.DangbeiLauncherAppBean;
import com.dalvino.httpnewbean.DetailBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * App lists (a JSON array of app objects) and app detail (one app object); null when the text is
 * not that JSON.
 */
public class AppListParser {

	public static ArrayList<DangbeiLauncherAppBean> parseList(String json) {
		try {
			JSONArray array = new JSONArray(json);
			ArrayList<DangbeiLauncherAppBean> list = new ArrayList<DangbeiLauncherAppBean>();
			for (int i = 0; i < array.length(); i++) {
				// An element that is not an object throws, so one bad entry makes the whole list
				// null.
				list.add(fill(new DangbeiLauncherAppBean(), array.getJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	public static DetailBean parseDetail(String json) {
		try {
			return fill(new DetailBean(), new JSONObject(json));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * This works for DetailBean as well as for list beans because it sets only fields declared on
	 * DangbeiLauncherAppBean; optString turns a missing key into an empty string, not null.
	 */
	private static <T extends DangbeiLauncherAppBean> T fill(T bean, JSONObject o) {
		bean.setAppid(o.optString("appid"));
		bean.setApptitle(o.optString("apptitle"));
		bean.setAppico(o.optString("appico"));
		bean.setAppver(o.optString("appver"));
		bean.setAppcode(o.optString("appcode"));
		bean.setAppsize(o.optString("appsize"));
		bean.setDownurl(o.optString("downurl"));
		bean.setPackname(o.optString("packname"));
		bean.setView(o.optString("view"));
		return bean;
	}
}
