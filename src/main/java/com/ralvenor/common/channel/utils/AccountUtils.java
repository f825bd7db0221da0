/*
 * Persists the list of saved login accounts as one JSON string through GameSDKDataConfig and reads
 * it back newest first. Each write path loads the current list with getAccountsFromFile, edits it
 * in memory, then serializes the whole list with userListToString and stores it. The stored form
 * is {"account":[{"uname","pwd","uid","sdkType","loginTime"}]}. Readers always get entries sorted
 * by descending loginTime, so the stored order does not matter to them.
 */
package com.ralvenor.common.channel.utils;

import android.content.Context;

import com.ralvenor.common.channel.GameSDKDataConfig;
import com.ralvenor.common.channel.entity.AccountBean;
import com.ralvenor.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountUtils {
    /*
     * 添加账号到本地文件
     */
    public static void addAccountToFile(Context m_activity,AccountBean accountBean) {
        // The list arrives sorted newest first. Null means nothing is stored or the stored text
        // failed to parse, and then the else branch starts a fresh list.
        List<AccountBean> accountbeans = getAccountsFromFile(m_activity);
        if (accountbeans != null) {
            boolean accExist = false;
            boolean isChanged = false;
            for (int i = 0; i < accountbeans.size(); i++) {
                // A matching userID wins: the stored entry takes every field of the new bean, is
                // moved to the end, and the loop stops. Example: stored [uid1 t=200, uid2 t=100];
                // adding uid2 with t=300 gives [uid1, uid2 t=300], which the next read sorts to
                // [uid2, uid1].
                if (accountbeans.get(i).getUserID().equals(accountBean.getUserID())) {
                    accExist = true;
                    AccountBean temp = accountbeans.get(i);
                    accountbeans.remove(i);
                    temp.setPassword(accountBean.getPassword());
                    temp.setUserName(accountBean.getUserName());
                    temp.setSdkType(accountBean.getSdkType());
                    temp.setUserID(accountBean.getUserID());
                    temp.setLoginTime(accountBean.getLoginTime());
                    accountbeans.add(temp);
                    isChanged = true;
                    break;
                }
                // Reached only while no userID has matched yet. An entry with the same user name
                // but a different userID takes over the new bean's userID and other fields, and
                // unlike the userID case the scan continues.
                if(!accExist) {
                    if (accountbeans.get(i).getUserName().equals(accountBean.getUserName())) {
                        if (!accountbeans.get(i).getUserID().equals(accountBean.getUserID())) {
                            // 同名账号更新后继续查找，不中断循环
                            AccountBean temp = accountbeans.get(i);
                            accountbeans.remove(i);
                            temp.setPassword(accountBean.getPassword());
                            temp.setUserName(accountBean.getUserName());
                            temp.setSdkType(accountBean.getSdkType());
                            temp.setUserID(accountBean.getUserID());
                            temp.setLoginTime(accountBean.getLoginTime());
                            accountbeans.add(temp);
                            isChanged = true;
                        }
                    }
                }
            }

            // Only a bean that matched no entry by userID or by user name is appended as a new
            // entry.
            if ( ! isChanged) {
                if (!accExist) {
                    accountbeans.add(accountBean);
                }
            }
        } else {
            accountbeans = new ArrayList<>();
            accountbeans.add(accountBean);
        }
        // The whole list is serialized and stored in one call. The in-memory order is not newest
        // first, because readers re-sort.
        GameSDKDataConfig.setAccountList(m_activity,userListToString(accountbeans));
    }
    /*
     * 获取本地文件的账号列表
     */
    public static List<AccountBean> getAccountsFromFile(Context m_activity) {
        // An empty stored string means there are no accounts, and it yields null rather than an
        // empty list.
        if (GameSDKDataConfig.getAccountList(m_activity).equals("")) {
            return null;
        } else {
            String s = GameSDKDataConfig.getAccountList(m_activity);
            List<AccountBean> accountbeans = new ArrayList<AccountBean>();
            if (s.equals("")){
                return null;
            } else {
                try {
                    // stringToUserList returns null on malformed JSON or on any entry that is
                    // missing a key, so one bad entry makes the whole result null.
                    accountbeans = stringToUserList(s);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (accountbeans != null) {
                    // Sorted by descending loginTime, so index 0 is the most recently used
                    // account.
                    sortByLoginTimeDescending(accountbeans);
                }

                return accountbeans;
            }

        }
    }

    /**
     * 从文件删除AccountBean
     * @param m_activity
     * @param username
     * @param uid
     */
    public static void delAccountFromFile(Context m_activity,String username,String uid){
        // Uses the same load step as the add path. With nothing stored, nothing is deleted and
        // nothing is written.
        List<AccountBean> list = getAccountsFromFile(m_activity);
        if (list == null){
            return;
        }
        List<AccountBean> tempList = new ArrayList<>();
        for (AccountBean bean : list){
            // An entry is dropped only when both its user name and its userID match. If every
            // entry is dropped, userListToString returns null for the empty list, and that null is
            // what gets stored.
            if (bean.getUserName().equals(username) && bean.getUserID().equals(uid)){
            } else {
                tempList.add(bean);
            }
        }
        GameSDKDataConfig.setAccountList(m_activity,userListToString(tempList));
    }
    /**
     * True whenever the stored string parses, even to an empty "account" array. False when nothing
     * is stored or parsing fails.
     */
    public static boolean haveAccount(Context m_activity) {
        if (getAccountsFromFile(m_activity)==null) {
            return false;
        } else {

            return true;
        }
    }

    /**
     * getString and getLong throw on a missing key, and the catch turns any such failure into null
     * for the whole list.
     */
    private static List<AccountBean> stringToUserList(String str) {
        LogUtils.i("---->UserInfo length:" + str.length());
        try {
            JSONObject jo = new JSONObject(str);
            List<AccountBean> accountbeans = new ArrayList<AccountBean>();
            AccountBean accountbean;
            JSONArray ja = jo.getJSONArray("account");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject o = ja.getJSONObject(i);
                accountbean = new AccountBean();
                accountbean.setUserName(o.getString("uname"));
                accountbean.setPassword(o.getString("pwd"));
                accountbean.setUserID(o.getString("uid"));
                accountbean.setSdkType(o.getString("sdkType"));
                accountbean.setLoginTime(o.getLong("loginTime"));
                accountbeans.add(accountbean);
            }
            return accountbeans;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String userListToString(List<AccountBean> accountbeans) {
        JSONObject jo;
        try {
            // A null or empty list skips serialization and falls through to return null, as does a
            // failed put.
            if (accountbeans != null && accountbeans.size() > 0) {
                jo = new JSONObject();
                JSONArray ja = new JSONArray();

                for (int i = 0; i < accountbeans.size(); ++i) {
                    JSONObject o = new JSONObject();
                    o.put("pwd", accountbeans.get(i).getPassword());
                    o.put("uname", accountbeans.get(i).getUserName());
                    o.put("uid", accountbeans.get(i).getUserID());
                    o.put("loginTime", accountbeans.get(i).getLoginTime());
                    o.put("sdkType", accountbeans.get(i).getSdkType());
                    ja.put(o);
                }

                jo.put("account", ja);
                return jo.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 根据上次登录时间的倒叙排序
    private static void sortByLoginTimeDescending(List<AccountBean> list) {
        // Long.compare with its arguments swapped gives descending order, so loginTime 300 sorts
        // before 100. Collections.sort is stable, so entries with equal times keep their stored
        // order.
        Collections.sort(list, new Comparator<AccountBean>() {

            @Override
            public int compare(AccountBean obj1, AccountBean obj2) {
                // 按照loginTime时间大到小排列
                return Long.compare(obj2.getLoginTime(), obj1.getLoginTime());
            }
        });
    }

}
