/*
 * Runs AccountUtils through a full life of the saved account list: clearing, adding, replacing,
 * listing and deleting. listed() renders the stored order as "uid:name" pairs, so each step can be
 * compared with one expected string.
 */
package com.ralvenor.common.channel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvenor.common.channel.GameSDKDataConfig;
import com.ralvenor.common.channel.entity.AccountBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

    /**
     * The password is derived from the uid (uid 3 gives pw3), so the test can tell which record
     * survived a replace.
     */
    private static AccountBean account(String uid, String name, long loginTime) {
        AccountBean bean = new AccountBean();
        bean.setUserID(uid);
        bean.setUserName(name);
        bean.setPassword("pw" + uid);
        bean.setSdkType("phone");
        bean.setLoginTime(loginTime);
        return bean;
    }

    private static String listed(Context context) {
        StringBuilder sb = new StringBuilder();
        for (AccountBean bean : AccountUtils.getAccountsFromFile(context)) {
            sb.append(bean.getUserID()).append(':').append(bean.getUserName()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void accountsAreSavedNewestFirstUpdatedByUidOrNameAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        // Emptying the stored list first makes the opening haveAccount check independent of
        // earlier state.
        GameSDKDataConfig.setAccountList(context, "");
        assertFalse(AccountUtils.haveAccount(context));

        AccountUtils.addAccountToFile(context, account("1", "alice", 100));
        AccountUtils.addAccountToFile(context, account("2", "bob", 200));
        // The newest account is listed first.
        assertEquals("2:bob 1:alice", listed(context));

        // The same uid 1 with a new name replaces the old entry and moves it to the front.
        AccountUtils.addAccountToFile(context, account("1", "alice2", 300));
        assertEquals("1:alice2 2:bob", listed(context));

        // A new uid with the existing name bob replaces the uid 2 entry, so a match on either uid
        // or name counts as the same account.
        AccountUtils.addAccountToFile(context, account("3", "bob", 400));
        assertEquals("3:bob 1:alice2", listed(context));
        List<AccountBean> accounts = AccountUtils.getAccountsFromFile(context);
        // The replacing record's fields win: the password is pw3, not pw2.
        assertEquals("pw3", accounts.get(0).getPassword());

        // Deletion takes both name and uid. Removing the last entry makes haveAccount false again.
        AccountUtils.delAccountFromFile(context, "alice2", "1");
        assertEquals("3:bob", listed(context));
        assertTrue(AccountUtils.haveAccount(context));
        AccountUtils.delAccountFromFile(context, "bob", "3");
        assertFalse(AccountUtils.haveAccount(context));
    }
}
