/*
 * Holds one page of the activity list as parsed from a reply, its entries beside the paging data.
 * Each entry carries id, title and time as strings; the row adapter shows title and time.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * One page of the game's activities.
 */
public class GetGameActivityListInfo {
    private List<GameActivity> list;
    private PageInfo pagination;

    public List<GameActivity> getList() {
        return list;
    }

    public PageInfo getPagination() {
        return pagination;
    }

    public static class GameActivity {
        private String id;
        private String title;
        private String time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
