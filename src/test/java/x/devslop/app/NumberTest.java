package x.devslop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6, 7, 8 and 10 to 14: home banners, tabs, header image, error dialog, services and numbers. */
public class NumberTest extends AppTestBase {

    static final String TELEGRAM_LIST = "https://service.example/app/xnumber/public/list.php?b=telegram";

    HomeActivity home() throws Exception {
        signIn();
        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> home.recyclerView.getChildCount() > 0);
        return home;
    }

    static void click(RecyclerView list, int position) throws InterruptedException {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    GetActivity rent(String panel, String country, String service) throws Exception {
        prefs().edit().putString("s", panel).putString("country", country).putString("service", service).apply();
        GetActivity get = start(GetActivity.class);
        waitUntil(() -> get.headerView.getText().length() > 0 || get.isFinishing());
        return get;
    }

    @Test
    public void homeShowsFirstTabBannersInCarousel() throws Exception {
        HomeActivity home = home();
        assertTrue(home.recyclerView.getLayoutManager() instanceof CarouselLayoutManager);
        assertEquals(3, home.recyclerView.getAdapter().getItemCount());
        assertEquals("تلگرام", home.items.get(0).title);
        assertEquals(View.GONE, home.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, home.secondButton.getVisibility());
    }

    @Test
    public void tabsLoadTheirOwnLists() throws Exception {
        HomeActivity home = home();
        home.secondButton.performClick();
        waitUntil(() -> home.items.get(0).title.equals("گوگل"));
        assertTrue(home.url.endsWith("o=s2"));
        home.firstButton.performClick();
        waitUntil(() -> home.items.get(0).title.equals("تلگرام"));
        assertTrue(home.url.endsWith("o=s1"));
    }

    @Test
    public void headerImageLoadsAndItsTapShowsTheHeaderList() throws Exception {
        HomeActivity home = home();
        waitUntil(() -> home.logoImage.getDrawable() != null);
        home.logoImage.performClick();
        waitUntil(() -> home.items.get(0).title.equals("پیشنهاد ویژه"));
        assertEquals(2, home.recyclerView.getAdapter().getItemCount());
    }

    /** Offline, the retry closes the dialog and shows it again; back online it loads. */
    static AlertDialog retryOffline(ConnectivityManager manager) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(manager).setActiveNetworkInfo(network);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(again.isShowing());
        return again;
    }

    @Test
    public void errorDialogRetriesWhenOnline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        signIn();
        offline();
        HomeActivity home = start(HomeActivity.class);
        shadowOf(manager).setActiveNetworkInfo(network);
        retryOffline(manager);
        waitUntil(() -> home.items.size() == 3);

        offline();
        SocialActivity social = start(SocialActivity.class, new Intent().putExtra("linkJson", TELEGRAM_LIST));
        shadowOf(manager).setActiveNetworkInfo(network);
        retryOffline(manager);
        waitUntil(() -> social.itemList.size() == 3);

        standIn("/standin/credit", "phone=" + PHONE + "&amount=5000");
        offline();
        PayActivity pay = start(PayActivity.class);
        shadowOf(manager).setActiveNetworkInfo(network);
        retryOffline(manager);
        waitUntil(() -> pay.amountLabel.getText().toString().equals("5,000"));
    }

    @Test
    public void bannerOpensItsServicesAndMalformedListShowsError() throws Exception {
        HomeActivity home = home();
        click(home.recyclerView, 0);
        Intent intent = next(home);
        assertEquals(TELEGRAM_LIST, intent.getStringExtra("linkJson"));
        SocialActivity social = start(SocialActivity.class, intent);
        waitUntil(() -> social.itemList.size() == 3);
        assertEquals(1, ((GridLayoutManager) social.recyclerView.getLayoutManager()).getSpanCount());

        start(SocialActivity.class, new Intent().putExtra("linkJson", "https://api.publisher.example/app/xnumber/public/ruls.php"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceTapRentsItsNumber() throws Exception {
        signIn();
        SocialActivity social = start(SocialActivity.class, new Intent().putExtra("linkJson", TELEGRAM_LIST).putExtra("panel", "s1"));
        click(social.recyclerView, 0);
        Intent intent = next(social);
        assertEquals("Telegram", intent.getStringExtra("application"));
        assertEquals("RU", intent.getStringExtra("countryCode"));
        assertEquals("s1", prefs().getString("s", ""));
        assertEquals("tg", prefs().getString("service", ""));
        GetActivity get = start(GetActivity.class, intent);
        waitUntil(() -> get.headerView.getText().length() > 0);
        assertEquals("+79000000101", get.headerView.getText().toString());
        assertEquals("RU", get.countryView.getText().toString());
    }

    @Test
    public void secondPanelRentsFromItsOwnPool() throws Exception {
        signIn();
        assertEquals("+31612340201", rent("s2", "NL", "tg").headerView.getText().toString());
    }

    @Test
    public void noFreeNumberClosesTheScreen() throws Exception {
        signIn();
        rent("s1", "US", "tg");
        GetActivity none = rent("s1", "US", "tg");
        waitForToast("این شماره موقتا موجود نمیباشد \n لطفا شماره دیگری انتخاب کنید");
        waitUntil(none::isFinishing);
        // min.php gave the phone's number back.
        assertEquals("+12025550101", rent("s1", "US", "tg").headerView.getText().toString());
    }

    @Test
    public void smsCodeShowsOnceDelivered() throws Exception {
        signIn();
        GetActivity get = rent("s1", "RU", "tg");
        get.getNumberButton.performClick();
        waitForToast("کد دریافت نشده است \n کمی صبر و مجددا امتحان کنید");
        waitUntil(get.getNumberButton::isEnabled);
        standIn("/standin/deliver", "id=" + prefs().getString("id", "") + "&text=" + enc("code 12345"));
        get.getNumberButton.performClick();
        waitUntil(() -> get.numberView.getText().toString().equals("code 12345"));
        assertFalse(get.getBanButton.isEnabled());
    }

    @Test
    public void numberGoesBackOnSecondBackOrBanDialog() throws Exception {
        signIn();
        GetActivity get = rent("s1", "US", "tg");
        get.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(get.isFinishing());
        get.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(get::isFinishing);

        GetActivity again = rent("s1", "US", "tg");
        assertEquals("+12025550101", again.headerView.getText().toString());
        again.getBanButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(again::isFinishing);
        assertEquals("+12025550101", rent("s1", "US", "tg").headerView.getText().toString());
    }
}
