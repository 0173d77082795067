/*
 * Shows a screen that holds only the toolbar layout, titled with the develop string resource.
 */
package com.norbelia.total.activity;

import android.os.Bundle;

import com.norbelia.total.R;
import com.norbelia.total.databinding.ToolbarBinding;
import com.norbelia.total.utils.ToolbarUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DevelepActivity extends AnGuoBaseActivity {

    private ToolbarBinding binding;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ToolbarBinding inflate = ToolbarBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        // The toolbar title comes from the develop string resource.
        int i = R.string.develop;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The content view is set before setting up the toolbar, which comes from this same
        // binding.
        setContentView(inflate.getRoot());
        ToolbarBinding toolbarBinding = this.binding;
        // The toolbar comes from the inflated binding; a null binding throws
        // UninitializedPropertyAccessException instead.
        if (toolbarBinding != null) {
            ToolbarUtils.setupToolbar(i, toolbarBinding.toolbar, this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
