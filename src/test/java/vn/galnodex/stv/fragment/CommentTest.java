/*
 * Drives article 1's comment sheet from end to end under Robolectric. Each test opens the
 * article's detail through AppUtil's item-click handling, presses its comment button, and then
 * works the sheet's list, editor and dialogs. The StandInRule server's own comment count is read
 * through direct requests, and it starts at six, so totals of 6, 7 and 10 show whether a send or
 * an add reached it. Signed-in tests log in first through ContentScreens. The last test leaves a
 * request unfinished on the server so that a send overlaps the list's first load.
 */
package vn.galnodex.stv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.stv.StandInRule.waitFor;
import static vn.galnodex.stv.fragment.ContentScreens.call;
import static vn.galnodex.stv.fragment.ContentScreens.item;
import static vn.galnodex.stv.fragment.ContentScreens.settle;
import static vn.galnodex.stv.fragment.ContentScreens.shown;
import static vn.galnodex.stv.fragment.ContentScreens.startMain;
import static vn.galnodex.stv.fragment.ContentScreens.startMainSignedIn;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

import vn.galnodex.stv.R;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.stv.app.AppUtil;
import vn.galnodex.stv.app.DBManager;
import vn.galnodex.stv.adapter.CommentAdapter;
import vn.galnodex.stv.model.ItemCommentKtx;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    /** Article 1's comment sheet, opened from its detail sheet's comment button. */
    private CommentListFragment openComments(MainActivity main) {
        // The detail is opened as a list tap would open it, from an item parsed from the JSON
        // shape the API sends.
        AppUtil.INSTANCE.handleOnItemClick(main, item("{\"id\":\"1\",\"content_type\":\"news\"}"));
        NewsDetailFragment detail = shown(main.getSupportFragmentManager(), NewsDetailFragment.class);
        View button = detail.requireView().findViewById(R.id.buttonComment);
        // The click waits for the content layout to become visible, so the button is pressed on a
        // loaded detail; the wait itself is not asserted, but shown() below fails if no sheet
        // appears.
        waitFor(() -> detail.requireView().findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);
        button.performClick();
        // The comment sheet is looked up in the detail's child fragment manager, not in the
        // activity's.
        return shown(detail.getChildFragmentManager(), CommentListFragment.class);
    }

    private static RecyclerView list(CommentListFragment comments) {
        return comments.requireView().findViewById(R.id.recyclerView);
    }

    private static int rows(CommentListFragment comments) {
        RecyclerView list = list(comments);
        // Gives 0 before an adapter is attached, so polling lambdas can call it at once without a
        // null check.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private int serverTotal() throws Exception {
        // Reads result.total_comment for article 1 straight from the server, independent of what
        // the sheet shows.
        return new JSONObject(call(standIn, "v1/comment?article_id=1", null)).getJSONObject("result").getInt("total_comment");
    }

    private static void send(CommentListFragment comments, String text) {
        ((EditText) comments.requireView().findViewById(R.id.editMessage)).setText(text);
        comments.requireView().findViewById(R.id.buttonSendComment).performClick();
    }

    private static List<String> messages(CommentListFragment comments) {
        // Messages come from the adapter's item list rather than from views, so rows scrolled off
        // screen still count.
        return ((CommentAdapter) list(comments).getAdapter()).getItemList().stream().map(ItemCommentKtx::getMessage).toList();
    }

    @Test
    public void commentsLoadPageByPageFromTheLastOnesDate() {
        CommentListFragment comments = openComments(startMain());
        // The first page (5) fills the sheet, so the next one (older than the fifth's date) follows at once.
        assertTrue(waitFor(() -> rows(comments) == 6));
        // Extra time for any further page request to finish; a second page fetched twice would
        // push the size past six below.
        settle();
        List<String> messages = messages(comments);
        assertEquals(6, messages.size()); // each once: the second page started after the first
        assertEquals("Đề nghị có số điện thoại đường dây nóng.", messages.get(0));
        // Position 5 is the only item of the second page, so it must follow the first page's five.
        assertEquals("Mong các địa phương chủ động, không để xảy ra thiệt hại về người.", messages.get(5));
        assertEquals("Phạm Thị Lan", ((TextView) list(comments).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.textName)).getText().toString());
    }

    @Test
    public void aFullLastPageShowsNoNoticeOverTheList() throws Exception {
        MainActivity main = startMainSignedIn(standIn, "demo", "demo@123");
        String token = DBManager.Companion.getAccessToken(main);
        for (int i = 1; i <= 4; i++) { // 10 comments: two full pages, then an empty one
            // Comments are added through the server's API with the token the app stored at
            // sign-in; six existing plus four makes ten.
            call(standIn, "v1/comment/add", "access_token=" + token + "&article_id=1&message=Y+kien+" + i);
        }
        // Checked before opening, so a failed add shows here rather than as a row count that never
        // arrives.
        assertEquals(10, serverTotal());
        CommentListFragment comments = openComments(main);
        assertTrue(waitFor(() -> rows(comments) == 10));
        list(comments).scrollToPosition(9); // the end asks for the next page: it is empty
        settle();
        // An empty page after full ones must leave the notice hidden over the list.
        assertEquals(View.GONE, comments.requireView().findViewById(R.id.textNotify).getVisibility());
    }

    @Test
    public void signedInUserSendsAComment() throws Exception {
        CommentListFragment comments = openComments(startMainSignedIn(standIn, "demo", "demo@123"));
        // The padding tests trimming: the server's first comment must be the text without its
        // spaces.
        send(comments, "  Cảm ơn bà con  ");
        EditText edit = comments.requireView().findViewById(R.id.editMessage);
        // Success shows as the editor enabled again and emptied; the poll waits for both before
        // the toast is read.
        assertTrue(waitFor(() -> edit.isEnabled() && edit.getText().length() == 0));
        assertEquals("Gửi bình luận thành công", ShadowToast.getTextOfLatestToast());
        // Seven is the six existing comments plus this one.
        assertEquals(7, serverTotal());
        assertEquals("Cảm ơn bà con", new JSONObject(call(standIn, "v1/comment?article_id=1", null))
                .getJSONObject("result").getJSONArray("data").getJSONObject(0).getString("message"));
    }

    @Test
    public void withoutASignedInUserSendingOffersTheLoginSheet() throws Exception {
        // Both the stored token and the in-memory user are cleared, so auto-login has nothing to
        // restore.
        DBManager.Companion.saveAccessToken(RuntimeEnvironment.getApplication(), null);
        DBManager.Companion.setItemUser(null);
        CommentListFragment comments = openComments(startMain());
        // Confirms that starting the main screen brought no user back before the send.
        assertNull(DBManager.Companion.getItemUser());
        send(comments, "Bình luận khi chưa đăng nhập");

        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message text identifies the latest Robolectric dialog as the sign-in prompt.
        assertEquals(comments.getString(R.string.msg_require_login),
                ((TextView) dialog.findViewById(R.id.textMessage)).getText().toString());
        // The right button leads to the login sheet, found in the comment sheet's own child
        // manager.
        dialog.findViewById(R.id.buttonRight).performClick();
        shown(comments.getChildFragmentManager(), LoginFragment.class);
        // The total staying at 6 shows nothing was posted without a user.
        assertEquals(6, serverTotal());
    }

    @Test
    public void blankCommentSendsNothing() throws Exception {
        CommentListFragment comments = openComments(startMainSignedIn(standIn, "demo", "demo@123"));
        // Waiting for the list first keeps a late load from being mistaken for an effect of the
        // send.
        assertTrue(waitFor(() -> rows(comments) == 6));
        // The dialog seen before sending is kept; finding the same object afterwards means the
        // blank send opened none.
        Dialog before = ShadowDialog.getLatestDialog();
        send(comments, "   ");
        settle();
        assertTrue(comments.requireView().findViewById(R.id.editMessage).isEnabled());
        // An enabled editor and a hidden progress bar show no send was started.
        assertFalse(comments.requireView().findViewById(R.id.progressBarSendComment).getVisibility() == View.VISIBLE);
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertEquals(6, serverTotal());
    }

    /** Holds the stand-in busy: one request whose headers never end keeps its single thread reading. */
    private Socket holdServer() throws Exception {
        URI base = URI.create(standIn.server.baseUrl());
        // A raw socket lets the request be left half-written, which an HTTP client would not do.
        Socket socket = new Socket(base.getHost(), base.getPort());
        OutputStream out = socket.getOutputStream();
        // The header block lacks its closing blank line, so the server keeps reading and answers
        // nothing else meanwhile.
        out.write("GET /hold HTTP/1.1\r\nHost: stand-in\r\nConnection: close\r\n".getBytes(StandardCharsets.US_ASCII));
        out.flush();
        // The pause lets the server accept the connection and start reading before the test
        // continues.
        Thread.sleep(200);
        return socket;
    }

    private static void release(Socket socket) throws Exception {
        // The closing CRLF ends the headers; reading to the end waits for the answer, which
        // Connection: close terminates.
        socket.getOutputStream().write("\r\n".getBytes(StandardCharsets.US_ASCII));
        socket.getOutputStream().flush();
        socket.getInputStream().readAllBytes();
        socket.close();
    }

    @Test
    public void sendingWhileTheListLoadsKeepsTheList() throws Exception {
        MainActivity main = startMainSignedIn(standIn, "demo", "demo@123");
        AppUtil.INSTANCE.handleOnItemClick(main, item("{\"id\":\"1\",\"content_type\":\"news\"}"));
        NewsDetailFragment detail = shown(main.getSupportFragmentManager(), NewsDetailFragment.class);
        waitFor(() -> detail.requireView().findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);

        // The server is held before the comment button is pressed, so the sheet's first list
        // request waits behind it.
        Socket hold = holdServer();
        detail.requireView().findViewById(R.id.buttonComment).performClick();
        CommentListFragment comments = shown(detail.getChildFragmentManager(), CommentListFragment.class);
        send(comments, "Gửi khi danh sách đang tải");
        // Releasing lets the held request, then the list load and the send, be answered.
        release(hold);

        // both answers come: the comment is sent and the list shows (sending no longer cancels its load)
        assertTrue(waitFor(() -> ((EditText) comments.requireView().findViewById(R.id.editMessage)).getText().length() == 0));
        assertEquals(7, serverTotal());
        // At least six rows, since the new comment may or may not be in the loaded page.
        assertTrue(waitFor(() -> rows(comments) >= 6));
    }
}
