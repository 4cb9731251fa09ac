package cn.zendenia.traffic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.util.SessionPrefs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * Test support: the stand-in server on port 80 of this machine (stubs/hosts points the app's host
 * names here), the seeded member, and waiting for the app's HTTP callbacks on the main looper.
 */
public final class TestEnv {
    /** The seeded member (stubs/standin/seed.json): password 123456, pay password 123456. */
    public static final String MEMBER = "13800138000";

    private TestEnv() {
    }

    /** Starts the stand-in once. */
    public static StandInServer server() {
        StandInServer server = StandInServer.start(80);
        server.setQuiet(true);
        return server;
    }

    /**
     * Brings the stand-in back to its seed state and gives the app an empty storage of its own:
     * mounted, so the app's cache files land in Robolectric's folder for this test.
     */
    public static StandInServer freshServer() {
        StandInServer server = server();
        server.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtil.storageDir = Environment.getExternalStorageDirectory() + "/examplevendor/traffic/";
        return server;
    }

    /** Drags a pull-to-refresh list down far enough to start its refresh. */
    public static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    /** The active network: a type, or null for none. */
    public static void network(Integer type, String extraInfo) {
        NetworkInfo info = null;
        if (type != null) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(info).setExtraInfo(extraInfo);
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Runs the main looper until the condition holds (the HTTP stand-in calls back there). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast with this text shows. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the seeded member in as the app does after member/token: token, then the profile. */
    public static void logIn(Context context) {
        logIn(context, MEMBER);
    }

    public static void logIn(Context context, String mobile) {
        String token = server().sessionToken(mobile);
        SessionPrefs prefs = new SessionPrefs(context);
        prefs.saveToken(token);
        prefs.saveUserTable(new Gson().fromJson(get("member?token=" + token).get("body"), MyUserTable.class));
    }

    /** A direct request to the stand-in, for checking its state from a test. */
    public static JsonObject get(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://android.client.app.example/" + pathAndQuery).openConnection();
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the last startActivity of this one asked for. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Whether the text reads on the plain colour of the view behind it (dark on light or light on dark). */
    public static boolean readable(TextView text, View behind) {
        return behind.getBackground() instanceof ColorDrawable && Math.abs(Color.luminance(((ColorDrawable) behind.getBackground()).getColor())
                - Color.luminance(text.getCurrentTextColor())) > 0.5f;
    }

    /** Every visible text under a view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
