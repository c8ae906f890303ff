/*
 * A Tile subclass that adds nothing to Tile's behaviour.
 */
package com.dalvino.view;

import android.content.Context;

public class AppTile extends Tile {

	public AppTile(Context context) {
		super(context);
	}
}
