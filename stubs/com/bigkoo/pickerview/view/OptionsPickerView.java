// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView,
// JCenter only, not served here). Instead of the library's wheel it shows the one list of options
// as a dialog list: choosing an item dismisses it and reports (position, 0, 0, list view) to the
// OnOptionsSelectListener, as the wheel's confirm button does; cancel reports nothing.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        options = optionsItems;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[options.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(options.get(i));
        new AlertDialog.Builder(context)
                .setItems(labels, (dialog, which) ->
                        listener.onOptionsSelect(which, 0, 0, ((AlertDialog) dialog).getListView()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
