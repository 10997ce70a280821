/*
 * Shows one stored message in full. The message arrives as a Serializable WNotification extra
 * under EXTRA_DELETED_MSG. Its title fills the sender field and the collapsing toolbar title, and
 * its time and text fill their own views. After that, a banner ad is requested through Adtrigger.
 */
package com.beltenex.whatsclone.messenger.delet.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.beltenex.whatsclone.messenger.R;
import com.beltenex.whatsclone.messenger.delet.moduls.WNotification;
import com.beltenex.whatsclone.messenger.utils.Adtrigger;

public class MessageDetailsActivity extends AppCompatActivity {

  public static final String EXTRA_DELETED_MSG = "extrcat_deleted_message";


  private AdView adView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_detailes);

    Toolbar toolbar = findViewById(R.id.toolbar_mm);
    setSupportActionBar(toolbar);
    // Without any extras the screen stays as the bare layout, with no up arrow, no message and no
    // ad.
    if (getIntent().getExtras() == null) return;

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    WNotification notification =
        (WNotification) getIntent().getExtras().getSerializable(EXTRA_DELETED_MSG);
    // A missing message only skips filling the views; the ad below is still requested.
    if (notification != null) updateUI(notification);

    AudienceNetworkAds.initialize(this);

    LinearLayout adContainer = findViewById(R.id.banner_container);


    Adtrigger.trigger(this, getResources().getString(R.string.fb_inter_id),
        getResources().getString(R.string.fb_banner_id), adContainer, AdSize.BANNER_HEIGHT_50);

  }



  /**
   * Looks up its views by id in the content layout, so it must run after setContentView.
   */
  private void updateUI(WNotification notification) {
    TextView senderNameText = findViewById(R.id.sender_name);
    senderNameText.setText(notification.getTitle());
    TextView senderTimeText = findViewById(R.id.message_date);
    senderTimeText.setText(notification.getTime());
    TextView senderMessage = findViewById(R.id.deleted_message);
    senderMessage.setText(notification.getMessage());

    TextDrawable.builder();
    CollapsingToolbarLayout toolbarLayout = findViewById(R.id.layout);
    toolbarLayout.setTitle(notification.getTitle());
  }
}
