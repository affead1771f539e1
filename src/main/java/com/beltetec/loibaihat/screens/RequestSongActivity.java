/*
 * Screen where a user asks for a song to be added. A click validates the form through the field
 * annotations, copies and clears the inputs, disables the form and posts a SongRequest through
 * ApiClient. The asynchronous callback then shows a result dialog or a retry snackbar; in every
 * outcome it refocuses the name field, re-enables the form and hides the spinner. Retries resend
 * the same SongRequest object, since the inputs were already cleared.
 */
package com.beltetec.loibaihat.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.beltetec.loibaihat.R;
import com.beltetec.loibaihat.api.ApiClient;
import com.beltetec.loibaihat.models.SongRequest;
import com.beltetec.loibaihat.util.HtmlUtils;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.MinLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestSongActivity extends BaseActivity {
    @BindView(R.id.btnRequest)
    Button btnRequest;
    /**
     * FormValidator checks the name in annotation order: first that it is not empty, then that it
     * has at least 5 characters, so "abc" fails the second rule.
     */
    @BindView(R.id.txtRequestSongName)
    @NotEmpty(messageId = R.string.validation_request_song_name, order = 1)
    @MinLength(value = 5, messageId = R.string.validation_request_song_name_length, order = 2)
    EditText txtRequestSongName;
    @BindView(R.id.txtRequestAuthor)
    EditText txtRequestAuthor;
    @BindView(R.id.txtRequestSingers)
    EditText txtRequestSingers;
    @BindView(R.id.loading)
    SpinKitView loading;

    /**
     * Snackbars from the network callbacks are anchored to this content view.
     */
    @BindView(android.R.id.content)
    View rootView;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_request_song);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);

        setTitle(getString(R.string.request_song_title));
        btnRequest.setOnClickListener(view -> onRequestClick(view));
    }

    private void onRequestClick(View view) {
        submitRequest();
    }

    private void submitRequest() {
        // On failure the popup callback points at the offending field and a toast is shown;
        // nothing is sent and the inputs are kept.
        if (!FormValidator.validate(this, new SimpleErrorPopupCallback(this))) {
            Toast.makeText(this, R.string.validation_message, Toast.LENGTH_SHORT).show();
            return;
        }

        //Initialize the request info
        String songName = txtRequestSongName.getText().toString();
        String author = txtRequestAuthor.getText().toString();
        String singers = txtRequestSingers.getText().toString();
        // The values are read into locals before clearForm empties the fields, so the request
        // still carries them.
        clearForm();//Clear form input

        String app = "LoiBaiHat_Android";
        String lyric = "";
        setFormEnabled(false);
        // Blank author and singers are sent as "-", so an empty author field becomes "-". The
        // fourth field is always "-" and the lyric is always empty.
        if (author.equals(""))
            author = "-";

        if (singers.equals(""))
            singers = "-";

        SongRequest newSong = new SongRequest(songName, author, singers, "-", lyric, app);

        sendRequest(rootView, newSong);
    }

    private void clearForm() {
        txtRequestSongName.setText("");
        txtRequestAuthor.setText("");
        txtRequestSingers.setText("");
    }

    /**
     * Shows the spinner and enqueues the call, so the result arrives later in the callback. view
     * anchors any snackbar, and newSong is kept for a retry.
     */
    private void sendRequest(View view, SongRequest newSong) {
        HtmlUtils.show(loading);
        ApiClient.getInstance();
        Call<JsonObject> callSubmitRequest = ApiClient.getService().requestNewSong(newSong);
        callSubmitRequest.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A 2xx body is read as JSON with a "status" field. "success" and "fail" each show
                // a dialog with the server's "message", while any other status shows nothing.
                if (response.isSuccessful()) {
                    JsonObject json = response.body();
                    String status = json.get("status").getAsString();
                    SweetAlertDialog dialog;
                    switch (status) {
                        case "success":
                            String message = json.get("message").getAsString();
                            dialog = new SweetAlertDialog(RequestSongActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("Thành công");
                            dialog.setContentText(message);
                            dialog.setConfirmText("OK");
                            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                            dialog.show();
                            break;
                        case "fail":
                            message = json.get("message").getAsString();
                            dialog = new SweetAlertDialog(RequestSongActivity.this, SweetAlertDialog.WARNING_TYPE);
                            dialog.setTitleText("Thất bại");
                            dialog.setContentText(message);
                            dialog.setConfirmText("OK");
                            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                            dialog.show();
                            break;
                    }
                } else {
                    // Non-2xx responses show the HTTP message and code in a snackbar that stays
                    // until it is dismissed or its retry is tapped.
                    Snackbar snackbar = Snackbar.make(view, "Lỗi: " + response.message() + " [" + response.code() + "]", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Thử lại", retryView -> retryRequestOnClick(view, newSong, retryView));
                    snackbar.show();
                }

                // Runs after every response, successful or not, so the form is usable again after
                // any reply.
                txtRequestSongName.requestFocus();
                setFormEnabled(true);
                HtmlUtils.hide(loading);
            }

            // Called when no response arrived, such as on a connection error. The form is restored
            // first, then a retry snackbar with a fixed message is shown.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                txtRequestSongName.requestFocus();
                HtmlUtils.hide(loading);
                setFormEnabled(true);

                Snackbar snackbar = Snackbar.make(view, getString(R.string.can_not_connect_to_server), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Thử lại", retryView -> retryRequest(view, newSong, retryView));
                snackbar.show();
            }

            // Both retry helpers resend the same request through sendRequest, which shows the
            // spinner again.
            private void retryRequest(View view, SongRequest newSong, View retryView) {
                sendRequest(view, newSong);
            }

            private void retryRequestOnClick(View view, SongRequest newSong, View retryView) {
                sendRequest(view, newSong);
            }
        });
    }

    /**
     * Disabled while a request is in flight so the form cannot be edited or submitted again until
     * a callback re-enables it.
     */
    private void setFormEnabled(boolean isEnabled) {
        txtRequestSongName.setEnabled(isEnabled);
        txtRequestAuthor.setEnabled(isEnabled);
        txtRequestSingers.setEnabled(isEnabled);
        btnRequest.setEnabled(isEnabled);
    }
}
