package com.velnevio.mydefaultpname.images;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * What sharing an image sends: a web image as its address, a local one (file, content or the
 * loader's "drawable://id") as the image itself; the event's name is the subject.
 */
public class ImageShareable {

    private final String uri;
    private final Conference conference;

    public ImageShareable(String uri, Conference conference) {
        this.uri = uri;
        this.conference = conference;
    }

    public String getSubject() {
        // Never null: a missing conference or event name gives a blank subject.
        return conference == null || conference.getEventName() == null ? "" : conference.getEventName();
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_SUBJECT, getSubject());
        // Web addresses are shared as text, and the receiving app fetches them itself.
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            return intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, uri);
        }
        Uri stream = uri.startsWith("drawable://")
                ? Uri.parse("android.resource://" + context.getPackageName() + "/" + uri.substring("drawable://".length()))
                : Uri.parse(uri);
        // The read grant lets the receiving app open a content URI this app owns.
        return intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, stream)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
