package com.norbelia.total;

import androidx.compose.ui.graphics.Color;

/**
 * Shared Compose colours, each held as the packed long that Compose's Color wraps. The fields are
 * private, so the getters below are the only way to read them, and each getter always returns the
 * same value.
 */
public final class AGColorKt {
    private static final long COLOR_MAIN=androidx.compose.ui.graphics.ColorKt.Color(4280823099L);
    /**
     * Each literal is an ARGB value with the alpha byte first, and the name gives the RGB part.
     * Example: 0xFF333333 = 0xFF000000 (4278190080) + 0x333333 (3355443) = 4281545523, which is
     * fully opaque.
     */
    private static final long COLOR_333333=androidx.compose.ui.graphics.ColorKt.Color(4281545523L);
    private static final long COLOR_666666=androidx.compose.ui.graphics.ColorKt.Color(4284900966L);
    private static final long COLOR_3D659F=androidx.compose.ui.graphics.ColorKt.Color(4282213791L);
    private static final long COLOR_E6E6E6=androidx.compose.ui.graphics.ColorKt.Color(4293322470L);
    private static final long COLOR_579647=androidx.compose.ui.graphics.ColorKt.Color(4283930183L);
    private static final long COLOR_984D31=androidx.compose.ui.graphics.ColorKt.Color(4288171313L);
    private static final long COLOR_4A494A=androidx.compose.ui.graphics.ColorKt.Color(4283058506L);
    private static final long COLOR_4444444=androidx.compose.ui.graphics.ColorKt.Color(4282664004L);
    private static final long COLOR_999999=androidx.compose.ui.graphics.ColorKt.Color(4288256409L);
    /**
     * These presets from Color.Companion are already in the packed long form, so they can be mixed
     * with the literals above.
     */
    private static final long COLOR_WHITE = Color.Companion.getWhite_0d7_KjU();
    private static final long COLOR_BLACK = Color.Companion.getBlack_0d7_KjU();
    private static final long COLOR_RED=Color.Companion.getRed_0d7_KjU();
    private static final long COLOR_GREEN=Color.Companion.getGreen_0d7_KjU();
    private static final long COLOR_BLUE= Color.Companion.getBlue_0d7_KjU();
    private static final long COLOR_YELLOW= Color.Companion.getYellow_0d7_KjU();
    private static final long COLOR_GRAY=Color.Companion.getGray_0d7_KjU();
    /**
     * Transparent has zero alpha. Every literal in this class is at least 4278190080, so they all
     * carry an FF alpha byte.
     */
    private static final long COLOR_TRANSPARENT=Color.Companion.getTransparent_0d7_KjU();
    /**
     * Example with a high red channel: 0xFFFF9D27 = 4278190080 + 16751911 = 4294941991. This is
     * still below 2^32, so it fits the 32-bit ARGB range.
     */
    private static final long COLOR_FF9D27=androidx.compose.ui.graphics.ColorKt.Color(4294941991L);
    private static final long COLOR_WITHDRAW_55C27D=androidx.compose.ui.graphics.ColorKt.Color(4283810429L);
    private static final long COLOR_LINK_437392=androidx.compose.ui.graphics.ColorKt.Color(4282610578L);
    private static final long COLOR_WARNING_E6A23C=androidx.compose.ui.graphics.ColorKt.Color(4293304892L);
    private static final long COLOR_SUCCESS_67C23A=androidx.compose.ui.graphics.ColorKt.Color(4284990010L);
    private static final long COLOR_DANGER_F56C6C=androidx.compose.ui.graphics.ColorKt.Color(4294274156L);
    private static final long COLOR_INFO_909399=androidx.compose.ui.graphics.ColorKt.Color(4287665049L);

    /**
     * Callers get the raw long, not a Color object, so it has to be used where a packed colour
     * value is expected.
     */
    public static final long getCOLOR_333333() {
        return COLOR_333333;
    }

    public static final long getCOLOR_3D659F() {
        return COLOR_3D659F;
    }

    public static final long getCOLOR_4444444() {
        return COLOR_4444444;
    }

    public static final long getCOLOR_4A494A() {
        return COLOR_4A494A;
    }

    public static final long getCOLOR_579647() {
        return COLOR_579647;
    }

    public static final long getCOLOR_666666() {
        return COLOR_666666;
    }

    public static final long getCOLOR_984D31() {
        return COLOR_984D31;
    }

    public static final long getCOLOR_999999() {
        return COLOR_999999;
    }

    public static final long getCOLOR_BLACK() {
        return COLOR_BLACK;
    }

    public static final long getCOLOR_BLUE() {
        return COLOR_BLUE;
    }

    public static final long getCOLOR_DANGER_F56C6C() {
        return COLOR_DANGER_F56C6C;
    }

    public static final long getCOLOR_E6E6E6() {
        return COLOR_E6E6E6;
    }

    public static final long getCOLOR_FF9D27() {
        return COLOR_FF9D27;
    }

    public static final long getCOLOR_GRAY() {
        return COLOR_GRAY;
    }

    public static final long getCOLOR_GREEN() {
        return COLOR_GREEN;
    }

    public static final long getCOLOR_INFO_909399() {
        return COLOR_INFO_909399;
    }

    public static final long getCOLOR_LINK_437392() {
        return COLOR_LINK_437392;
    }

    public static final long getCOLOR_MAIN() {
        return COLOR_MAIN;
    }

    public static final long getCOLOR_RED() {
        return COLOR_RED;
    }

    public static final long getCOLOR_SUCCESS_67C23A() {
        return COLOR_SUCCESS_67C23A;
    }

    public static final long getCOLOR_TRANSPARENT() {
        return COLOR_TRANSPARENT;
    }

    public static final long getCOLOR_WARNING_E6A23C() {
        return COLOR_WARNING_E6A23C;
    }

    public static final long getCOLOR_WHITE() {
        return COLOR_WHITE;
    }

    public static final long getCOLOR_WITHDRAW_55C27D() {
        return COLOR_WITHDRAW_55C27D;
    }

    public static final long getCOLOR_YELLOW() {
        return COLOR_YELLOW;
    }
}
