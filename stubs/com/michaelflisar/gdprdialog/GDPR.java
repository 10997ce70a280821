// Small working replacement for the GDPR consent dialog library, which no registry here serves:
// it asks for consent once, stores the answer on the phone and reports it.
package com.michaelflisar.gdprdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;

public class GDPR {
    private static final GDPR INSTANCE = new GDPR();

    public static GDPR getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the callback to request consent while no answer is stored, else reports the answer.
     */
    public <T extends Activity & IGDPRCallback> void checkIfNeedsToBeShown(T activity, GDPRSetup setup) {
        String stored = preferences(activity).getString("consent", null);
        if (stored == null) {
            activity.onConsentNeedsToBeRequested(new GDPRPreperationData());
        } else {
            activity.onConsentInfoUpdate(new GDPRConsentState(GDPRConsent.valueOf(stored)), false);
        }
    }

    /**
     * Offers personal or non-personal ads; the answer is stored and reported to the activity.
     */
    public <T extends Activity & IGDPRCallback> void showDialog(T activity, GDPRSetup setup, GDPRLocation location) {
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("May ads in this app be chosen for you from how you use it?")
                .setCancelable(false)
                .setPositiveButton("Personal ads", (dialog, which) ->
                        answer(activity, GDPRConsent.PERSONAL_CONSENT))
                .setNegativeButton("Non-personal ads", (dialog, which) ->
                        answer(activity, GDPRConsent.NON_PERSONAL_CONSENT_ONLY))
                .show();
    }

    private <T extends Activity & IGDPRCallback> void answer(T activity, GDPRConsent consent) {
        preferences(activity).edit().putString("consent", consent.name()).apply();
        activity.onConsentInfoUpdate(new GDPRConsentState(consent), true);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("gdpr", Context.MODE_PRIVATE);
    }

    public interface IGDPRCallback {
        void onConsentNeedsToBeRequested(GDPRPreperationData data);

        void onConsentInfoUpdate(GDPRConsentState consentState, boolean isNewState);
    }
}
