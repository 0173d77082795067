package com.norbelia.total.dialog.common;

public interface ViewEntente {
    public interface OnClickAction {
        void onAffirm();

        void onCancel();
        void onSmallClick();

        /**
         * Empty bodies that implementors can delegate to when onCancel or onSmallClick needs no
         * action.
         */
        public final class DefaultImpls {
            public static void onCancel(OnClickAction $this) {
            }

            public static void onSmallClick(OnClickAction $this) {
            }
        }
    }
}
