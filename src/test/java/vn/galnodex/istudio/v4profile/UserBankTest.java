/*
 * Covers UserBankFragmentV4, opened through the tab's account row. Each test first calls
 * openAccounts, which signs in and sets the accounts and list fields that every helper reads. Add
 * and edit forms and the row action sheet are child fragments of the accounts fragment, so sheet
 * looks them up there, while the bank picker is a child of the add form. Each server answer
 * installs a new adapter, so the tests wait on listed(count) rather than reading the list right
 * away.
 */
package vn.galnodex.istudio.v4profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vn.galnodex.istudio.v4profile.ProfileScreens.openTab;
import static vn.galnodex.istudio.v4profile.ProfileScreens.rowText;
import static vn.galnodex.istudio.v4profile.ProfileScreens.tapListRow;
import static vn.galnodex.istudio.v4profile.ProfileScreens.tapRow;
import static vn.galnodex.istudio.v4profile.ProfileScreens.text;
import static vn.galnodex.istudio.v4profile.ProfileScreens.type;
import static vn.galnodex.stv.StandInRule.waitFor;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.galnodex.istudio.R;
import vn.galnodex.istudio.v4.FeedScreens;
import vn.galnodex.istudio.v4.GeneralActivityV4;
import vn.galnodex.stv.StandInRule;

