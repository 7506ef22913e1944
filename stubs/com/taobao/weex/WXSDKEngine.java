// Stand-in for Weex as the uni-app runtime hosts it: its start and its registry of module names.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();

    /** What the runtime does at start. */
    public static void initialize(Application application) {
        WXEnvironment.sApplication = application;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        sModules.put(moduleName, moduleClass);
        return true;
    }

    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
