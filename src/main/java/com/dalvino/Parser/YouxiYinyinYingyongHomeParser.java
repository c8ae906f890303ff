/*
 * Parses the home reply into an AllAppDetailbean that holds a background and groups tagged with a
 * position; the structural keys are required, and every item field is optional.
 */
package com.dalvino.Parser;

import com.dalvino.httpnewbean.AllAppDetailbean;
import com.dalvino.httpnewbean.JingPingHomeItemBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page reply: {"bg": image, "jp": [{"position": n, "list": [item, ...]}, ...]}; groups keep
 * their order and a missing item field stays null.
 */
public class YouxiYinyinYingyongHomeParser extends BaseParser<AllAppDetailbean> {

	@Override
	public AllAppDetailbean parse(String json) throws Exception {
		JSONObject o = new JSONObject(json);
		// A missing jp array, a group without list or position, or a position that is not a number
		// throws JSONException out of parse.
		JSONArray jp = o.getJSONArray("jp");
		List<AllAppDetailbean.Jp> groups = new ArrayList<AllAppDetailbean.Jp>();
		for (int i = 0; i < jp.length(); i++) {
			JSONObject g = jp.getJSONObject(i);
			JSONArray list = g.getJSONArray("list");
			List<JingPingHomeItemBean> items = new ArrayList<JingPingHomeItemBean>();
			for (int j = 0; j < list.length(); j++) {
				JSONObject a = list.getJSONObject(j);
				JingPingHomeItemBean b = new JingPingHomeItemBean();
				// Passing null as the fallback keeps absent fields null, where the one-argument
				// optString would give an empty string.
				b.setAppid(a.optString("appid", null));
				b.setApptitle(a.optString("apptitle", null));
				b.setAppimg(a.optString("appimg", null));
				b.setAppico(a.optString("appico", null));
				b.setView(a.optString("view", null));
				b.setPackname(a.optString("packname", null));
				b.setTagtype(a.optString("tagtype", null));
				b.setTagurl(a.optString("tagurl", null));
				b.setUrl(a.optString("url", null));
				b.setTjdes(a.optString("tjdes", null));
				b.setXbpfen(a.optString("xbpfen", null));
				items.add(b);
			}
			// The group's position is taken as given and stored beside its items.
			groups.add(new AllAppDetailbean.Jp(g.getInt("position"), items));
		}
		return new AllAppDetailbean(o.optString("bg", null), groups);
	}
}
