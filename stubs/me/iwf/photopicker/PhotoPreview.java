// Stand-in for me.iwf.photopicker.PhotoPreview: the request code under which the preview screen returns its result.
package me.iwf.photopicker;

public class PhotoPreview {
    public static final int REQUEST_CODE = 666;
}
