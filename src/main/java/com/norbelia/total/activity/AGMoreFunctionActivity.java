/*
 * Builds a screen of extra-function rows, each opening another feature, below a toolbar and an ad.
 * The constructor sets up a ViewModelLazy from three Function0 providers, so AGViewModel comes
 * from this activity's own store, default factory and default creation extras. onCreate inflates
 * the binding and then calls setupViews. setupViews hides rows by package name or market state and
 * attaches the click handlers.
 */
package com.norbelia.total.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;

import com.norbelia.total.ads.AdsUtils;
import com.norbelia.total.databinding.ActivityMoreFunctionBinding;
import com.norbelia.total.activity.base.AGBaseActivity;
import com.norbelia.total.R;
import com.norbelia.total.bean.ActionBarAndStatusBar;
import com.norbelia.total.utils.ToolbarUtils;
import com.norbelia.total.utils.DeviceUtils;
import com.norbelia.total.utils.MarketUtils;
import com.norbelia.total.utils.NavigationUtils;
import com.norbelia.total.viewmodel.AGViewModel;

import java.util.Objects;

import dagger.hilt.android.AndroidEntryPoint;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

@AndroidEntryPoint(AGBaseActivity.class)
public final class AGMoreFunctionActivity extends Hilt_AGMoreFunctionActivity {
    private final String tag = "AGAboutActivity";
    /**
     * The lazy asks the providers for the store, factory and extras only when the model is first
     * needed, not while the activity is still being constructed.
     */
    private final Lazy viewModel;
    private ActivityMoreFunctionBinding binding;
    public AGMoreFunctionActivity() {
        ViewModelFactoryProvider factoryProvider =
                new ViewModelFactoryProvider(this);
        viewModel = new ViewModelLazy<AGViewModel>(
                Reflection.getOrCreateKotlinClass(AGViewModel.class),
                new ViewModelStoreProvider(this),
                factoryProvider,
                new CreationExtrasProvider(null, this));
    }

    /**
     * Repeated calls return the same instance, because the lazy caches it and the store keeps it
     * across configuration changes.
     */
    public final AGViewModel getViewModel() {
        return (AGViewModel) viewModel.getValue();
    }

    @Override
    public ActionBarAndStatusBar getActionBarAndStatusBar() {
        // Only the status bar is requested, because the toolbar comes from the layout binding in
        // setupViews.
        return ActionBarAndStatusBar.JustStatusBar.INSTANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In the Hilt base, super.onCreate is where the context-available listener injects this
        // activity, so dependencies are ready before any views are built.
        super.onCreate(savedInstanceState);
        binding = ActivityMoreFunctionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setupViews reads this.binding, so it must run after inflation or every row access would
        // fail on null.
        setupViews();
    }

    private void setupViews() {
        ActivityMoreFunctionBinding binding = this.binding;

        // The toolbar and the ad with their defaults (Java can't call Kotlin's "$default" helpers).
        ToolbarUtils.setupToolbar(R.string.more_function, binding.agToolbar, this);
        AdsUtils.INSTANCE.showAd(this, binding.flAbout, null, 0);

        // 天气
        if (Objects.equals(getPackageName(), "com.system.android.weather")
        ) {
            // The row is hidden only when this app's package name matches exactly. Its click
            // listener is still attached either way.
            binding.llWeatherLocation.setVisibility(View.GONE);
        }
        binding.llWeatherLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.INSTANCE.openWeatherLocation(AGMoreFunctionActivity.this);
            }
        });

        // 汇率换算
        if (Objects.equals(getPackageName(), "com.norbelia.calculator")
        ) {
            binding.llCurrency.setVisibility(View.GONE);
        }
        binding.llCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationUtils.INSTANCE.openCurrency(AGMoreFunctionActivity.this);
            }
        });

        // 应用市场
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        // Either check alone is enough to hide the market row.
        if (deviceUtils.isMarketBlocked() || deviceUtils.isMarketDisabled()
        ) {
            binding.llMarket.setVisibility(View.GONE);
        }
        binding.llMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fallback order is the vendor store if present, then the alternate store,
                // then the market app opened with the given package name and this screen's view
                // model.
                if (DeviceUtils.INSTANCE.hasVendorStore()) {
                    MarketUtils.INSTANCE.openVendorStore(AGMoreFunctionActivity.this);
                } else if (DeviceUtils.INSTANCE.hasAlternateStore()) {
                    MarketUtils.INSTANCE.openAlternateStore(AGMoreFunctionActivity.this);
                } else {
                    MarketUtils.INSTANCE.openMarketApp(
                            AGMoreFunctionActivity.this,
                            "com.norbelia.market",
                            getViewModel());
                }
            }
        });
    }
}
