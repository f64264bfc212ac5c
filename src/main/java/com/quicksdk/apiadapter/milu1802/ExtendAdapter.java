package com.quicksdk.apiadapter.milu1802;

/**
 * Keeps the channel's real-name answer for the signed-in user: adult or not, and the age (18 or 0).
 */
public class ExtendAdapter {
    /**
     * Created eagerly, so getInstance never returns null; until the setters run, adult reads false
     * and age reads 0.
     */
    private static final ExtendAdapter instance = new ExtendAdapter();
    private boolean adult;
    private int age;

    public static ExtendAdapter getInstance() {
        return instance;
    }

    public void setAdultChannel(boolean adult) {
        this.adult = adult;
    }

    public boolean isAdultChannel() {
        return adult;
    }

    public void setAgeChannel(int age) {
        this.age = age;
    }

    public int getAgeChannel() {
        return age;
    }
}
