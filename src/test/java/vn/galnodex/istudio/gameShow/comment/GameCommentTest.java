/*
 * open starts the live tab through LiveTab, signs in, and waits for InteractiveCommentFragmentV4
 * to have a socket client and the three comments from the API. The first test sends a filtered
 * word, which is rejected with a toast and never emitted. A clean comment must then come back as
 * the fourth row with user id 501, through exactly one socket emit on son_la. Another user's
 * comment arriving by socket is appended, and a reload emit rebuilds the list from the API. The
 * second test signs in an admin, opens a fresh hub without LiveTab, deletes one comment from a
 * long-press dialog and blocks another comment's writer. close destroys both hubs, then clears the
 * static instance.
 */
package vn.galnodex.istudio.gameShow.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment;
import vn.galnodex.istudio.fragment.LiveTab;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.istudio.v4.TabMainFragmentV4;
import vn.galnodex.istudio.v4Interactive.InteractiveFragment;
import vn.galnodex.stv.activity.MainActivity;
import vn.galnodex.standin.SocketServer;
import vn.galnodex.stv.StandInRule;
import vn.galnodex.stv.activity.HubApp;

/**
 * The game comments under the hub's live tab (InteractiveCommentFragmentV4): the list from the game API, a comment
 * sent (the word filter, the socket emit the server relays, the API call that stores it), one from someone else
 * arriving by socket, and an admin deleting a comment (everyone reloads) and blocking its writer.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCommentTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final LiveTab tab = new LiveTab();

    /**
     * The admin test builds this hub itself after tab.close, so LiveTab does not own it, and close
     * destroys it separately.
     */
    private ActivityController<GeneralActivityV4> adminHub;

    @After
    public void close() {
        tab.close();
        if (adminHub != null) adminHub.pause().stop().destroy();
        GeneralActivityV4.Companion.setInstance(null);
    }

    private SocketServer socket() {
        return standIn.server.socket();
    }

    private InteractiveCommentFragmentV4 open(String phone, String password) {
        tab.open();
        tab.signIn(phone, password);
        InteractiveCommentFragmentV4 comments = HubApp.shown(tab.panel().getChildFragmentManager(), InteractiveCommentFragmentV4.class);
        // The fragment is returned only when the server has at least one socket client and the
        // list already holds the three API comments.
        assertTrue("the comments never listened on the game socket", waitFor(() -> socket().clients() >= 1
                && comments.getItemList().size() == 3));
        return comments;
    }

    private static List<String> texts(InteractiveCommentFragmentV4 comments) {
        // Stream.toList keeps row order, and List.equals compares element by element, so the
        // assertions also check the order.
        return comments.getItemList().stream().map(ItemComment::getComment).toList();
    }

    private static void send(InteractiveCommentFragmentV4 comments, String text) {
        ((EditText) comments.requireView().findViewById(R.id.editMessage)).setText(text);
        comments.requireView().findViewById(R.id.buttonSend).performClick();
        // Idling the main looper runs the work the click posted, such as the toast or the emit,
        // before the caller's assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aCommentIsSentStoredAndRelayedAndOneFromOthersArrives() throws Exception {
        InteractiveCommentFragmentV4 comments = open("0912345678", "matkhau123");
        assertEquals(List.of("Chào cả nhà, tối nay đoán số mấy?", "Chúc mọi người may mắn!", "Sắp bắt đầu rồi"), texts(comments));

        send(comments, "Đm trò này");
        // The filtered text is answered with a toast. The single received "comment" payload
        // checked below shows it was never emitted.
        assertEquals("Nội dung bình luận không hợp lệ", ShadowToast.getTextOfLatestToast());

        send(comments, "Tôi đoán số 7");
        assertTrue("the sent comment never came back", waitFor(() -> comments.getItemList().size() == 4));
        assertEquals("Tôi đoán số 7", comments.getItemList().get(3).getComment());
        // The new row carries the sender's id, 501 for the account that open signed in.
        assertEquals("501", comments.getItemList().get(3).getUser().getId());
        // received("comment") lists the raw payloads the server got, in order. Exactly one means
        // only the clean comment was emitted, and it carries key "comment" and channel son_la.
        assertEquals("only the clean comment went out", 1, socket().received("comment").size());
        JSONObject sent = new JSONObject(socket().received("comment").get(0));
        assertEquals("comment", sent.getString("key"));
        assertEquals("son_la", sent.getString("channel"));

        // someone else's comment by socket
        socket().emit("comment", "{\"type\":\"comment\",\"key\":\"comment\",\"channel\":\"son_la\",\"data\":"
                + "{\"id\":\"0\",\"user\":{\"id\":\"504\",\"fullname\":\"Phạm Quốc Bảo\"},\"comment\":\"Số 3 chứ\"}}");
        // The server's own emit is appended as the fifth row, without the list being read from the
        // API again.
        assertTrue(waitFor(() -> comments.getItemList().size() == 5));
        assertEquals("Số 3 chứ", comments.getItemList().get(4).getComment());

        // a reload reads the API again: the stored comment is there, the socket-only one is not
        socket().emit("comment", "{\"type\":\"comment\",\"key\":\"reload\",\"channel\":\"son_la\"}");
        // Both the size and the fourth row's text are checked, since a size of 4 alone would also
        // match a list with a different fourth row.
        assertTrue("the sent comment was not stored", waitFor(() -> comments.getItemList().size() == 4
                && "Tôi đoán số 7".equals(comments.getItemList().get(3).getComment())));
    }

    @Test
    public void anAdminDeletesACommentForEveryoneAndBlocksItsWriter() {
        // the admin signs in, then opens the live tab again: its comments come up with the admin's tools
        open("0911000505", "quantri505");
        tab.close();
        MainActivity main = HubApp.start();
        main.findViewById(vn.galnodex.stv.R.id.buttonInteractive).performClick();
        Intent[] next = new Intent[1];
        // Unlike LiveTab.open, this path resets no stored user or config, so the admin signed in
        // above is still signed in for the new hub.
        assertTrue(waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && GeneralActivityV4.class.getName().equals(next[0].getComponent().getClassName())));
        adminHub = Robolectric.buildActivity(GeneralActivityV4.class, next[0]).setup();
        TabMainFragmentV4 tabs = HubApp.inFrame(adminHub.get(), TabMainFragmentV4.class);
        assertTrue(waitFor(() -> tabs.getSelectedFragment() instanceof InteractiveLiveStreamFragment));
        InteractiveFragment panel = HubApp.shown(tabs.getSelectedFragment().getChildFragmentManager(), InteractiveFragment.class);
        InteractiveCommentFragmentV4 comments = HubApp.shown(panel.getChildFragmentManager(), InteractiveCommentFragmentV4.class);
        assertTrue(waitFor(() -> comments.getItemList().size() == 3));
        RecyclerView list = comments.requireView().findViewById(R.id.recyclerView);

        // Row 1 is the second of the three comments. The dialog's neutral button deletes it, which
        // leaves the first and third.
        longPress(list, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue("the delete never reloaded the list", waitFor(() -> comments.getItemList().size() == 2));
        assertEquals(List.of("Chào cả nhà, tối nay đoán số mấy?", "Sắp bắt đầu rồi"), texts(comments));
        // get(0) is the first "comment" payload the server received in this test, since the admin
        // sent none before. The delete must emit a reload so every client reads the list again.
        assertTrue(socket().received("comment").get(0).contains("\"key\":\"reload\""));

        longPress(list, 0);
        (ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button on row 0's dialog blocks that comment's writer, and the toast names
        // user 502.
        assertTrue(waitFor(() -> "Đã chặn bình luận của người dùng 502".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Long-presses a row; the list gets a phone's height first (under the player Robolectric leaves it none). */
    private static void longPress(RecyclerView list, int position) {
        // Exact measure specs force a 720 by 1200 size whatever the layout params say. Without a
        // size the RecyclerView lays out no rows, so findViewHolderForAdapterPosition would stay
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        assertTrue(waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null));
        // The looper is idled after the long click so the dialog is shown before the caller reads
        // ShadowAlertDialog.getLatestAlertDialog.
        holder[0].itemView.performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
