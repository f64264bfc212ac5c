/*
 * Holds the sub-accounts from alt/getList, filled by Gson; the list starts as an empty ArrayList,
 * so a reply without it gives no entries.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's sub-accounts ("小号").
 */
public class getXhList {
    private List<Xh> list = new ArrayList<Xh>();

    public List<Xh> getList() {
        return list;
    }

    public static class Xh {
        private String altUsername;
        private String alias;

        public String getAltUsername() {
            return altUsername;
        }

        public String getAlias() {
            return alias;
        }
    }
}
