/*
 * Click handler for the education screen's options. Indexes 0 to 3 each load a different server
 * page into EduActivity with a matching title, and any other index opens an external video link.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import x.devslop.app.EduActivity;

public final class EduClickListener implements View.OnClickListener {

    public final int index;
    public final EduActivity activity;

    public EduClickListener(EduActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                activity.loadFromServer("https://service.example/style/ruls/telegram.php", "آموزش جامع تلگرام");
                break;
            case 1:
                activity.loadFromServer("https://service.example/style/ruls/whatsapp.php", "آموزش جامع واتس\u200cاپ");
                break;
            case 2:
                activity.loadFromServer("https://service.example/style/ruls/virtual.php", "شماره عادی");
                break;
            case 3:
                activity.loadFromServer("https://service.example/style/ruls/voice.php", "دیگر سرویس\u200cها");
                break;
            default:
                // Option five is disabled before leaving the app. ACTION_VIEW lets the system
                // choose which installed app handles the link.
                activity.optionFive.setEnabled(false);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://www.youtube.com/watch?v=EZNMZv17Pws"));
                activity.startActivity(intent);
        }
    }

}
