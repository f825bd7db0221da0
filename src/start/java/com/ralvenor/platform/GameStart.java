/*
 * Builds a local SdkServer from system properties and writes its URL, plus an optional channel,
 * into the application meta-data before MainActivity is built. It then replays a script of calls
 * on that activity by reflection. The order is fixed: configure the server, patch the meta-data,
 * launch, then settle. Every call is followed by settle(), so replies posted from other threads
 * are delivered on the main looper before the next line runs. find() picks the method, and
 * arguments() turns the rest of the line into typed values.
 */
package com.ralvenor.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.ralvenor.server.SdkServer;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: Android (Robolectric) launches MainActivity against the SDK server stand-in, then the
 * game's part is played from a calls file, one public MainActivity method per line with its
 * arguments, as Unity calls them by name. Each return value and each UnitySendMessage is printed.
 * Run it with: mvn -q test -Dtest=GameStart -Dcalls=calls.txt (see README for the server's offers).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer(0);
        // server.pqm defaults to 1 and must parse as an int.
        server.setPqm(Integer.parseInt(System.getProperty("server.pqm", "1")));
        String update = System.getProperty("server.update");
        if (update != null) {
            // The split limit of 3 lets the last field keep its own bars: "a|5|b|c" gives a, 5 and
            // "b|c". The middle field must be an int, and fewer than three fields throws.
            String[] parts = update.split("\\|", 3);
            server.setUpdate(parts[0], Integer.parseInt(parts[1]), parts[2]);
        }
        // A plugin is offered only when its file property is set. Its md5 property may be missing,
        // in which case null is passed.
        for (String plugin : new String[]{"juhesdk", "tianzongsdk"}) {
            String file = System.getProperty("server.plugin." + plugin);
            if (file != null) {
                server.offerPlugin(plugin, new File(file), System.getProperty("server.plugin." + plugin + ".md5"));
            }
        }

        Context app = RuntimeEnvironment.getApplication();
        // This is the application's live meta-data Bundle, so the values written below are what
        // the activity sees when it is built afterwards.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("TZ_SDK_URL", server.url());
        if (System.getProperty("channel") != null) {
            metaData.putString("TZ_CHANNEL_NAME", System.getProperty("channel"));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // ia defaults to 0 and travels as an int extra on the launch intent.
        launch.putExtra("ia", Integer.parseInt(System.getProperty("ia", "0")));
        // setup() drives the activity through create, start and resume, so its launch work starts
        // here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();

        // The script file defaults to calls.txt in the working directory. Blank lines and lines
        // starting with # are skipped.
        for (String line : Files.readAllLines(new File(System.getProperty("calls", "calls.txt")).toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Limit 2 keeps the method name apart from everything after it: "SetLight 120" gives
            // SetLight and "120".
            String[] words = line.split("\\s+", 2);
            Method method = find(words[0], words.length > 1 ? words[1] : "");
            Object[] args = arguments(method, words.length > 1 ? words[1] : "");
            Object result = method.invoke(activity, args);
            // Void methods print nothing. Object and int arrays are expanded, so an int[] of 280
            // and 88 prints as [280, 88].
            if (method.getReturnType() != void.class) {
                System.out.println("< " + (result instanceof Object[] ? Arrays.toString((Object[]) result)
                        : result instanceof int[] ? Arrays.toString((int[]) result) : result));
            }
            settle();
        }
        server.stop();
    }

    /** Lets network callbacks arrive and the main looper deliver them, then shows any dialog. */
    private static void settle() throws InterruptedException {
        // Fifteen rounds of a 100 ms sleep followed by an idle give replies from background
        // threads about 1.5 seconds to reach the main looper.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the most recent dialog is checked, and only while it is still showing, so a
        // dismissed dialog is not printed again.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            StringBuilder sb = new StringBuilder("[dialog] ").append(message == null ? "" : message.getText());
            // The positive button is listed before the negative one. A button appears only if it
            // exists and is visible.
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null && button.getVisibility() == android.view.View.VISIBLE) {
                    sb.append(" [").append(button.getText()).append(']');
                }
            }
            System.out.println(sb);
        }
    }

    private static Method find(String name, String rest) {
        for (Method method : MainActivity.class.getMethods()) {
            // The first public method with a matching name wins, including methods inherited from
            // Activity. A bare name matches only a no-argument method, and a name followed by text
            // matches only a method with parameters. getMethods returns methods in no fixed order,
            // so same-named overloads can match unpredictably.
            if (method.getName().equals(name) && (method.getParameterCount() > 0) == !rest.isEmpty()) {
                return method;
            }
        }
        throw new IllegalArgumentException("MainActivity has no public method " + name);
    }

    private static Object[] arguments(Method method, String rest) {
        Class<?>[] types = method.getParameterTypes();
        // The last parameter takes the rest of the line, spaces included: for (int, String) and "3
        // a b" the arguments are 3 and "a b". Too few words throw ArrayIndexOutOfBoundsException.
        String[] words = types.length == 0 ? new String[0] : rest.split("\\s+", types.length);
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Only int and boolean are converted. Every other parameter type gets the raw String,
            // so invoke fails unless that type accepts a String. parseBoolean gives false for
            // anything but "true", in any case.
            if (types[i] == int.class) {
                args[i] = Integer.parseInt(words[i]);
            } else if (types[i] == boolean.class) {
                args[i] = Boolean.parseBoolean(words[i]);
            } else {
                args[i] = words[i];
            }
        }
        return args;
    }
}
