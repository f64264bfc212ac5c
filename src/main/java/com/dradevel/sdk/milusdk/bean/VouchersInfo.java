/*
 * Holds one page of vouchers from voucher/getList, filled by Gson from the reply's field names:
 * the voucher list plus its pagination. Amounts stay strings as sent, so any comparison or
 * arithmetic needs parsing first.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * One page of vouchers: the claimable ones or the user's claimed ones.
 */
public class VouchersInfo {
    private List<Voucher> list;
    private PageInfo pagination;

    public List<Voucher> getList() {
        return list;
    }

    public PageInfo getPagination() {
        return pagination;
    }

    public static class Voucher {
        private String id;
        private String name;
        private String amount;
        private String meetAmount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getMeetAmount() {
            return meetAmount;
        }
    }
}
