/*
 * A lazy, synchronized singleton: the first call to of() makes one Volley queue, and every screen
 * adds its requests to it. Later calls ignore their context argument.
 */
package data;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app-wide request queue, made on first use. */
public final class AppInitializer {

    private static AppInitializer instance;

    private final RequestQueue queue;

    private AppInitializer(Context context) {
        // The application context keeps the queue from holding on to the first activity after it
        // closes.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized AppInitializer of(Context context) {
        if (instance == null) {
            instance = new AppInitializer(context);
        }
        return instance;
    }

    public RequestQueue getQueue() {
        return queue;
    }
}
