package x.devslop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.window.SplashScreenView;

import com.android.volley.VolleyError;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.listeners.RulesResponseListener;
import app.listeners.SplashExitListener;
import banners.BannerResponseListener;

/** Jobs 15 to 19: menu, tutorials, pay, splash exit and recolouring. */
public class MoreTest extends AppTestBase {

    static final String OFFLINE = "لطفا اینترنت خود را بررسی کنید";

    static String link(Activity activity) {
        return next(activity).getDataString();
    }

    static String dialogText(int id) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void menuRowsOpenLinksRulesTutorialsAndSignOut() throws Exception {
        signIn();
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.menu_button).performClick();
        MenuActivity menu = start(MenuActivity.class, next(home));
        menu.profileRow.performClick();
        assertEquals("https://t.me/example_channel", link(menu));
        assertFalse(menu.profileRow.isEnabled());
        menu.aboutRow.performClick();
        assertEquals("mailto:info@publisher.example", link(menu));
        menu.supportRow.performClick();
        assertTrue(link(menu).startsWith("https://play.google.com/store/apps/dev"));
        menu.shareRow.performClick();
        assertTrue(dialogText(R.id.c_ruls_dialog_txt).startsWith("۱. هر شماره"));
        assertTrue(menu.shareRow.isEnabled());
        menu.findViewById(R.id.edu_row).performClick();
        assertEquals(EduActivity.class.getName(), next(menu).getComponent().getClassName());
        menu.clearRow.performClick();
        assertEquals(LoginActivity.class.getName(), next(menu).getComponent().getClassName());
        assertFalse(prefs().contains("start") || prefs().contains("numbers"));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rulesOfflineOrFailedLeaveTheRowUsable() {
        MenuActivity menu = start(MenuActivity.class);
        menu.shareRow.setEnabled(false);
        new RulesResponseListener(menu).onErrorResponse(new VolleyError());
        assertTrue(menu.shareRow.isEnabled());
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        offline();
        menu.shareRow.performClick();
        assertTrue(menu.shareRow.isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tutorialsShowServerTextsAndVideo() throws Exception {
        EduActivity edu = start(EduActivity.class);
        TextView[] options = {edu.optionOne, edu.optionTwo, edu.optionThree, edu.optionFour};
        String[] texts = {"آموزش تلگرام", "آموزش واتس‌اپ", "شماره مجازی چیست", "تماس صوتی"};
        for (int i = 0; i < 4; i++) {
            options[i].performClick();
            assertFalse(edu.optionFive.isEnabled());
            assertTrue(dialogText(R.id.lp_desc).startsWith(texts[i]));
            assertTrue(options[i].isEnabled());
        }
        edu.optionFive.performClick();
        assertEquals("https://www.youtube.com/watch?v=EZNMZv17Pws", link(edu));
    }

    @Test
    public void tutorialsOfflineOrFailedGiveOptionsBack() {
        EduActivity edu = start(EduActivity.class);
        edu.optionOne.setEnabled(false);
        new BannerResponseListener(edu).onErrorResponse(new VolleyError());
        assertTrue(edu.optionOne.isEnabled());
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        offline();
        edu.optionTwo.performClick();
        assertTrue(edu.optionTwo.isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void payShowsBalanceAndOpensPaymentWithBareDigits() throws Exception {
        signIn();
        standIn("/standin/credit", "phone=" + PHONE + "&amount=1250000");
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.pay_button).performClick();
        PayActivity pay = start(PayActivity.class, next(home));
        waitUntil(() -> pay.amountLabel.getText().toString().equals("1,250,000"));
        pay.findViewById(R.id.preset_two).performClick();
        assertEquals("100,000", pay.amountInput.getText().toString());
        assertEquals("پرداخت ۱۰۰,۰۰۰ تومان", pay.payButton.getText().toString());
        pay.amountInput.setText("12345");
        assertEquals("12,345", pay.amountInput.getText().toString());
        assertEquals("پرداخت 12,345 تومان", pay.payButton.getText().toString());
        assertEquals("1,250,000", pay.amountLabel.getText().toString());
        pay.payButton.performClick();
        assertEquals("https://api.publisher.example/app/xnumber/payment/pay.php?phone=" + PHONE + "&amount=12345", link(pay));
    }

    @Test
    public void payButtonChecksEmptyRangeAndNetwork() {
        PayActivity pay = start(PayActivity.class);
        String range = "مبلغ باید بین ۱,۰۰۰ تا ۱,۰۰۰,۰۰۰ تومان باشد";
        String[][] cases = {{"", "لطفا مبلغ را وارد کنید"}, {",", "لطفا مبلغ را وارد کنید"}, {"999", range},
                {"1000001", range}, {"12345678901", range}};
        for (String[] c : cases) {
            pay.amountInput.setText(c[0]);
            pay.payButton.performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(next(pay));
        pay.amountInput.setText("1000");
        pay.payButton.performClick();
        assertTrue(link(pay).endsWith("&amount=1000"));
        pay.amountInput.setText("1000000");
        pay.payButton.performClick();
        assertTrue(link(pay).endsWith("&amount=1000000"));
        offline();
        pay.payButton.performClick();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(next(pay));
    }

    @Test
    public void splashViewSlidesAwayAndIsRemoved() {
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).create().get();
        SplashScreenView splash = new SplashScreenView(lunch);
        ((ViewGroup) lunch.getWindow().getDecorView()).addView(splash);
        splash.attachHostWindow(lunch.getWindow());
        splash.setBottom(800);
        // The platform hands the view to LunchActivity's listener; Robolectric's splash screen keeps
        // no listener, so the test hands it over.
        new SplashExitListener(lunch).onSplashScreenExit(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(-800, splash.getTranslationY(), 0.01);
        assertNull(splash.getParent());
    }

    @Test
    public void screensRecolourOnConfigurationChange() throws Exception {
        signIn();
        prefs().edit().putString("s", "s1").putString("country", "RU").putString("service", "tg").apply();
        ActivityController<EduActivity> edu = Robolectric.buildActivity(EduActivity.class).setup();
        ActivityController<GetActivity> get = Robolectric.buildActivity(GetActivity.class).setup();
        RuntimeEnvironment.setQualifiers("+night");
        Configuration night = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        edu.configurationChange(night);
        get.configurationChange(night);
        assertEquals(0xFF121820, ((ColorDrawable) edu.get().rootLayout.getBackground()).getColor());
        assertEquals(0xFF121820, edu.get().getWindow().getStatusBarColor());
        assertEquals(0xFF121820, ((ColorDrawable) get.get().rootLayout.getBackground()).getColor());
        assertEquals(0xFF121820, get.get().getWindow().getNavigationBarColor());
    }
}
