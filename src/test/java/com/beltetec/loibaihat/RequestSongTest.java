/*
 * Tests the song request form against a local MockWebServer. Setup points a private static
 * AppConfig field at the server's base URL, builds a new AppConfig whose current value, where the
 * login token is later stored, starts empty, and opens the form from the drawer. Each test fills
 * the form through send and then reads the server's recorded requests in arrival order to check
 * paths, headers and bodies. The cases cover validation, a success, a single login and retry after
 * a non-OK answer, and a snackbar retry after server errors. After each test the field is set back
 * and the server shut down.
 */
package com.beltetec.loibaihat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.loibaihat.screens.MainActivity;
import com.beltetec.loibaihat.screens.RequestSongActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The song request behind the hidden config: AppConfig's instance is made without decryption and
 * its server address points at a local MockWebServer.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSongTest extends AppTestSupport {
    /**
     * JUnit creates a new test instance per test, so each test gets its own server and response
     * queue.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The value the field held before setup, put back by stopServer for later tests.
     */
    private String secretCipher;
    private RequestSongActivity request;

    @Before
    public void openRequestScreen() throws Exception {
        server.start();
        java.lang.reflect.Field secret = AppConfig.class.getDeclaredField("secretCipher");
        secret.setAccessible(true);
        secretCipher = (String) secret.get(null);
        // From here on the app's requests go to this server; the recorded paths show
        // /request-new-song and /auth/login resolved under it.
        secret.set(null, server.url("/").toString());
        // The base class's @Before runs first, so this instance replaces the null left by
        // resetSingletons; the empty current value means no token yet.
        AppConfig.instance = new AppConfig();
        AppConfig.instance.setCurrentValue("");

        MainActivity main = startApp();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_request_new_song, 0);
        Intent intent = nextStarted(main);
        assertEquals(RequestSongActivity.class.getName(), intent.getComponent().getClassName());
        request = Robolectric.buildActivity(RequestSongActivity.class, intent).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        // setStatic puts the value back for later tests sharing the class loader.
        setStatic(AppConfig.class, "secretCipher", secretCipher);
        server.shutdown();
    }

    @Test
    public void mainScreenButtonOpensTheForm() {
        MainActivity main = mainController.get();
        // The main screen's own button opens the same form as the drawer item.
        main.findViewById(R.id.btn_request_new_song).performClick();
        assertEquals(RequestSongActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void nameMustBeFilledAndFiveLettersLong() {
        // All empty gives a toast and an error on the name field; "Mưa!" has four characters and
        // gets the length error instead. A request count of 0 shows validation stops before
        // anything is sent.
        send("", "", "");
        assertEquals(request.getString(R.string.validation_message), ShadowToast.getTextOfLatestToast());
        assertEquals(request.getString(R.string.validation_request_song_name), field(R.id.txtRequestSongName).getError().toString());
        send("Mưa!", "", "");
        assertEquals(request.getString(R.string.validation_request_song_name_length), field(R.id.txtRequestSongName).getError().toString());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void requestIsPostedAndSuccessShown() throws Exception {
        server.enqueue(json(200, "{\"status\":\"success\",\"message\":\"Đã nhận yêu cầu\"}"));
        // The expected body shows the blank author and the type sent as "-", the blank other field
        // as "", and a fixed appName.
        send("Mưa rừng", "", "Ca sĩ A");
        SweetAlertDialog dialog = waitForDialog();
        assertEquals("Thành công", dialog.getTitleText());
        assertEquals("Đã nhận yêu cầu", dialog.getContentText());
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());

        RecordedRequest posted = server.takeRequest();
        assertEquals("POST /request-new-song HTTP/1.1", posted.getRequestLine());
        assertEquals("{\"name\":\"Mưa rừng\",\"author\":\"-\",\"singer\":\"Ca sĩ A\",\"type\":\"-\",\"other\":\"\",\"appName\":\"LoiBaiHat_Android\"}",
                posted.getBody().readUtf8());
        // Both headers are built from AppConfig values; with no stored token the request has no
        // Authorization header.
        assertEquals(AppConfig.instance.getKeyCipher(), posted.getHeader("User-Agent"));
        assertEquals("application/vnd.sachnoi." + AppConfig.instance.getPrimaryKeyCipher() + "+json", posted.getHeader("Accept"));
        assertNull(posted.getHeader("Authorization"));
        // After a success the form is cleared and the send button enabled again.
        assertEquals("form cleared", "", field(R.id.txtRequestSongName).getText().toString());
        assertTrue("form enabled again", request.findViewById(R.id.btnRequest).isEnabled());
    }

    @Test
    public void nonOkAnswerLogsInOnceAndRetriesWithToken() throws Exception {
        // The three queued answers are consumed in order: the 401 by the first post, the token by
        // the login, and the fail status by the retry.
        server.enqueue(json(401, "{\"error\":\"unauthorized\"}"));
        server.enqueue(json(200, "{\"token\":\"t0k3n\"}"));
        server.enqueue(json(200, "{\"status\":\"fail\",\"message\":\"Bài hát đã có\"}"));
        send("Mưa rừng", "Huỳnh Anh", "");
        SweetAlertDialog dialog = waitForDialog();
        assertEquals("Thất bại", dialog.getTitleText());
        assertEquals("Bài hát đã có", dialog.getContentText());

        RecordedRequest first = server.takeRequest();
        RecordedRequest login = server.takeRequest();
        RecordedRequest retry = server.takeRequest();
        assertNull(first.getHeader("Authorization"));
        assertEquals("/auth/login", login.getPath());
        // The login body is form-encoded from two AppConfig values.
        assertEquals("email=" + AppConfig.instance.getSaltCipher() + "&password=" + AppConfig.instance.getIvCipher(),
                login.getBody().readUtf8());
        assertEquals("/request-new-song", retry.getPath());
        assertEquals("Bearer t0k3n", retry.getHeader("Authorization"));
        assertTrue(retry.getBody().readUtf8().contains("\"author\":\"Huỳnh Anh\""));
        // The token from the login answer becomes AppConfig's current value and is sent as a
        // Bearer header.
        assertEquals("t0k3n", AppConfig.instance.getCurrentValue());
    }

    @Test
    public void refusedLoginIsNotRetriedItself() throws Exception {
        // Request, login and retry all get 401; a count of 3 shows the refused login is not
        // followed by another login.
        for (int i = 0; i < 3; i++) server.enqueue(json(401, "{\"error\":\"unauthorized\"}"));
        send("Mưa rừng", "", "");
        // The error is shown as text inside the content view, not as a dialog; waitFor polls
        // because the call finishes on another thread.
        waitFor(() -> findText(request.findViewById(android.R.id.content), "Lỗi: Client Error [401]") != null);
        assertEquals("request, login, retry", 3, server.getRequestCount());
    }

    @Test
    public void serverErrorShowsSnackbarWhoseRetryResends() throws Exception {
        // A 500 also leads to a login and a retry, so three requests arrive before the error text
        // shows.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(json(200, "{\"token\":\"t0k3n\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        send("Mưa rừng", "", "");
        waitFor(() -> findText(request.findViewById(android.R.id.content), "Lỗi: Server Error [500]") != null);
        assertEquals(3, server.getRequestCount());

        // Queued before tapping the snackbar's retry action, so the resend is answered with a
        // success.
        server.enqueue(json(200, "{\"status\":\"success\",\"message\":\"OK\"}"));
        findText(request.findViewById(android.R.id.content), "Thử lại").performClick();
        assertEquals("Thành công", waitForDialog().getTitleText());
        // takeRequest hands requests back in arrival order, so the fourth is the resend, carrying
        // the token stored by the earlier login.
        assertEquals("resent with the stored token", "Bearer t0k3n", last(4).getHeader("Authorization"));
    }

    /**
     * takeRequest blocks until a request arrives, so asking for more than were sent waits.
     */
    private RecordedRequest last(int count) throws InterruptedException {
        RecordedRequest recorded = null;
        for (int i = 0; i < count; i++) recorded = server.takeRequest();
        return recorded;
    }

    /**
     * Each answer carries an application/json content type with the given status code.
     */
    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }

    private EditText field(int id) {
        return request.findViewById(id);
    }

    /**
     * Fills the three fields and taps send; the idle runs posted main-thread work, but the network
     * answer comes later, so tests that expect one still wait for it.
     */
    private void send(String name, String author, String singers) {
        field(R.id.txtRequestSongName).setText(name);
        field(R.id.txtRequestAuthor).setText(author);
        field(R.id.txtRequestSingers).setText(singers);
        ((Button) request.findViewById(R.id.btnRequest)).performClick();
        idle();
    }

    /**
     * Polls until the latest dialog is a SweetAlertDialog, the type shown for an answer carrying a
     * status.
     */
    private static SweetAlertDialog waitForDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; null means nothing
     * matches yet, which the waitFor checks rely on.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
