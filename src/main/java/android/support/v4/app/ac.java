package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Notification fields gathered before y builds the notification: r is the notification itself, c
 * the content text and d the content intent.
 */
public final class ac {

    public final Notification r = new Notification();
    public CharSequence c;
    public PendingIntent d;

    public ac(Context context) {
    }
}
