// Stand-in for DialogX (com.kongzue.dialogx:DialogX; its DialogXInterface dependency is JitPack-only):
// a dialog button's click; returning true keeps the dialog open.
package com.kongzue.dialogx.interfaces;

import android.view.View;

public interface OnDialogButtonClickListener<D> {
    boolean onClick(D dialog, View v);
}
