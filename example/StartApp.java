/*
 * Runs the real launch path under Robolectric. LunchActivity is built and resumed, and the intent
 * it fired is read back to build the next screen. The main looper is then pumped for a while so
 * server replies can be delivered. Finally the visible view tree is walked and every non-empty
 * text is printed.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import x.devslop.app.LunchActivity;

/**
 * Starts the app the way the launcher does: LunchActivity, then the screen it routes to, and
 * prints that screen and its visible texts. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        // This is the intent LunchActivity passed to startActivity; if it started none, this is
        // null and the next line throws.
        Intent next = shadowOf(lunch).getNextStartedActivity();
        // Building with that same intent keeps its extras, so the screen sees what a real launch
        // would give it.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Lets the screen's first requests to the server come back.
        for (int i = 0; i < 30; i++) {
            // Real time passes between idles so the network threads can finish, and each idle runs
            // what they posted to the main thread; 30 rounds of 100 ms give about three seconds in
            // all.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view skips its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
