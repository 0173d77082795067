/*
 * Supplies the CreationExtras that ViewModelLazy hands to the factory when it creates a view
 * model.
 */
package com.norbelia.total.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProducer;

    final ComponentActivity activity;

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 producer = this.extrasProducer;
        // A non-null result from the producer wins. A null producer, as AGMoreFunctionActivity
        // passes, or a null result falls back to the activity's default extras.
        if (producer != null && (
                creationExtras = (CreationExtras) producer.invoke()) != null)
            return creationExtras;
        return this.activity.getDefaultViewModelCreationExtras();
    }

    public CreationExtrasProvider(Function0 extrasProducer, ComponentActivity componentActivity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = componentActivity;
    }
}
