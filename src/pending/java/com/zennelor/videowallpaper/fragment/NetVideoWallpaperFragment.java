/*
 * Shows a RecyclerView whose adapter depends on a "column-count" value read in g0. A count of 1 or
 * less selects SingleColumnAdapter; anything higher selects MultiColumnAdapter. Activity results
 * are forwarded to ActivityResultHandler. While attached, the fragment keeps its context as host
 * if that context implements FragmentHost, and o0 drops it.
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

import com.zennelor.videowallpaper.adapter.MultiColumnAdapter;
import com.zennelor.videowallpaper.adapter.SingleColumnAdapter;
import com.zennelor.videowallpaper.util.ActivityResultHandler;

public class NetVideoWallpaperFragment extends Fragment {
    /**
     * Defaults to 1, so the single-column adapter is chosen when r() returns null.
     */
    private int columnCount = 1;
    private FragmentHost host;
    private SingleColumnAdapter singleColumnAdapter;
    private MultiColumnAdapter multiColumnAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only h() and the request code are forwarded. The result code and data reach just the
        // superclass.
        ActivityResultHandler.handle(h(), requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host stays null when the context does not implement FragmentHost.
        if (context instanceof FragmentHost) {
            this.host = (FragmentHost) context;
        }
    }

    @Override
    public void g0(Bundle savedInstanceState) {
        o1(true);
        super.g0(savedInstanceState);
        if (r() != null) {
            // Bundle.getInt yields 0 for a missing key, and 0 still selects the single-column
            // adapter.
            columnCount = r().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492986, container, false);
        // A root that is not a RecyclerView is returned unchanged, with no adapter set.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Replaces the linear manager just set, so the list is always a two-span vertical
            // staggered grid, whichever adapter follows.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
            RecyclerView.Adapter adapter = null;
            // For example, a count of 3 takes the else branch and builds a MultiColumnAdapter.
            if (columnCount <= 1) {
                singleColumnAdapter = new SingleColumnAdapter(h(), recyclerView);
                adapter = singleColumnAdapter;
            } else {
                multiColumnAdapter = new MultiColumnAdapter(h());
                adapter = multiColumnAdapter;
            }
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void o0() {
        super.o0();
        this.host = null;
    }

    /**
     * Declares no methods. It is only checked with instanceof in onAttach.
     */
    public interface FragmentHost {
    }
}
