package x.devslop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the app's screens against the service stand-in (stubs/server), reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String PHONE = "09121234567";
    static final String DEVICE = "device-1";

    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetStandIn() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        standIn("/standin/reset", "");
    }

    /** A call to the stand-in, as a tester makes it. */
    static String standIn(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://service.example" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /** Signs PHONE in on this device at the stand-in, and in the prefs, as VerifyActivity leaves them. */
    void signIn() throws Exception {
        String id = standIn("/app/xnumber/public/otp.php", "state=number&number=" + PHONE);
        String code = standIn("/standin/outbox?number=" + PHONE, "");
        assertEquals("1", standIn("/app/xnumber/public/otp.php",
                "state=sms&number=" + PHONE + "&id=" + id + "&code=" + code + "&uuid=" + DEVICE));
        prefs().edit().putBoolean("start", true).putString("numbers", PHONE).apply();
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    void offline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Lets the stand-in's replies reach the main thread until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent waitForNext(Activity activity) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = next(activity)) != null);
        return found[0];
    }
}
