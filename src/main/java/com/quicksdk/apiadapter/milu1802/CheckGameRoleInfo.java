package com.quicksdk.apiadapter.milu1802;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the game's last reported role, for later use in pay.
 */
public class CheckGameRoleInfo {
    /**
     * Null until the game first reports a role; one value per process, and each call replaces it.
     */
    private static GameRoleInfo gameRoleInfo;

    public static void setGameRoleInfo(GameRoleInfo info) {
        gameRoleInfo = info;
    }

    public static GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
