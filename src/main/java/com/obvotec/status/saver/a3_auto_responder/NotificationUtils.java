/*
 * Provides two static checks on notifications: whether a text mentions a reply keyword, and
 * whether a notification's timestamp is under 30 seconds old.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

public final class NotificationUtils {

    public static final String[] REPLY_KEYWORDS = {"reply", "android.intent.extra.text"};

    /**
     * Lowercases the text, then matches substrings: "Quick Reply" gives true, and null or "" gives
     * false.
     */
    public static boolean containsReplyKeyword(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String lowerText = text.toLowerCase();
        for (String keyword : REPLY_KEYWORDS) {
            if (lowerText.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A when of 0 counts as recent. Otherwise, 12000 ms old gives true and 45000 ms gives false; a
     * future time gives a negative difference and also counts as recent.
     */
    public static boolean isRecent(final StatusBarNotification sbn) {
        long postTime = sbn.getNotification().when;
        if (postTime == 0) return true;
        return (System.currentTimeMillis() - postTime) < 30000L;
    }
}
