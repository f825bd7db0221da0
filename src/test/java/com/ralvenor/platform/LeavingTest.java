/*
 * Robolectric tests of how the app hands control away from the game: opening a web page,
 * scheduling a restart, the back-key exit, copying to the clipboard, starting the APK installer,
 * and the platform's hint, transition and base dialogs and toast. Each test starts from launch()
 * of AppTestBase. Results are read back through Robolectric shadows, which record started intents,
 * alarms, dialogs and toasts instead of acting on them.
 */
package com.ralvenor.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvenor.common.base.view.BaseDialog;
import com.ralvenor.platform.utils.FileUtil;
import com.ralvenor.platform.utils.ToastUtil;
import com.ralvenor.platform.view.HintDialog;
import com.ralvenor.platform.view.TransitionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeavingTest extends AppTestBase {

    @Test
    public void webPageOpensTheUrlInTheGivenOrientation() {
        MainActivity activity = launch();
        activity.GameCallSDK("{\"do_type\":\"open_weab\",\"resp_data\":{\"url\":\"https://example.com/notice\",\"direction\":\"1\"}}");
        // The shadow only records the started intent and nothing is launched, so the web activity
        // is built by hand from that same intent on the next line.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GamesWebActivity.class.getName(), intent.getComponent().getClassName());
        GamesWebActivity web = Robolectric.buildActivity(GamesWebActivity.class, intent).setup().get();
        // The page is taken as the first child of the content frame, so this cast fails if the web
        // activity ever wraps its WebView in another layout.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/notice", shadowOf(page).getLastLoadedUrl());
        // The request's direction "1" has to come out as requested orientation 1, which is
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        assertEquals(1, web.getRequestedOrientation());
    }

    @Test
    public void restartSchedulesTheLaunchIntent() {
        MainActivity activity = launch();
        activity.GameCallSDK("{\"do_type\":\"restart\"}");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Robolectric records alarms without firing them, so the restart is checked through the
        // PendingIntent's saved intent, which must point back at MainActivity.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyAsksAndConfirmingTellsTheGameAndFinishes() {
        MainActivity activity = launch();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs whatever the click left queued on the main looper, so the exit message and
        // the finishing state can be checked afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关闭游戏", message("DoExitGame"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyContentPutsTheContentOnTheClipboard() {
        MainActivity activity = launch();
        activity.CopyContent("{\"content\":\"邀请码 A1B2\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 A1B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void runDownloadApkStartsTheInstaller() {
        MainActivity activity = launch();
        activity.RunDownloadApk("sdcard/game.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file:///sdcard/game.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void hintDialogExitTellsTheGameAndReconnectDismissesThenCallsBack() {
        MainActivity activity = launch();
        boolean[] reconnected = {false};
        // A one-element array lets the lambda record the callback, because a lambda can only read
        // locals that are effectively final.
        HintDialog hint = new HintDialog(activity, () -> reconnected[0] = true);
        hint.show();
        // The view ids are looked up by resource name at run time, so the dialog's layout must
        // keep the names tv_reconnect and tv_exit.
        hint.findViewById(FileUtil.getResIdFromFileName(activity, "id", "tv_reconnect")).performClick();
        assertFalse(hint.isShowing());
        assertTrue(reconnected[0]);
        // Reconnect dismissed the dialog, so it is shown again before the exit path is tested.
        hint.show();
        hint.findViewById(FileUtil.getResIdFromFileName(activity, "id", "tv_exit")).performClick();
        assertEquals("关闭游戏", message("DoExitGame"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void transitionDialogOpensBaseDialogStaysOnBackAndToastShowsItsText() {
        MainActivity activity = launch();
        TransitionDialog transition = new TransitionDialog(activity);
        transition.show();
        assertTrue(transition.isShowing());
        // The anonymous subclass adds nothing, so both the show and the back-press handling
        // checked next come from BaseDialog itself.
        Dialog base = new BaseDialog(activity) {
        };
        base.show();
        base.onBackPressed();
        // Back must leave the dialog showing, which means the user cannot cancel it.
        assertTrue(base.isShowing());
        ToastUtil.toastLongMessage(activity, "当前是测试环境");
        // idle() lets any show that was posted to the main looper run before ShadowToast is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from that view's tv_toast and not from
        // the toast's own text.
        TextView text = toast.getView().findViewById(FileUtil.getResIdFromFileName(activity, "id", "tv_toast"));
        assertEquals("当前是测试环境", text.getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }
}
