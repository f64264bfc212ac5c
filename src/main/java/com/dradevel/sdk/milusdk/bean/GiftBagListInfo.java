/*
 * Carries one gift as parsed from a reply. Every value is a string, the start and end times
 * included, so any date display must convert them. giftKey stays null until a reply sets it.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * A gift: its game, name, period (epoch seconds), content, instructions and, once claimed, code.
 */
public class GiftBagListInfo {
    /**
     * Reuses ImgInfo for the game's name and icon thumbnail.
     */
    private ImgInfo game;
    private String name;
    private String startTime;
    private String endTime;
    private String content;
    private String instructions;
    private String giftKey;

    public ImgInfo getGame() {
        return game;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getGiftKey() {
        return giftKey;
    }
}
