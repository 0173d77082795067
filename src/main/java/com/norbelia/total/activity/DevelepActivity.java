package com.norbelia.total.activity;

import android.os.Bundle;

import com.norbelia.total.R;
import com.norbelia.total.databinding.ToolbarBinding;
import com.norbelia.total.utils.ToolbarUtils;

import f.w.c.i_2;

public final class DevelepActivity extends AnGuoBaseActivity {

    private ToolbarBinding binding;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ToolbarBinding inflate = ToolbarBinding.inflate(getLayoutInflater());
        i_2.d(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        // Toolbar title resource for this screen.
        int i = R.string.develop;
        if (inflate == null) {
            i_2.p("binding");
            throw null;
        }
        setContentView(inflate.getRoot());
        ToolbarBinding toolbarBinding = this.binding;
        // The toolbar comes from the inflated binding; a null binding fails through i_2.p instead.
        if (toolbarBinding != null) {
            ToolbarUtils.setupToolbar(i, toolbarBinding.toolbar, this);
        } else {
            i_2.p("binding");
            throw null;
        }
    }
}
