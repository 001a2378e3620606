package com.velbeno.utility.io;

public final class ImageFormats {
    private ImageFormats() {
    }

    /**
     * True for the extensions of a JPEG file, "jpg" and "jpeg" in any case.
     */
    public static boolean isJpeg(String extension) {
        return "jpg".equalsIgnoreCase(extension) || "jpeg".equalsIgnoreCase(extension);
    }
}
