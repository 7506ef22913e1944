// Stand-in for the uni-app runtime: the hook it calls on a plug-in at start.
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
