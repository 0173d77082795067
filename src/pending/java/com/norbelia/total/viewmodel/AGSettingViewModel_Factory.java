/*
 * Builds AGSettingViewModel: get() casts the stored a_2's get() result to AGRepository and passes
 * it to the constructor. Each get() call therefore makes a new view model.
 */
package com.norbelia.total.viewmodel;

import com.norbelia.total.repository.AGRepository;

import g8.a_2;

public final class AGSettingViewModel_Factory implements a_2 {
    private final a_2 mAGRepositoryProvider;

    public AGSettingViewModel_Factory(a_2 provider) {
        this.mAGRepositoryProvider = provider;
    }

    public static AGSettingViewModel_Factory create(a_2 provider) {
        return new AGSettingViewModel_Factory(provider);
    }

    /**
     * Builds the view model from a repository the caller supplies directly.
     */
    public static AGSettingViewModel newInstance(AGRepository aGRepository) {
        return new AGSettingViewModel(aGRepository);
    }

    public AGSettingViewModel get() {
        return newInstance((AGRepository) this.mAGRepositoryProvider.get());
    }
}
