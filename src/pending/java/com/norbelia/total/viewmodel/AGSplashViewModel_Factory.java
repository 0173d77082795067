/*
 * Builds AGSplashViewModel from three stored a_2 objects, one per repository. Each get() call
 * reads all three, casts them to AGRepository, AGVipRepository and AGIntegralRepository, and
 * passes them to a new view model.
 */
package com.norbelia.total.viewmodel;

import com.norbelia.total.repository.AGIntegralRepository;
import com.norbelia.total.repository.AGRepository;
import com.norbelia.total.repository.AGVipRepository;

import g8.a_2;

public final class AGSplashViewModel_Factory implements a_2 {
    private final a_2 mIntegralRepositoryProvider;
    private final a_2 mRepositoryProvider;
    private final a_2 mVipRepositoryProvider;

    /**
     * The order is repository, VIP repository, integral repository. get() casts by position, so
     * the providers must be passed in exactly this order.
     */
    public AGSplashViewModel_Factory(a_2 provider, a_2 provider2, a_2 provider3) {
        this.mRepositoryProvider = provider;
        this.mVipRepositoryProvider = provider2;
        this.mIntegralRepositoryProvider = provider3;
    }

    public static AGSplashViewModel_Factory create(a_2 provider, a_2 provider2, a_2 provider3) {
        return new AGSplashViewModel_Factory(provider, provider2, provider3);
    }

    /**
     * Creates the view model from repositories already in hand, bypassing the stored objects.
     */
    public static AGSplashViewModel newInstance(AGRepository aGRepository, AGVipRepository aGVipRepository, AGIntegralRepository aGIntegralRepository) {
        return new AGSplashViewModel(aGRepository, aGVipRepository, aGIntegralRepository);
    }

    public AGSplashViewModel get() {
        return newInstance((AGRepository) this.mRepositoryProvider.get(), (AGVipRepository) this.mVipRepositoryProvider.get(), (AGIntegralRepository) this.mIntegralRepositoryProvider.get());
    }
}
