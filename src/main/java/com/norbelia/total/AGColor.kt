/*
 * Holds the shared Compose colour constants as top-level values, so any screen can import one by
 * name.
 */
package com.norbelia.total

import androidx.compose.ui.graphics.Color

/*
 * The SDK's shared Compose colours (ARGB; the name gives the RGB part). Java sees them through the
 * file's facade class AGColorKt.
 */
val COLOR_MAIN = Color(0xFF282D3B)
/**
 * Color(Long) reads 0xAARRGGBB, so the leading FF makes every hex colour here fully opaque;
 * 0xFF333333, for example, has alpha FF and 0x33 for each of red, green and blue.
 */
val COLOR_333333 = Color(0xFF333333)
val COLOR_666666 = Color(0xFF666666)
val COLOR_3D659F = Color(0xFF3D659F)
val COLOR_E6E6E6 = Color(0xFFE6E6E6)
val COLOR_579647 = Color(0xFF579647)
val COLOR_984D31 = Color(0xFF984D31)
val COLOR_4A494A = Color(0xFF4A494A)
val COLOR_4444444 = Color(0xFF444444)
val COLOR_999999 = Color(0xFF999999)
/**
 * The named colours come straight from Compose's Color companion rather than from hex literals.
 */
val COLOR_WHITE = Color.White
val COLOR_BLACK = Color.Black
val COLOR_RED = Color.Red
val COLOR_GREEN = Color.Green
val COLOR_BLUE = Color.Blue
val COLOR_YELLOW = Color.Yellow
val COLOR_GRAY = Color.Gray
val COLOR_TRANSPARENT = Color.Transparent
val COLOR_FF9D27 = Color(0xFFFF9D27)
val COLOR_WITHDRAW_55C27D = Color(0xFF55C27D)
val COLOR_LINK_437392 = Color(0xFF437392)
val COLOR_WARNING_E6A23C = Color(0xFFE6A23C)
val COLOR_SUCCESS_67C23A = Color(0xFF67C23A)
val COLOR_DANGER_F56C6C = Color(0xFFF56C6C)
val COLOR_INFO_909399 = Color(0xFF909399)
