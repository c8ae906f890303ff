/*
 * Immutable result of the home page request: HttpManager's callback receives one, holding the
 * background image URL and the groups of items.
 */
package com.dalvino.httpnewbean;

import java.util.List;

/**
 * The home page: background image URL and the groups of items by position.
 */
public class AllAppDetailbean {
    private String bg;
    private List<Jp> jp;

    public AllAppDetailbean(String bg, List<Jp> jp) {
        this.bg = bg;
        this.jp = jp;
    }

    public String getBg() {
        return bg;
    }

    public List<Jp> getJp() {
        // Returns the stored list itself, so callers share it with this bean.
        return jp;
    }

    /**
     * One group: its slot on the page (1..8) and its items.
     */
    public static class Jp {
        private int position;
        private List<JingPingHomeItemBean> list;

        public Jp(int position, List<JingPingHomeItemBean> list) {
            this.position = position;
            this.list = list;
        }

        public int getPosition() {
            return position;
        }

        public List<JingPingHomeItemBean> getList() {
            return list;
        }
    }
}
