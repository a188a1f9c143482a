package com.velnevio.mydefaultpname.network;

import android.app.Activity;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountResponseHandler;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/** Server requests of a screen, and whether the server was reachable the last time it was asked. */
public class NetworkStatus {
    /**
     * Shared by every instance and volatile so a write from one request thread is seen by others.
     * It starts true, so nothing reads as unreachable before the first request.
     */
    private static volatile boolean available = true;

    private final Activity activity;
    private final Conference conference;

    public NetworkStatus(Activity activity, Conference conference) {
        this.activity = activity;
        this.conference = conference;
    }

    /** False after a request failed to reach the server, until one reaches it again. */
    public static boolean isAvailable() {
        return available;
    }

    /** Saves the file at the url to the path; a failed download is logged and leaves no file. */
    public static void downloadFile(String url, String path) {
        File file = new File(path);
        try (Response response = EventScribeApplication.getHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Any reply, error status included, means the server was reached.
            available = true;
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // Files.copy may have written part of the file before failing. Deleting it keeps a
            // partial download from looking complete.
            file.delete();
            Timber.w(e, "download of %s failed", url);
        }
    }

    /** Posts the form to the url and hands the reply to the handler. */
    public void fetch(String url, FormBody form, AccountResponseHandler handler) throws Exception {
        Request request = new Request.Builder().url(url).post(form).build();
        try (Response response = EventScribeApplication.getHttpClient().newCall(request).execute()) {
            // Any reply, error status included, counts as reaching the server.
            available = true;
            handler.handle(response.code(), response.body() == null ? null : response.body().string());
        } catch (IOException e) {
            // An IOException marks the server unreachable before it is passed on to the caller.
            available = false;
            throw e;
        }
    }
}
