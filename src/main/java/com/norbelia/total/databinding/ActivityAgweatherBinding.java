/*
 * Binds the weather screen from R.layout.activity_agweather. inflate builds the tree and may add
 * it to a parent, then bind finds each required child by id, returning a binding with typed fields
 * or throwing with the resource name of the first id not found. Callers use those fields for later
 * updates without further lookups, and get the LinearLayout root from getRoot.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbelia.total.R;
import com.norbelia.total.view.round.RoundTextView;

public final class ActivityAgweatherBinding implements ViewBinding {
    /**
     * Set from rootView cast to LinearLayout in bind; a layout whose top view is of another class
     * fails that cast after all child lookups have succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar agToolbar;

    @NonNull
    public final TextView airQualityTv;

    @NonNull
    public final ImageView currentLocationIv;

    @NonNull
    public final FrameLayout flAAAD;

    @NonNull
    public final TextView lastUpdateTimeTv;

    @NonNull
    public final LinearLayout llLocationName;

    @NonNull
    public final TextView locationNameTv;

    @NonNull
    public final TextView realTimeHighLowTemperatureTv;

    @NonNull
    public final TextView realTimeTemperatureTv;

    /**
     * Typed as the project's RoundTextView, so the view with this id in the layout must be that
     * class or a subclass, or the lookup in bind throws ClassCastException.
     */
    @NonNull
    public final RoundTextView rvLookOtherWeather;

    @NonNull
    public final TextView temperatureUnitTv;

    @NonNull
    public final TextView weatherDescTv;

    @NonNull
    public final TextView winTv;

    /**
     * Reachable only from bind, once all thirteen lookups have found their views, so no field is
     * ever left null.
     */
    private ActivityAgweatherBinding(@NonNull LinearLayout rootView, @NonNull Toolbar agToolbar,
            @NonNull TextView airQualityTv, @NonNull ImageView currentLocationIv,
            @NonNull FrameLayout flAAAD, @NonNull TextView lastUpdateTimeTv,
            @NonNull LinearLayout llLocationName, @NonNull TextView locationNameTv,
            @NonNull TextView realTimeHighLowTemperatureTv,
            @NonNull TextView realTimeTemperatureTv, @NonNull RoundTextView rvLookOtherWeather,
            @NonNull TextView temperatureUnitTv, @NonNull TextView weatherDescTv,
            @NonNull TextView winTv) {
        this.rootView = rootView;
        this.agToolbar = agToolbar;
        this.airQualityTv = airQualityTv;
        this.currentLocationIv = currentLocationIv;
        this.flAAAD = flAAAD;
        this.lastUpdateTimeTv = lastUpdateTimeTv;
        this.llLocationName = llLocationName;
        this.locationNameTv = locationNameTv;
        this.realTimeHighLowTemperatureTv = realTimeHighLowTemperatureTv;
        this.realTimeTemperatureTv = realTimeTemperatureTv;
        this.rvLookOtherWeather = rvLookOtherWeather;
        this.temperatureUnitTv = temperatureUnitTv;
        this.weatherDescTv = weatherDescTv;
        this.winTv = winTv;
    }

    /**
     * Returns the same LinearLayout every time; the binding never swaps its root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAgweatherBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, which leaves the root without layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAgweatherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so attachment happens only through the
        // addView below; that call needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_agweather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs the thirteen lookups in a fixed order from ag_toolbar to winTv. With a layout missing
     * both locationNameTv and winTv, the block exits at locationNameTv, so that id alone is named.
     */
    @NonNull
    public static ActivityAgweatherBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error.
        int id;
        missingId: {
            id = R.id.ag_toolbar;
            // A null result means no descendant of rootView has this id; a view with the id but a
            // type other than Toolbar throws ClassCastException on assignment instead.
            Toolbar agToolbar = ViewBindings.findChildViewById(rootView, id);
            if (agToolbar == null) {
                break missingId;
            }

            id = R.id.airQualityTv;
            TextView airQualityTv = ViewBindings.findChildViewById(rootView, id);
            if (airQualityTv == null) {
                break missingId;
            }

            id = R.id.currentLocationIv;
            ImageView currentLocationIv = ViewBindings.findChildViewById(rootView, id);
            if (currentLocationIv == null) {
                break missingId;
            }

            id = R.id.flAAAD;
            FrameLayout flAAAD = ViewBindings.findChildViewById(rootView, id);
            if (flAAAD == null) {
                break missingId;
            }

            id = R.id.lastUpdateTimeTv;
            TextView lastUpdateTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (lastUpdateTimeTv == null) {
                break missingId;
            }

            id = R.id.llLocationName;
            LinearLayout llLocationName = ViewBindings.findChildViewById(rootView, id);
            if (llLocationName == null) {
                break missingId;
            }

            id = R.id.locationNameTv;
            TextView locationNameTv = ViewBindings.findChildViewById(rootView, id);
            if (locationNameTv == null) {
                break missingId;
            }

            id = R.id.realTimeHighLowTemperatureTv;
            TextView realTimeHighLowTemperatureTv = ViewBindings.findChildViewById(rootView, id);
            if (realTimeHighLowTemperatureTv == null) {
                break missingId;
            }

            id = R.id.realTimeTemperatureTv;
            TextView realTimeTemperatureTv = ViewBindings.findChildViewById(rootView, id);
            if (realTimeTemperatureTv == null) {
                break missingId;
            }

            id = R.id.rvLookOtherWeather;
            RoundTextView rvLookOtherWeather = ViewBindings.findChildViewById(rootView, id);
            if (rvLookOtherWeather == null) {
                break missingId;
            }

            id = R.id.temperatureUnitTv;
            TextView temperatureUnitTv = ViewBindings.findChildViewById(rootView, id);
            if (temperatureUnitTv == null) {
                break missingId;
            }

            id = R.id.weatherDescTv;
            TextView weatherDescTv = ViewBindings.findChildViewById(rootView, id);
            if (weatherDescTv == null) {
                break missingId;
            }

            id = R.id.winTv;
            TextView winTv = ViewBindings.findChildViewById(rootView, id);
            if (winTv == null) {
                break missingId;
            }

            // rootView is cast only here, after every child is found, and becomes the value
            // getRoot returns.
            return new ActivityAgweatherBinding((LinearLayout) rootView, agToolbar, airQualityTv,
                    currentLocationIv, flAAAD, lastUpdateTimeTv, llLocationName, locationNameTv,
                    realTimeHighLowTemperatureTv, realTimeTemperatureTv, rvLookOtherWeather,
                    temperatureUnitTv, weatherDescTv, winTv);
        }
        // Reached only through a break, with id still holding the last id tried; getResourceName
        // gives its readable package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
