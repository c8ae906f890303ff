/*
 * Uses XiaobianTop's layout with 34-unit title text and two description lines.
 */
package com.dalvino.view;

import android.content.Context;

/**
 * The smaller editor's-pick tile.
 */
public class Xiaobian extends XiaobianTop {

	public Xiaobian(Context context) {
		super(context, 34, 2);
	}
}
