/*
 * Shows a static help screen from its layout and installs its own toolbar as the action bar,
 * adding an up arrow when an action bar exists so the user can go back.
 */
package com.beltenex.whatsclone.messenger.delet.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beltenex.whatsclone.messenger.R;

public class HelpActivityDelete extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_dele_activity_help);
    Toolbar toolbar = findViewById(R.id.toolbar2);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

  }

}
