package com.velbeno.retrofit.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class MultipartUtils {
    private MultipartUtils() {
    }

    /**
     * A form-data part named name that uploads file under its own file name.
     */
    public static MultipartBody.Part createFilePart(String name, File file, String mimeType) {
        return MultipartBody.Part.createFormData(name, file.getName(),
                RequestBody.create(MediaType.parse(mimeType), file));
    }
}
