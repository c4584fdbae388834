/*
 * Keeps the two first-start flags as booleans in a private preferences file named "prefs"; both
 * read false until set, and each setter saves with apply, so a read right after sees the new
 * value.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The two flags of the first start: terms accepted and intro seen.
 */
public class PrefsManager {
    public static final String TERMS_ACCEPTED = "terms_accepted";
    public static final String INTRO_SEEN = "intro_seen";

    public final SharedPreferences prefs;

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public boolean isTermsAccepted() {
        return prefs.getBoolean(TERMS_ACCEPTED, false);
    }

    public void setTermsAccepted(boolean accepted) {
        prefs.edit().putBoolean(TERMS_ACCEPTED, accepted).apply();
    }

    /**
     * TermsAc reads this to open AcMain when true and AcInstruction when false; the intro sets it
     * once passed.
     */
    public boolean isIntroSeen() {
        return prefs.getBoolean(INTRO_SEEN, false);
    }

    public void setIntroSeen(boolean seen) {
        prefs.edit().putBoolean(INTRO_SEEN, seen).apply();
    }
}
