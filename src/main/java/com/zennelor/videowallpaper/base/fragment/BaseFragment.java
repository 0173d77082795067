/*
 * Inflates the fragment's view from getLayoutId() and keeps it for findViewById, then calls
 * initView once the view exists. initListener runs at most once per fragment instance: at view
 * creation when isAutoLoad() is true, otherwise on the first onResume. The listening flag guards
 * both paths.
 */
package com.zennelor.videowallpaper.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The base of the app's list fragments: the view from getLayoutId(), then initView(); initListener()
 * (which starts the first load) runs with the view when isAutoLoad(), else on the first resume.
 */
public abstract class BaseFragment extends Fragment {
    private View rootView;
    /**
     * Never reset, so a view recreated from the back stack gets initView again but not
     * initListener.
     */
    private boolean listening;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected boolean isAutoLoad() {
        return false;
    }

    protected View findViewById(int id) {
        // Valid only after onCreateView has set rootView.
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // An auto-loading fragment starts in onViewCreated; the later resume then finds listening
        // already set and returns.
        if (isAutoLoad()) startListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        // For fragments that do not auto-load, this first resume is where initListener runs; later
        // resumes do nothing.
        startListening();
    }

    private void startListening() {
        if (listening) return;
        listening = true;
        initListener();
    }
}
