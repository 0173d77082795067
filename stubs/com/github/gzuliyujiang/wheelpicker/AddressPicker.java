// Stand-in for AndroidPicker's AddressPicker (com.github.gzu-liyujiang.AndroidPicker, served by
// JitPack only), which picks a province, city and county from its bundled address data. That data
// can't be had here, so this dialog takes the three names as typed, and OK hands them on to the
// OnAddressPickedListener as the library's entities.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

public class AddressPicker extends AlertDialog {
    private final EditText province;
    private final EditText city;
    private final EditText county;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        super(activity);
        LinearLayout fields = new LinearLayout(activity);
        fields.setOrientation(LinearLayout.VERTICAL);
        province = field(activity, fields, "Province");
        city = field(activity, fields, "City");
        county = field(activity, fields, "County");
        setView(fields);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog, which) -> {
            if (listener != null) {
                // Each name is whatever was typed, trimmed, and may be empty. Nothing checks it
                // against a real place, unlike the library, where the names are chosen from its
                // address data.
                listener.onAddressPicked(new ProvinceEntity(text(province)), new CityEntity(text(city)), new CountyEntity(text(county)));
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (dialog, which) -> { });
    }

    private static EditText field(Activity activity, LinearLayout parent, String hint) {
        EditText field = new EditText(activity);
        field.setHint(hint);
        parent.addView(field);
        return field;
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }
}
