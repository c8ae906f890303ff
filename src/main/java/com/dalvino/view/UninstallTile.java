/*
 * A Tile subclass that adds nothing to Tile.
 */
package com.dalvino.view;

import android.content.Context;

public class UninstallTile extends Tile {

	public UninstallTile(Context context) {
		super(context);
	}
}
