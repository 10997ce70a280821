/*
 * Lends every caller one MessagesDao, built on first use and kept on the Application object, and
 * holds the consent answer in a static flag that updatePersonalized sets and isPersonalized reads.
 */
package com.beltenex.whatsclone.messenger;

import android.app.Application;
import android.content.Context;

import com.beltenex.whatsclone.messenger.delet.db.MessagesDao;

/**
 * The application: holds the one message store and the GDPR consent answer.
 */
public class WApp extends Application {
    private static boolean personalized;
    private MessagesDao dao;

    /**
     * Synchronized on the WApp class, so two first calls cannot each build a store; the cast
     * throws ClassCastException unless the application object is a WApp.
     */
    public static synchronized MessagesDao getDao(Context context) {
        WApp app = (WApp) context.getApplicationContext();
        if (app.dao == null) {
            app.dao = new MessagesDao(app);
        }
        return app.dao;
    }

    public static void updatePersonalized(boolean personalized) {
        WApp.personalized = personalized;
    }

    public static boolean isPersonalized() {
        return personalized;
    }
}
