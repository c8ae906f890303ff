/*
 * A shared string key kept in one place so every user of it agrees.
 */
package com.dalvino.constant;

public class Constant {
	public static final String Detail_Bean = "detail_bean";
}
