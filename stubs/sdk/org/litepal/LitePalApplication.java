// Stand-in for LitePal's org.litepal.LitePalApplication: an Application that keeps a static
// context for the model store (org.litepal.crud.DataSupport).
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
