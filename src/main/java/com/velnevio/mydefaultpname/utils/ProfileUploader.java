package com.velnevio.mydefaultpname.utils;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts forms to the app's servers through the app's shared HTTP client. */
public final class ProfileUploader {
    /** The file type of a JPEG photo. */
    public static final int FILE_TYPE_JPEG = 0;

    private ProfileUploader() {
    }

    /**
     * Posts the fields as a multipart form, with the photo bytes (when given) as the part "photo";
     * true when the server answers with a success status.
     */
    public static boolean upload(String url, Map<String, String> fields, byte[] bytes, int fileType) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // A null value is sent as an empty field, not left out.
            body.addFormDataPart(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        // Bytes of any other file type are not sent.
        if (bytes != null && fileType == FILE_TYPE_JPEG) {
            body.addFormDataPart("photo", "photo.jpg", RequestBody.create(bytes, MediaType.get("image/jpeg")));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // execute() blocks the calling thread, so call this off the main thread; the response is
        // always closed.
        try (Response response = EventScribeApplication.getHttpClient().newCall(request).execute()) {
            // A non-2xx status gives false; a failed connection throws IOException instead.
            return response.isSuccessful();
        }
    }

    /** Posts a URL-encoded form body ("name=value&..."); the server's answer text. */
    public static String post(String url, String formBody) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(formBody, MediaType.get("application/x-www-form-urlencoded")))
                .build();
        try (Response response = EventScribeApplication.getHttpClient().newCall(request).execute()) {
            // The answer text is returned whatever the status; an answer without a body gives an
            // empty string.
            return response.body() == null ? "" : response.body().string();
        }
    }
}
