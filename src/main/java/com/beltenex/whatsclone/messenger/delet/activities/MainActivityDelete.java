/*
 * Main screen that lists stored notification messages and lets the user turn NotificationService
 * on or off. The switch state is kept under "service_enabled" in the "app_pref_data" preferences.
 * onCreate reads that flag back, restarts the service if it was on, then loads messages from
 * WApp's DAO into a MessagesAdapter or shows the empty view. The options menu sends search text to
 * the adapter, clears all messages after a confirmation, or opens the help screen. Taps on a
 * message come back through onMessageClick and open MessageDetailsActivity, while the GDPR
 * callbacks show the consent dialog and pass the personal-consent choice to WApp.
 */
package com.beltenex.whatsclone.messenger.delet.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.michaelflisar.gdprdialog.GDPR;
import com.michaelflisar.gdprdialog.GDPRConsentState;
import com.michaelflisar.gdprdialog.GDPRLocation;
import com.michaelflisar.gdprdialog.GDPRSetup;
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;
import com.beltenex.whatsclone.messenger.R;
import com.beltenex.whatsclone.messenger.WApp;
import com.beltenex.whatsclone.messenger.delet.callbacks.OnMessageClickListener;
import com.beltenex.whatsclone.messenger.delet.moduls.WNotification;
import com.beltenex.whatsclone.messenger.delet.services.NotificationService;
import com.beltenex.whatsclone.messenger.delet.ui.MessagesAdapter;
import com.beltenex.whatsclone.messenger.delet.ui.ScaleInItemAnimator;
import com.beltenex.whatsclone.messenger.utils.Adtrigger;

import java.util.List;

