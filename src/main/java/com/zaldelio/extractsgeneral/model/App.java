package com.zaldelio.extractsgeneral.model;

/**
 * Another app shown in the rate tab: its package in the store, its icon and its title.
 */
public class App {

    private String packageName;
    private int icon;
    private String title;

    public App(String packageName, int icon, String title) {
        this.packageName = packageName;
        this.icon = icon;
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
