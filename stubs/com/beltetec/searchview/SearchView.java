/* Replacement for the maker's search-bar library, which is not served here: a working search bar
 * (navigation icon, text field, message line, results list) with the members the app calls. */
package com.beltetec.searchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SearchView extends LinearLayout {
    public interface OnNavigationIconClickListener {
        void onNavigationIconClick(float v);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String s);

        boolean onQueryTextChange(String s);
    }

    private final EditText editText;
    private final TextView voiceView;
    private final TextView messageView;
    private final RecyclerView recyclerView;
    private OnNavigationIconClickListener navigationListener;
    private OnQueryTextListener queryTextListener;
    private boolean shouldClearOnClose;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView navigationIcon = new TextView(context);
        navigationIcon.setText("\u2630");
        navigationIcon.setTextSize(24);
        navigationIcon.setPadding(24, 16, 24, 16);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        voiceView = new TextView(context);
        voiceView.setText("\uD83C\uDFA4");
        voiceView.setPadding(24, 16, 24, 16);
        bar.addView(navigationIcon);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(voiceView);
        addView(bar);

        messageView = new TextView(context);
        messageView.setPadding(24, 8, 24, 8);
        messageView.setVisibility(GONE);
        addView(messageView);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setVisibility(GONE);
        addView(recyclerView);

        navigationIcon.setOnClickListener(v -> {
            if (navigationListener != null) navigationListener.onNavigationIconClick(0f);
        });
        voiceView.setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 100));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
    }

    private void submit() {
        if (queryTextListener != null) queryTextListener.onQueryTextSubmit(editText.getText().toString());
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setShouldClearOnClose(boolean shouldClearOnClose) {
        this.shouldClearOnClose = shouldClearOnClose;
    }

    public void setVoice(boolean voice) {
        voiceView.setVisibility(voice ? VISIBLE : GONE);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnNavigationIconClickListener(OnNavigationIconClickListener listener) {
        navigationListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(VISIBLE);
    }

    public void showMessage(String message, boolean show) {
        messageView.setText(message);
        messageView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Sets the text, which reports a change, and submits it when asked.
     */
    public void setQuery(String query, boolean submit) {
        editText.setText(query);
        editText.setSelection(query.length());
        if (submit) submit();
    }

    /**
     * Shows or hides the results; hiding clears the text when setShouldClearOnClose(true) was set.
     */
    public void showSearch(boolean show) {
        recyclerView.setVisibility(show && recyclerView.getAdapter() != null ? VISIBLE : GONE);
        messageView.setVisibility(show && messageView.length() > 0 ? VISIBLE : GONE);
        if (!show && shouldClearOnClose) editText.setText("");
    }
}
