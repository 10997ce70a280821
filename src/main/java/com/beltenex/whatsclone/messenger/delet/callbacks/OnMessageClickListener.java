/*
 * Callback that receives the tapped message together with a forwarded view.
 */
package com.beltenex.whatsclone.messenger.delet.callbacks;

import android.view.View;

import com.beltenex.whatsclone.messenger.delet.moduls.WNotification;

public interface OnMessageClickListener {
  void onMessageClick(WNotification notification, View forwardedView);
}
