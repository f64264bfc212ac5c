package com.dradevel.sdk.milusdk.bean;

/**
 * A game and its icon, as the gift and trade replies carry them.
 */
public class ImgInfo {
    private String name;
    private Img img;

    public String getName() {
        return name;
    }

    public Img getImg() {
        return img;
    }

    public static class Img {
        /**
         * The icon address sits one level down, under img.
         */
        private String thumb;

        public String getThumb() {
            return thumb;
        }
    }
}
