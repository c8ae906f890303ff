/*
 * Stacks a title, a score line and a wrapped description in a padded vertical box, and fills them
 * from the first item of a list. The text size and the description's line limit come from the
 * constructor, so Xiaobian can reuse the layout at a smaller size.
 */
package com.dalvino.view;

import java.util.List;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.config.AppSettings;
import base.util.ScreenUtil;

import com.dalvino.httpnewbean.JingPingHomeItemBean;

/**
 * The large editor's-pick tile: title, score and recommendation text of the first item.
 * Xiaobian is the smaller one.
 */
public class XiaobianTop extends Tile {
	private final TextView title, score, des;
	private JingPingHomeItemBean bean;

	public XiaobianTop(Context context) {
		this(context, 40, 3);
	}

	protected XiaobianTop(Context context, int size, int lines) {
		super(context);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		int p = ScreenUtil.scaleMin(20);
		box.setPadding(p, p, p, p);
		title = text(size);
		// Score and description are 10 design units smaller than the title: 40 gives 30, and
		// Xiaobian's 34 gives 24.
		score = text(size - 10);
		score.setTextColor(0xffffc040);
		des = text(size - 10);
		// text() makes single-line views, so the description is switched back to wrapping before
		// its line cap can take effect.
		des.setSingleLine(false);
		des.setMaxLines(lines);
		des.setTextColor(0xffd0d0d0);
		box.addView(title);
		box.addView(score);
		box.addView(des);
		addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setData(List<JingPingHomeItemBean> list) {
		// A null or empty list keeps the earlier texts and bean.
		if (list == null || list.isEmpty()) {
			return;
		}
		bean = list.get(0);
		title.setText(bean.getApptitle());
		// The score prefix depends on AppSettings.language being exactly 1; any other value gets
		// the other prefix.
		score.setText((AppSettings.language == 1 ? "評分 " : "评分 ") + bean.getXbpfen());
		des.setText(bean.getTjdes());
	}

	@Override
	public String getUrl() {
		return bean == null ? null : bean.getView();
	}
}
