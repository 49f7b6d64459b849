/*
 * Each link row gets a MenuClickListener with its own mode, 0 to 4 in row order. Sign-out goes
 * through ClickListener mode 3 with the default preferences. Only profileRow, aboutRow and
 * supportRow are enabled again in onResume(); the share, tutorial and sign-out rows are not.
 */
package x.devslop.app;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.listeners.ClickListener;
import app.listeners.MenuClickListener;
import ui.BaseActivity;

/** The menu: channel, mail, store page, rules, tutorials and sign-out. */
public class MenuActivity extends BaseActivity {

    public TextView profileRow, aboutRow, supportRow, shareRow, clearRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        profileRow = findViewById(R.id.profile_row);
        aboutRow = findViewById(R.id.about_row);
        supportRow = findViewById(R.id.support_row);
        shareRow = findViewById(R.id.share_row);
        clearRow = findViewById(R.id.clear_row);
        profileRow.setOnClickListener(new MenuClickListener(this, 0));
        aboutRow.setOnClickListener(new MenuClickListener(this, 1));
        supportRow.setOnClickListener(new MenuClickListener(this, 2));
        shareRow.setOnClickListener(new MenuClickListener(this, 3));
        findViewById(R.id.edu_row).setOnClickListener(new MenuClickListener(this, 4));
        // These are the same default preferences that LunchActivity reads "start" from and the
        // other screens read "numbers" from.
        clearRow.setOnClickListener(new ClickListener(this, PreferenceManager.getDefaultSharedPreferences(this), 3));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The link rows were disabled when they left the app.
        profileRow.setEnabled(true);
        aboutRow.setEnabled(true);
        supportRow.setEnabled(true);
    }
}
