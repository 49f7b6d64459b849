/*
 * Picks the first real screen from the stored "start" flag and closes itself at once.
 */
package x.devslop.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.listeners.SplashExitListener;
import ui.BaseActivity;

/** The launcher: opens HomeActivity for a signed-in user ("start"), else LoginActivity. */
public class LunchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch);
        // getSplashScreen() exists only from API level S, so older devices skip the exit listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener(this));
        }
        // The flag defaults to false, so a fresh install goes to login.
        boolean start = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("start", false);
        startActivity(new Intent(this, start ? HomeActivity.class : LoginActivity.class));
        // finish() takes this screen off the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
