/*
 * Game category constants, each pairing a numeric list type with its titles in two scripts.
 */
package com.dalvino.Tool;

import base.config.AppSettings;

public class AppClassificationListUtil {

	/**
	 * The game categories, each with its {简体, 繁體} title and its list URL (ending in "page=").
	 */
	public enum EnumCommonAppListClassificationType {
		Type_youxi_yaokongyouxi(21, "遥控游戏", "遙控遊戲"),
		Type_youxi_shoubingyouxi(22, "手柄游戏", "手柄遊戲"),
		Type_youxi_kongshu(23, "空鼠游戏", "空鼠遊戲");

		private final int id;
		private final String[] title;

		EnumCommonAppListClassificationType(int id, String... title) {
			this.id = id;
			this.title = title;
		}

		/**
		 * The title array is indexed by AppSettings.language, so load must have set it to 0 or 1;
		 * any other value throws ArrayIndexOutOfBoundsException.
		 */
		public String getTitle() {
			return title[AppSettings.language];
		}

		public String getUrl() {
			return "http://down.appmarket.example/apinew/typelist.php?type=" + id + "&page=";
		}
	}
}