public class MainActivityDelete extends AppCompatActivity
    implements OnMessageClickListener, GDPR.IGDPRCallback {

  public static final String TAG = "MainActivityDelete";

  private RecyclerView mRecyclerView;
  private Switch mSwitch;
  private MessagesAdapter mAdapter;
  /**
   * Messages from the last loadMessages call. When this is null or empty, the empty view is
   * showing and onDeleteAll does nothing.
   */
  private List<WNotification> notifications;
  private SharedPreferences preferences;
  /**
   * The same setup object is used for the consent check in onCreate and for the dialog shown in
   * onConsentNeedsToBeRequested.
   */
  private GDPRSetup setup;
  private InterstitialAd interstitialAd;


  /**
   * Runs after the switch has already toggled itself, so isChecked gives the new state. Without
   * notification access, the switch is forced back off and the settings prompt is shown instead of
   * starting or stopping the service.
   */
  private View.OnClickListener onSwitchClick = new View.OnClickListener() {
    @Override public void onClick(View view) {
      if (!hasPermission()) {
        askPermission();
        mSwitch.setChecked(false);
        return;
      }
      if (mSwitch.isChecked()) {
        startService(new Intent(MainActivityDelete.this, NotificationService.class));
        // Saved so that onCreate can restore the switch and restart the service on the next
        // launch.
        preferences.edit().putBoolean("service_enabled", true).apply();
        mSwitch.setText(getString(R.string.service_running));
        Toast.makeText(MainActivityDelete.this, getString(R.string.deleon), Toast.LENGTH_SHORT).show();
      } else {
        stopService(new Intent(MainActivityDelete.this, NotificationService.class));
        preferences.edit().putBoolean("service_enabled", false).apply();
        mSwitch.setText(getString(R.string.service_not_running));
        Toast.makeText(MainActivityDelete.this, getString(R.string.deleof), Toast.LENGTH_SHORT).show();
      }
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_dele);



    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    mRecyclerView = findViewById(R.id.recycler_View);
    mRecyclerView.setItemAnimator(new ScaleInItemAnimator());
    mSwitch = findViewById(R.id.tv_switch);
    mSwitch.setOnClickListener(onSwitchClick);

    preferences = getSharedPreferences("app_pref_data", Context.MODE_PRIVATE);
    // The switch starts from the saved flag and defaults to off when nothing was saved. If it is
    // on, the service is started again here without a new permission check.
    mSwitch.setChecked(preferences.getBoolean("service_enabled", false));

    if (mSwitch.isChecked()) {
      startService(new Intent(this, NotificationService.class));
    }

    loadMessages();



    // The ad SDK is initialised before Adtrigger is asked to fill the banner container with a
    // 50-high banner, using the interstitial and banner ids from string resources.
    AudienceNetworkAds.initialize(this);

    LinearLayout adContainer = findViewById(R.id.banner_container);

    Adtrigger.trigger(this, getResources().getString(R.string.fb_inter_id),
        getResources().getString(R.string.fb_banner_id), adContainer, AdSize.BANNER_HEIGHT_50);

    setup = new GDPRSetup();
    // Only asks the consent library whether a dialog is needed. The answer arrives later through
    // the IGDPRCallback methods below.
    GDPR.getInstance().checkIfNeedsToBeShown(this, setup);




  }

  /**
   * Re-reads all messages from the DAO and picks one of two states. With no messages, the empty
   * view slides in and the list is hidden. Otherwise a new adapter is built over the list, and the
   * list is shown and animated in while the empty view animates out.
   */
  private void loadMessages() {
    notifications = WApp.getDao(this).getAllMessages();
    if (notifications == null || notifications.size() == 0) {
      findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
      findViewById(R.id.empty_view).startAnimation(AnimationUtils.makeInAnimation(this, true));
      mRecyclerView.setVisibility(View.GONE);
      return;
    }
    mAdapter = new MessagesAdapter(this, notifications);
    mRecyclerView.setAdapter(mAdapter);
    findViewById(R.id.empty_view).setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.VISIBLE);
    findViewById(R.id.empty_view).startAnimation(AnimationUtils.makeOutAnimation(this, true));
    mRecyclerView.startAnimation(AnimationUtils.makeInAnimation(this, true));
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.maindele, menu);

    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    MenuItem item = menu.findItem(R.id.app_bar_search);
    SearchView searchView = (SearchView) item.getActionView();
    // Searchable info is set only when the system SearchManager is available, but the query
    // listener below is attached either way.
    if (searchManager != null) {
      searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
      searchView.setIconifiedByDefault(true);
    }

    // Both each text change and each submit filter the list, so results update as the user types.
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextSubmit(String s) {
        doSearchForMessage(s);
        return true;
      }

      @Override public boolean onQueryTextChange(String query) {
        doSearchForMessage(query);
        return true;
      }
    });
    return true;
  }

  /**
   * Does nothing until a non-empty load has created an adapter.
   */
  private void doSearchForMessage(String query) {
    if (mAdapter != null) {
      mAdapter.onSearch(query);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_clear_all) {
      onDeleteAll();
      return true;
    }
    if(item.getItemId()==R.id.help1)
    {
      startActivity(new Intent(MainActivityDelete.this, HelpActivityDelete.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Returns at once when nothing is loaded. On confirm the DAO is cleared immediately, but the
   * in-memory list and adapter are cleared only after 410 ms. loadMessages then reloads from the
   * DAO to choose which view to show.
   */
  private void onDeleteAll() {
    if (notifications == null || notifications.size() == 0) {
      return;
    }

    new AlertDialog.Builder(this).setTitle(getString(R.string.deletem))
        .setMessage(getString(R.string.delete_all_messages))
        .setPositiveButton(R.string.delete, (dialogInterface, i) -> {
          WApp.getDao(this).deleteAll();
          mRecyclerView.postDelayed(() -> {
            this.notifications.clear();
            mAdapter.notifyDataSetChanged();
            loadMessages();
          }, 410);
        })
        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
        .create()
        .show();
  }

  /**
   * Access is judged by reading the secure setting "enabled_notification_listeners" and testing
   * whether it contains this app's package name. A missing setting counts as no access.
   */
  private boolean hasPermission() {
    String packageName = getApplicationContext().getPackageName();
    String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
    return flat != null && flat.contains(packageName);
  }

  /**
   * On Allow, opens the system notification-listener settings with FLAG_ACTIVITY_NEW_TASK set. No
   * negative button is added, so the dialog closes through the default cancel behaviour.
   */
  private void askPermission() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle("Permission Needed");
    dialog.setMessage(
        "This app uses notification service to access messages before being deleted. Tap on Allow to open setting and turn on notification access for Antidelete");
    dialog.setPositiveButton("Allow", (dialogInterface, i) -> {
      Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    });
    dialog.show();
  }

  /**
   * Passes the whole tapped notification as a Serializable extra under MessageDetailsActivity's
   * EXTRA_DELETED_MSG key.
   */
  @Override public void onMessageClick(WNotification notification, View view) {
    Intent intent = new Intent(this, MessageDetailsActivity.class);
    intent.putExtra(MessageDetailsActivity.EXTRA_DELETED_MSG, notification);
    startActivity(intent);
  }

  /**
   * Called when the library decides consent must be asked. The dialog is shown with the location
   * set to UNDEFINED.
   */
  @Override public void onConsentNeedsToBeRequested(GDPRPreperationData gdprPreperationData) {
    GDPR.getInstance().showDialog(this, setup, GDPRLocation.UNDEFINED);
  }

  /**
   * Forwards only whether the consent given is personal.
   */
  @Override public void onConsentInfoUpdate(GDPRConsentState gdprConsentState, boolean b) {
    WApp.updatePersonalized(gdprConsentState.getConsent().isPersonalConsent());

  }
}
