// Stand-in for Weex as the uni-app runtime hosts it: the application the runtime was started with.
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
