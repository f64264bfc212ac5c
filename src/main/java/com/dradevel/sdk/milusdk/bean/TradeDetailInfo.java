/*
 * Holds a trade's detail as parsed from a reply. Every value, price and recharge total included,
 * stays a string, so sums or comparisons need parsing first. The game reuses ImgInfo for its name
 * and icon, and each picture in imgs has a thumbnail and a source address; GridViewAdapter shows
 * only the thumbnail.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * A sub-account on sale: its game, alias, server, device, times (epoch seconds), price, recharge
 * total, title, content and pictures.
 */
public class TradeDetailInfo {
    private String id;
    private ImgInfo game;
    private String altAlias;
    private String serverName;
    private String os;
    private String addedTime;
    private String price;
    private String altCreateTime;
    private String altRechargeAmount;
    private String title;
    private String content;
    /**
     * May be null; GridViewAdapter accepts a null list and then shows no thumbnails.
     */
    private List<imgslist> imgs;

    public String getId() {
        return id;
    }

    public ImgInfo getGame() {
        return game;
    }

    public String getAltAlias() {
        return altAlias;
    }

    public String getServerName() {
        return serverName;
    }

    public String getOs() {
        return os;
    }

    public String getAddedTime() {
        return addedTime;
    }

    public String getPrice() {
        return price;
    }

    public String getAltCreateTime() {
        return altCreateTime;
    }

    public String getAltRechargeAmount() {
        return altRechargeAmount;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<imgslist> getImgs() {
        return imgs;
    }

    public static class imgslist {
        private String thumb;
        private String source;

        public String getThumb() {
            return thumb;
        }

        public String getSource() {
            return source;
        }
    }
}
