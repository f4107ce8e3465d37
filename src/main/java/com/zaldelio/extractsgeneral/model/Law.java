/*
 * Value holder for one law, with number, title and description set at construction. The number is
 * also available as a decimal string for display.
 */
package com.zaldelio.extractsgeneral.model;

/**
 * One law of the book: its number (from 1), title and description.
 */
public class Law {

    private int number;
    private String title;
    private String description;

    public Law(int number, String title, String description) {
        this.number = number;
        this.title = title;
        this.description = description;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Used wherever the number appears as text, such as list rows and shared text.
     */
    public String getNumberString() {
        return String.valueOf(number);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
