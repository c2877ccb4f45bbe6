package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

public class MarketUtil {

    private static Intent marketIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK is required because these intents start from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** True when the device has an app market to download from. */
    public static boolean checkDownloadMarket() {
        // Probes with this app's own package; all that matters is whether some market handles the
        // link.
        return !App.get().getPackageManager().queryIntentActivities(marketIntent(App.get().packName), 0).isEmpty();
    }

    /** Opens the app's page in the market. */
    public static void openDownloadMarket(String packageName) {
        App.get().startActivity(marketIntent(packageName));
    }
}
