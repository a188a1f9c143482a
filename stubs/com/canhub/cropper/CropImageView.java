package com.canhub.cropper;

/**
 * Stand-in for the canhub image cropper's CropImageView (the library is not served here): only the
 * guidelines option the lead edit screen sets.
 */
public final class CropImageView {

    private CropImageView() {
    }

    /** When the crop window's rule-of-thirds lines are drawn. */
    public enum Guidelines { OFF, ON_TOUCH, ON }
}