/** The user's bank accounts (UserBankFragmentV4 from the tab's row): listed, added, edited, made default, deleted. */
@RunWith(RobolectricTestRunner.class)
public class UserBankTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final FeedScreens.HubState hubState = new FeedScreens.HubState();

    /**
     * accounts and list are filled by openAccounts and stay null until it runs.
     */
    private UserBankFragmentV4 accounts;
    private RecyclerView list;

    private void openAccounts(String phone, String password) throws Exception {
        FeedScreens.signIn(standIn, phone, password);
        GeneralActivityV4 hub = tapRow(openTab(), R.id.layoutAccount, "user_bank");
        accounts = FeedScreens.shown(hub.getSupportFragmentManager(), UserBankFragmentV4.class);
        list = accounts.requireView().findViewById(R.id.recyclerView);
    }

    /** Waits for the list to show this many accounts (a new adapter comes with each answer). */
    private boolean listed(int count) {
        // The list gets a new adapter with each answer, so both the adapter and its count are
        // polled.
        return waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private boolean isDefault(int position) {
        // The list is laid out first so row holders exist. A row counts as default when its
        // textDefault label is visible.
        RecyclerView.ViewHolder holder = ProfileScreens.laidOut(list).findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(R.id.textDefault).getVisibility() == View.VISIBLE;
    }

    private static boolean toasted(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void tapNext(View form) {
        // Clearing toasts before the tap ensures toasted reads the message from this tap.
        ShadowToast.reset();
        form.findViewById(R.id.buttonNext).performClick();
    }

    private <T extends androidx.fragment.app.Fragment> T sheet(Class<T> type) {
        return FeedScreens.shown(accounts.getChildFragmentManager(), type);
    }

    @Test
    public void accountsAreListedAndANewOneNeedsNameNumberAndBank() throws Exception {
        openAccounts("0912345678", "matkhau123");
        // The first user has two accounts, and the first one listed is the default.
        assertTrue(listed(2));
        assertEquals("0011004455667", rowText(list, 0, R.id.textAccount));
        assertEquals("NGUYEN THI LAN - Vietcombank", rowText(list, 0, R.id.textFullName));
        assertTrue(isDefault(0));

        accounts.requireView().findViewById(R.id.buttonAdd).performClick();
        AddAccountBankFragmentV4 add = sheet(AddAccountBankFragmentV4.class);
        View form = add.requireView();
        // Validation runs in order (name, then number, then bank) and shows one toast for the
        // first empty field. Each tap adds one more field, so each toast in turn is checked.
        tapNext(form);
        assertTrue(toasted("Vui lòng nhập tên tài khoản"));
        type(form, R.id.edtName, "NGUYEN THI LAN");
        tapNext(form);
        assertTrue(toasted("Vui lòng nhập số tài khoản"));
        type(form, R.id.edtNumberAccount, "21510000123456");
        tapNext(form);
        assertTrue(toasted("Vui lòng chọn ngân hàng"));

        form.findViewById(R.id.layoutBank).performClick();
        BankFragmentV4 banks = FeedScreens.shown(add.getChildFragmentManager(), BankFragmentV4.class);
        RecyclerView bankList = banks.requireView().findViewById(R.id.recyclerView);
        // The bank picker lists six banks, and position 2 is the third row.
        assertTrue(waitFor(() -> bankList.getAdapter() != null && bankList.getAdapter().getItemCount() == 6));
        tapListRow(bankList, 2);
        assertEquals("BIDV", text(form, R.id.textBank));
        ((CheckBox) form.findViewById(R.id.checkboxDefault)).setChecked(true);
        tapNext(form);

        assertTrue(toasted("Thêm tài khoản thành công"));
        // The new account is added at position 2. Because it was saved as default, the two older
        // accounts lose their default label.
        assertTrue(listed(3));
        assertEquals("21510000123456", rowText(list, 2, R.id.textAccount));
        assertEquals("NGUYEN THI LAN - BIDV", rowText(list, 2, R.id.textFullName));
        assertTrue(isDefault(2));
        assertTrue(!isDefault(0) && !isDefault(1));
    }

    @Test
    public void anAccountIsEditedMadeDefaultAndDeleted() throws Exception {
        openAccounts("0912345678", "matkhau123");
        assertTrue(listed(2));

        // Tapping a row opens the action sheet for that account.
        tapListRow(list, 1);
        sheet(ActionItemUserBankFragmentV4.class).requireView().findViewById(R.id.layoutEdit).performClick();
        View form = sheet(AddAccountBankFragmentV4.class).requireView();
        // The edit form opens filled with row 1's account number and bank.
        assertEquals("0912345678", text(form, R.id.edtNumberAccount));
        assertEquals("MBBank", text(form, R.id.textBank));
        type(form, R.id.edtName, "LAN NGUYEN");
        tapNext(form);
        assertTrue(toasted("Cập nhật tài khoản thành công"));
        // After the save the list is rebuilt with the new name. The count stays at 2, which shows
        // the edit replaced the account and did not add one.
        assertTrue(waitFor(() -> "LAN NGUYEN - MBBank".equals(rowText(list, 1, R.id.textFullName))));
        assertEquals(2, list.getAdapter().getItemCount());

        tapListRow(list, 1);
        sheet(ActionItemUserBankFragmentV4.class).requireView().findViewById(R.id.layoutSetDefault).performClick();
        // Making row 1 the default takes the label from row 0, so only one account is default at a
        // time.
        assertTrue(waitFor(() -> isDefault(1) && !isDefault(0)));

        tapListRow(list, 1);
        sheet(ActionItemUserBankFragmentV4.class).requireView().findViewById(R.id.layoutDelete).performClick();
        // The confirmation dialog is found by text, since it names the account number being
        // deleted.
        Dialog confirm = FeedScreens.dialogWith("0912345678");
        assertNotNull("no confirmation", confirm);
        // buttonRight confirms the delete.
        confirm.findViewById(R.id.buttonRight).performClick();
        assertTrue(listed(1));
        assertEquals("0011004455667", rowText(list, 0, R.id.textAccount));
        assertTrue(isDefault(0)); // the one left takes the default
    }

    @Test
    public void userWithoutAccountsIsToldSo() throws Exception {
        // The second user has no bank accounts.
        openAccounts("0987654321", "hoa@2024");
        View notify = accounts.requireView().findViewById(R.id.textNotify);
        // The empty message appears only after the server answers, so the test waits for it to
        // become visible.
        assertTrue(waitFor(() -> notify.getVisibility() == View.VISIBLE));
        assertEquals("Bạn chưa có tài khoản ngân hàng nào", text(accounts.requireView(), R.id.textNotify));
    }
}
