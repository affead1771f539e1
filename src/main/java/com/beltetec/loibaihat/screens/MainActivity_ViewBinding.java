/*
 * Binds MainActivity's annotated view fields. The constructor looks up each view id in the source
 * view and stores it, type-checked, in the matching field, and unbind sets them all back to null.
 * The lookups are required, so a missing or wrongly typed view fails binding with the field name
 * in the message. unbind works once per binding, and a second call throws.
 */
package com.beltetec.loibaihat.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.beltetec.loibaihat.R;
import com.beltetec.searchview.SearchView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * MainActivity binds right after setContentView, so the views exist when these lookups run.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // android.R.id.content is the platform container that holds the activity layout; MainActivity
    // uses it as the parent when inflating tab views.
    target.rootView = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'rootView'", ViewGroup.class);
    target.btnRequestNewSong = Utils.findRequiredViewAsType(source, R.id.btn_request_new_song, "field 'btnRequestNewSong'", LinearLayout.class);
    target.txtRequestSongDescription = Utils.findRequiredViewAsType(source, R.id.txt_request_song_description, "field 'txtRequestSongDescription'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.beltetec_search, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.drawerLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rootView = null;
    target.btnRequestNewSong = null;
    target.txtRequestSongDescription = null;
    target.searchView = null;
  }
}
