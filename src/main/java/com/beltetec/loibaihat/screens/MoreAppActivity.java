/*
 * Shows a fixed, in-code list of related apps in a vertical list under a toolbar with an up arrow.
 * onCreate binds the views, sets up the toolbar, then fills the list. A tap on an entry passes
 * that entry's package name to AppOpener, which does the opening.
 */
package com.beltetec.loibaihat.screens;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.adapter.MoreAppsAdapter;
import com.beltetec.loibaihat.models.SongInfo;
import com.beltetec.loibaihat.util.AppOpener;

import java.util.ArrayList;
import java.util.List;

public class MoreAppActivity extends BaseActivity {
    @BindView(R.id.list_more_apps)
    RecyclerView rvListApps;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        ButterKnife.bind(this);

        setupToolbar();

        setupAppList();
    }

    /**
     * The list gets the shared divider drawable, default item animations and a vertical,
     * non-reversed linear layout before its adapter is set.
     */
    private void setupAppList() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvListApps.getContext(),
                LinearLayoutManager.VERTICAL);

        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.custom_divider));
        rvListApps.addItemDecoration(dividerItemDecoration);

        rvListApps.setItemAnimator(new DefaultItemAnimator());

        // Declares the list's own size independent of its content, which holds here because the
        // data never changes after setup.
        rvListApps.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(MoreAppActivity.this, LinearLayoutManager.VERTICAL, false);
        rvListApps.setLayoutManager(mLayoutManager);

        // Built in code; the insertion order is the display order.
        List<SongInfo> apps = new ArrayList<>();

        // Each entry pairs an icon resource with a title, a short description and a package name.
        apps.add(new SongInfo(R.drawable.loivongco_icon, "Lời Vọng Cổ", "Ứng dụng tìm lời bài hát vọng cổ, cải lương, bài bản.", "com.beltetec.android.lvc"));

        apps.add(new SongInfo(R.drawable.doncataitu_icon, "Đờn Ca Tài Tử", "Ứng dụng tra cứu lòng bản các bài tài tử", "com.beltetec.dancataitu"));

        apps.add(new SongInfo(R.drawable.sachnoihay_icon, "Sách Nói Hay", "Ứng dụng tổng hợp sách nói hay.", "com.beltetec.sachnoi"));

        apps.add(new SongInfo(R.drawable.canhgiotatnhac_icon, "Canh giờ tắt nhạc", "Ứng dụng giúp canh giờ tắt nhạc, tắt wifi, tắt bluetooth, 3G.", "com.beltetec.musictimer"));

        apps.add(new SongInfo(R.drawable.cadaotucngu_icon, "Ca dao tục ngữ Việt Nam", "Ứng dụng tuyển chọn trên 17,000 bài Ca dao, tục ngữ trên khắp cả nước", "com.beltetec.cadao"));

        // The click listener receives the tapped SongInfo itself, so no position lookup is needed.
        MoreAppsAdapter appsAdapter = new MoreAppsAdapter(apps, new MoreAppsAdapter.OnAppClickListener() {
            @Override
            public void onItemClick(SongInfo songInfo) {
                AppOpener.openApp(MoreAppActivity.this, songInfo.getPackageName());
            }
        });
        rvListApps.setAdapter(appsAdapter);
    }

    private void setupToolbar() {
        // getSupportActionBar returns this toolbar only after setSupportActionBar, so these calls
        // must stay in this order; setTitle is shown on that toolbar.
        setSupportActionBar(toolbar);
        setTitle("Ứng dụng khác");
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

}
