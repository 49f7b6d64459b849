package x.devslop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 5 and 9: launch, phone entry, code request, verification, leaving, session check. */
public class SignInTest extends AppTestBase {

    @Test
    public void launchOpensLoginUntilSignedInThenHome() {
        assertEquals(LoginActivity.class.getName(), next(start(LunchActivity.class)).getComponent().getClassName());
        prefs().edit().putBoolean("start", true).apply();
        assertEquals(HomeActivity.class.getName(), next(start(LunchActivity.class)).getComponent().getClassName());
    }

    @Test
    public void phoneFieldKeepsPrefixAndButtonChangesAtElevenDigits() {
        LoginActivity login = start(LoginActivity.class);
        assertEquals("09", login.inputField.getText().toString());
        login.inputField.setText("12");
        assertEquals("09", login.inputField.getText().toString());
        login.inputField.setText(PHONE);
        assertEquals(R.drawable.get_confirm_button_border, shadowOf(login.loginButton.getBackground()).getCreatedFromResId());
        login.inputField.setText("0912123456");
        assertEquals(R.drawable.loading_bar, shadowOf(login.loginButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void codeRequestOpensVerifyWithNumberAndId() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.inputField.setText(PHONE);
        login.loginButton.performClick();
        assertFalse(login.inputField.isEnabled());
        Intent verify = waitForNext(login);
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(PHONE, verify.getStringExtra("number"));
        String code = standIn("/standin/outbox?number=" + PHONE, "");
        assertEquals("1", standIn("/app/xnumber/public/otp.php", "state=sms&number=" + PHONE
                + "&id=" + verify.getStringExtra("id") + "&code=" + code + "&uuid=x"));
        assertTrue(login.inputField.isEnabled());
    }

    @Test
    public void codeRequestRefusesShortRefusedAndOfflineNumbers() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.inputField.setText("0912");
        login.loginButton.performClick();
        assertEquals("لطفا شماره موبایل خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(login.inputField.isEnabled());

        login.inputField.setText("09120000000");
        login.loginButton.performClick();
        waitForToast("لطفا دوباره امتحان کنید");
        assertNull(next(login));

        offline();
        login.inputField.setText(PHONE);
        login.loginButton.performClick();
        assertEquals("لطفا اینترنت خود را بررسی کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rightCodeSignsInAndOpensHome() throws Exception {
        String id = standIn("/app/xnumber/public/otp.php", "state=number&number=" + PHONE);
        VerifyActivity verify = start(VerifyActivity.class, new Intent(context, VerifyActivity.class)
                .putExtra("number", PHONE).putExtra("id", id));
        verify.codeField.setText(standIn("/standin/outbox?number=" + PHONE, ""));
        verify.codeField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(verify.codeField.isEnabled());
        assertFalse(verify.backButton.isEnabled());
        assertEquals(HomeActivity.class.getName(), waitForNext(verify).getComponent().getClassName());
        assertTrue(prefs().getBoolean("start", false));
        assertEquals(PHONE, prefs().getString("numbers", ""));
        assertEquals("1", standIn("/app/xnumber/public/validator.php", "email=" + PHONE + "&uuid=" + DEVICE));
    }

    @Test
    public void wrongCodeOrFailedRequestUnlocksAndBackReturns() throws Exception {
        String id = standIn("/app/xnumber/public/otp.php", "state=number&number=" + PHONE);
        VerifyActivity verify = start(VerifyActivity.class, new Intent(context, VerifyActivity.class)
                .putExtra("number", PHONE).putExtra("id", id));
        verify.codeField.setText("00000");
        verify.codeField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForToast("کد تایید اشتباه است");
        assertTrue(verify.codeField.isEnabled());
        assertFalse(prefs().contains("start"));

        // Started without an id, the request cannot be built and fails.
        VerifyActivity broken = start(VerifyActivity.class, new Intent(context, VerifyActivity.class).putExtra("number", PHONE));
        broken.codeField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> broken.codeField.isEnabled() && broken.backButton.isEnabled());

        verify.backButton.performClick();
        assertTrue(verify.isFinishing());
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("لطفا مجدد گزینه بازگشت را بزنید", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2001, java.util.concurrent.TimeUnit.MILLISECONDS);
        login.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(shadowOf(login).isTaskMovedToBack());
        login.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(login).isTaskMovedToBack());

        signIn();
        HomeActivity home = start(HomeActivity.class);
        home.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(shadowOf(home).isTaskMovedToBack());
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void sessionCheckSignsOutUnknownDevice() throws Exception {
        prefs().edit().putBoolean("start", true).putString("numbers", PHONE).apply();
        assertEquals(LoginActivity.class.getName(), waitForNext(start(HomeActivity.class)).getComponent().getClassName());
        assertFalse(prefs().contains("start") || prefs().contains("numbers"));

        prefs().edit().putBoolean("start", true).putString("numbers", PHONE).apply();
        assertEquals(LoginActivity.class.getName(), waitForNext(start(SocialActivity.class, new Intent(context, SocialActivity.class)
                .putExtra("linkJson", "https://service.example/app/xnumber/public/list.php?b=telegram"))).getComponent().getClassName());
        assertFalse(prefs().contains("numbers"));

        prefs().edit().putBoolean("start", true).putString("numbers", PHONE)
                .putString("s", "s1").putString("country", "RU").putString("service", "tg").apply();
        assertEquals(LoginActivity.class.getName(), waitForNext(start(GetActivity.class)).getComponent().getClassName());
        assertFalse(prefs().contains("numbers"));
    }
}
