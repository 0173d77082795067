// Stand-in for MaterialPreferenceLibrary's Preference (com.github.AndroidDeveloperLB, JitPack
// only): a plain android.preference.Preference; the material styling is not reproduced.
package com.lb.material_preferences_library.custom_preferences;

import android.content.Context;
import android.util.AttributeSet;

public class Preference extends android.preference.Preference {
    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
