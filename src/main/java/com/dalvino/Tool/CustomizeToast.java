/*
 * Shows a text as a short system toast on the given context.
 */
package com.dalvino.Tool;

import android.content.Context;
import android.widget.Toast;

public class CustomizeToast {

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
