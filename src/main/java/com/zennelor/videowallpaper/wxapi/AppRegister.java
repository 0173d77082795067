/*
 * Reuses AGAppRegister unchanged under this package; the subclass adds no members.
 */
package com.zennelor.videowallpaper.wxapi;

import com.norbelia.total.activity.pay.AGAppRegister;

public final class AppRegister extends AGAppRegister {
}
