package android.support.v4.app;

import android.app.Notification;

/**
 * Builds the notification of an ac on platforms without Notification.Builder.build().
 */
public final class y {

    private static final y b = new y();

    public static y a() {
        return b;
    }

    public final Notification a(ac builder) {
        Notification notification = builder.r;
        notification.contentIntent = builder.d;
        notification.tickerText = builder.c;
        return notification;
    }
}
