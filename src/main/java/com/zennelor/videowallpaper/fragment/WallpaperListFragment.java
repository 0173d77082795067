/*
 * Shows local wallpapers in a RecyclerView, listing videos or images according to the column count
 * given to newInstance. newInstance stores the column count and source in the arguments Bundle,
 * and onCreate reads them back. onCreateView then builds the matching adapter from
 * WallpaperRepository, passing the source string on to it. Activity results are forwarded to
 * WallpaperActions to show a permission dialog.
 */
package com.zennelor.videowallpaper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.adapter.ChooseLocalImageAdapter;
import com.zennelor.videowallpaper.adapter.ChooseLocalVideoAdapter;
import com.zennelor.videowallpaper.util.WallpaperActions;
import com.zennelor.videowallpaper.util.WallpaperRepository;

/**
 * A fragment representing a list of Items.
 */
public class WallpaperListFragment extends Fragment {

    /**
     * Keys written by newInstance and read back in onCreate; the two must stay in step.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_FROM = "from";
    /**
     * Defaults, replaced in onCreate whenever getArguments() is non-null.
     */
    private int columnCount = 1;
    private String source = "local";
    /**
     * Only one of the two adapter fields is assigned each time the view is built, depending on
     * columnCount.
     */
    private ChooseLocalVideoAdapter linearAdapter;
    private ChooseLocalImageAdapter gridAdapter;
    private Host listener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public WallpaperListFragment() {
    }

    /**
     * Values go under ARG_COLUMN_COUNT and ARG_FROM, the keys onCreate reads.
     */
    public static WallpaperListFragment newInstance(int columnCount, String source) {
        WallpaperListFragment fragment = new WallpaperListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putString(ARG_FROM, source);
        fragment.setArguments(args);
        return fragment;
    }

    //回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result, whatever resultCode is; only the request code is passed on.
        WallpaperActions.showPermissionDialog(getActivity(), requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context does not implement Host, listener stays null.
        if (context instanceof Host) {
            listener = (Host) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the options menu flag is set as the fragment is created.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // If the Bundle lacks these keys, getInt yields 0 and getString yields null, so the
            // "local" default is overwritten with null.
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            source = getArguments().getString(ARG_FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // This replaces the linear manager set just before, so the list always shows two
            // vertical staggered columns whatever columnCount holds.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            RecyclerView.Adapter adapter = null;
            // A columnCount of 1 or less, including the 0 read from a missing argument, lists
            // videos; for example, newInstance(2, "local") lists images instead.
            if (columnCount <= 1) {
                adapter =
                        linearAdapter = new ChooseLocalVideoAdapter(WallpaperRepository.obtain(getActivity()).getVideos(getActivity()), getActivity(), source);
            } else {
                adapter =
                        gridAdapter = new ChooseLocalImageAdapter(WallpaperRepository.obtain(getActivity()).getImages(getActivity()), getActivity(), source);
            }
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the context stored in onAttach.
        listener = null;
    }

    /**
     * Implemented by the context this fragment is attached to.
     */
    public interface Host {
    }
}
