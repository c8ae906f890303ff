/*
 * Holds one process-wide static install type that other code sets and reads.
 */
package com.dalvino.view;

public class InstallTip {

	// 1 前台，2 暂停
	public static int install_type;
}
