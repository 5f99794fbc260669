package com.fenrilio.helper.entity;

/**
 * Describes whether AppV4PictureActivity crops a picked picture before delivering it.
 * A new AppCrop does not crop.
 */
public class AppCrop {
    private boolean crop;

    public AppCrop setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }
}
