/*
 * Shows a help screen made of four numbered sections: info, search, favourites and settings.
 * onCreate inflates the layout, binds the views with ButterKnife and sets the toolbar as the
 * action bar with an up arrow. It then calls initAllSections to fill each section. For each
 * section, styled BabushkaText pieces are appended to a title view and a content view, and
 * display() is called once per view after all of its pieces are in. Sections 1 and 3 use a blue
 * colour pair and sections 2 and 4 use a red pair, so the colours alternate down the page.
 */
package com.beltetec.loibaihat.screens;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.ui.BabushkaText;
import com.beltetec.loibaihat.util.AppOpener;

public class HelpActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.tool_bar) Toolbar toolbar;
    @BindView(R.id.txt_info_title) BabushkaText txtInfoTitle;
    @BindView(R.id.txt_search_title) BabushkaText txtSearchTitle;
    @BindView(R.id.txt_favorite_title) BabushkaText txtFavoriteTitle;
    @BindView(R.id.txt_setting_title) BabushkaText txtSettingsTitle;
    @BindView(R.id.txt_info_content) BabushkaText txtInfoContent;
    @BindView(R.id.txt_search_content) BabushkaText txtSearchContent;
    @BindView(R.id.txt_favorite_content) BabushkaText txtFavoriteContent;
    @BindView(R.id.txt_setting_content) BabushkaText txtSettingContent;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_help);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that call just inflated.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null here because the toolbar was installed as the
        // action bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(getString(R.string.title_help));
        // The subtitle is a hard-coded Vietnamese literal, while the title comes from string
        // resources.
        toolbar.setSubtitle("Thông tin và hướng dẫn sử dụng");

        initAllSections();
    }

    /**
     * The calls run in the same order as the 1 to 4 numbers drawn in the section badges.
     */
    private void initAllSections(){
        initInfoSection();
        initSearchSection();
        initFavoriteSection();
        initSettingsSection();
    }

    /**
     * Each title has two pieces: a white number badge on a dark background, then a bold label in
     * that dark colour on a light tint of the same hue.
     */
    private void initInfoSection() {
        txtInfoTitle.append(new BabushkaText.Piece.Builder("  1.  ")
                .setBackgroundColor(Color.parseColor("#073680"))
                .setTextColor(Color.WHITE)
                .build());

        txtInfoTitle.append(new BabushkaText.Piece.Builder(" Thông tin ")
                .setBackgroundColor(Color.parseColor("#DFF1FE"))
                .setTextColor(Color.parseColor("#073680"))
                .setStyle(Typeface.BOLD)
                .build());
        // display() comes only after both title pieces have been appended.
        txtInfoTitle.display();

        // The app name is drawn at 1.1 times the normal size and the description at 0.9, so the
        // name stands out from the paragraph that follows.
        txtInfoContent.append(new BabushkaText.Piece.Builder("Lời Bài Hát")
                .setTextColor(Color.parseColor("#3E2723"))
                .setRelativeSize(1.1f)
                .build());
        txtInfoContent.append(new BabushkaText.Piece.Builder(" là ứng dụng tra cứu lời bài hát offline (chỉ cần tải ứng dụng một lần mà không cần kết nối Internet hay 3G,...). Ứng dụng cho phép tìm kiếm bài hát theo tựa bài hát, tên tác giả.... của hơn 15000 bài hát ca nhạc, ca cổ của việt nam, một số bài hát nước ngoài thông dụng.\n\n")
                .setTextColor(Color.parseColor("#414141"))
                .setRelativeSize(0.9f)
                .build());

        // Each fact below is a pair of pieces: a grey label, then a blue value. Leading tabs give
        // rough column alignment, and the number of tabs differs per row to make up for labels of
        // different lengths.
        txtInfoContent.append(new BabushkaText.Piece.Builder("\tPhát hành: ")
                .setTextColor(Color.parseColor("#969696"))
                .build());
        txtInfoContent.append(new BabushkaText.Piece.Builder("\t\t02/2014\n")
                .setTextColor(Color.parseColor("#073680"))
                .build());

        txtInfoContent.append(new BabushkaText.Piece.Builder("\tPhiên bản: ")
                .setTextColor(Color.parseColor("#969696"))
                .build());
        // Unlike the other facts, the version text is read through AppOpener at run time rather
        // than written as a literal.
        String versionName = AppOpener.getVersionName(this);
        txtInfoContent.append(new BabushkaText.Piece.Builder("\t\t" + versionName + "\n")
                .setTextColor(Color.parseColor("#073680"))
                .build());

        txtInfoContent.append(new BabushkaText.Piece.Builder("\tYêu cầu: ")
                .setTextColor(Color.parseColor("#969696"))
                .build());
        txtInfoContent.append(new BabushkaText.Piece.Builder("\t\t\tAndroid 3.0+\n")
                .setTextColor(Color.parseColor("#073680"))
                .build());

        txtInfoContent.append(new BabushkaText.Piece.Builder("\tSản xuất: ")
                .setTextColor(Color.parseColor("#969696"))
                .build());
        txtInfoContent.append(new BabushkaText.Piece.Builder("\t\tApp Studio\n")
                .setTextColor(Color.parseColor("#073680"))
                .build());

        txtInfoContent.append(new BabushkaText.Piece.Builder("\tEmail: ")
                .setTextColor(Color.parseColor("#969696"))
                .build());
        txtInfoContent.append(new BabushkaText.Piece.Builder("\t\t\t\tsupport@mail.example\n")
                .setTextColor(Color.parseColor("#073680"))
                .build());

        txtInfoContent.append(new BabushkaText.Piece.Builder("\tFacebook: ")
                .setTextColor(Color.parseColor("#969696"))
                .build());
        // The last value has no trailing newline, so the content ends right after it.
        txtInfoContent.append(new BabushkaText.Piece.Builder("\t\thttp://social.example/appstudio")
                .setTextColor(Color.parseColor("#073680"))
                .build());

        txtInfoContent.display();
    }

    /**
     * Uses the same two-piece title as section 1 but with the red colour pair; the content is a
     * single plain paragraph.
     */
    private void initSearchSection() {
        txtSearchTitle.append(new BabushkaText.Piece.Builder("  2.  ")
                .setBackgroundColor(Color.parseColor("#800736"))
                .setTextColor(Color.WHITE)
                .build());

        txtSearchTitle.append(new BabushkaText.Piece.Builder(" Tìm kiếm ")
                .setBackgroundColor(Color.parseColor("#fedfe2"))
                .setTextColor(Color.parseColor("#800736"))
                .setStyle(Typeface.BOLD)
                .build());
        txtSearchTitle.display();

        txtSearchContent.append(new BabushkaText.Piece.Builder("Nhập từ khoá vào khung tìm kiếm để tìm kiếm bài hát.")
                .setTextColor(Color.parseColor("#414141"))
                .setRelativeSize(0.9f)
                .build());
        txtSearchContent.display();
    }

    /**
     * The instructions alternate plain grey text at 0.9 size with key words at default size,
     * highlighted in the same blue pair as this section's title.
     */
    private void initFavoriteSection() {
        txtFavoriteTitle.append(new BabushkaText.Piece.Builder("  3.  ")
                .setBackgroundColor(Color.parseColor("#073680"))
                .setTextColor(Color.WHITE)
                .build());

        txtFavoriteTitle.append(new BabushkaText.Piece.Builder(" Yêu thích ")
                .setBackgroundColor(Color.parseColor("#DFF1FE"))
                .setTextColor(Color.parseColor("#073680"))
                .setStyle(Typeface.BOLD)
                .build());
        txtFavoriteTitle.display();

        // Each plain piece ends or starts with a space, so the highlighted words that follow or
        // precede it stay separated from the surrounding text.
        txtFavoriteContent.append(new BabushkaText.Piece.Builder("Để thêm bài hát vào danh sách ")
                .setTextColor(Color.parseColor("#414141"))
                .setRelativeSize(0.9f)
                .build());

        txtFavoriteContent.append(new BabushkaText.Piece.Builder("YÊU THÍCH")
                .setBackgroundColor(Color.parseColor("#DFF1FE"))
                .setTextColor(Color.parseColor("#073680"))
                .build());

        txtFavoriteContent.append(new BabushkaText.Piece.Builder(" nhấn và giữ tại vị trí bài hát cần thêm. Sau đó chọn ")
                .setTextColor(Color.parseColor("#414141"))
                .setRelativeSize(0.9f)
                .build());

        txtFavoriteContent.append(new BabushkaText.Piece.Builder("Có")
                .setBackgroundColor(Color.parseColor("#DFF1FE"))
                .setTextColor(Color.parseColor("#073680"))
                .build());

        txtFavoriteContent.append(new BabushkaText.Piece.Builder(" từ hộp thoại hiện ra.")
                .setTextColor(Color.parseColor("#414141"))
                .setRelativeSize(0.9f)
                .build());
        txtFavoriteContent.display();
    }

    /**
     * Follows the favourites pattern but uses the red pair, matching section 2's title colours.
     */
    private void initSettingsSection() {
        txtSettingsTitle.append(new BabushkaText.Piece.Builder("  4.  ")
                .setBackgroundColor(Color.parseColor("#800736"))
                .setTextColor(Color.WHITE)
                .build());

        txtSettingsTitle.append(new BabushkaText.Piece.Builder(" Thiết lập ")
                .setBackgroundColor(Color.parseColor("#fedfe2"))
                .setTextColor(Color.parseColor("#800736"))
                .setStyle(Typeface.BOLD)
                .build());
        txtSettingsTitle.display();

        txtSettingContent.append(new BabushkaText.Piece.Builder("Ngoài ra ứng dụng còn có chức năng ")
                .setTextColor(Color.parseColor("#414141"))
                .setRelativeSize(0.9f)
                .build());
        txtSettingContent.append(new BabushkaText.Piece.Builder("THIẾT LẬP")
                .setBackgroundColor(Color.parseColor("#fedfe2"))
                .setTextColor(Color.parseColor("#800736"))
                .build());
        txtSettingContent.append(new BabushkaText.Piece.Builder(" giúp người dùng tùy biến thông tin tìm kiếm, hiển thị và ")
                .setTextColor(Color.parseColor("#414141"))
                .setRelativeSize(0.9f)
                .build());
        // The final highlighted phrase also ends the sentence, which is why it carries the full
        // stop.
        txtSettingContent.append(new BabushkaText.Piece.Builder("sao lưu bài hát yêu thích.")
                .setBackgroundColor(Color.parseColor("#fedfe2"))
                .setTextColor(Color.parseColor("#800736"))
                .build());

        txtSettingContent.display();
    }

}
