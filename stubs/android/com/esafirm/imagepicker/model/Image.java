/*
 * Stand-in for com.esafirm.imagepicker.model.Image (esafirm android-image-picker), which no
 * registry here serves: one picked image file.
 */
package com.esafirm.imagepicker.model;

public class Image {

    private final long id;
    private final String name;
    private final String path;

    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
