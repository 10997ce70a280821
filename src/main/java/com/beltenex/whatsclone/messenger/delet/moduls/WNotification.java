/*
 * Holds the four text fields of one captured message, fixed at construction. MessagesDao writes
 * and reads them in the same order, and Serializable lets an Intent carry a whole instance.
 */
package com.beltenex.whatsclone.messenger.delet.moduls;

import java.io.Serializable;

/**
 * One saved message. Serializable, since it is handed to MessageDetailsActivity as an extra.
 */
public class WNotification implements Serializable {
    private final String message;
    private final String packageName;
    private final String time;
    private final String title;

    /**
     * The order is message, packageName, time, title; swapping two arguments still compiles but
     * mixes up the fields.
     */
    public WNotification(String message, String packageName, String time, String title) {
        this.message = message;
        this.packageName = packageName;
        this.time = time;
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
