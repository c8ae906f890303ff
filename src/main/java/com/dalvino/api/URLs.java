/*
 * Fixed server endpoints that the request helpers build their requests from.
 */
package com.dalvino.api;

public class URLs {
	/** 游戏首页 */
	public static final String YXD_URL = "http://down.appmarket.example/apinew/youxihome.php";
	/** 专题列表: ZHUANTI_URL + id + "&page=" + page */
	public static final String ZHUANTI_URL = "http://down.appmarket.example/apinew/zhuanti.php?id=";
}
