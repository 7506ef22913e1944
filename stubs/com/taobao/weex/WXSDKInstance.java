// Stand-in for Weex as the uni-app runtime hosts it: one page, its modules and its calls into them.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKInstance {
    private final Context mContext;
    private final Map<String, WXModule> mModules = new HashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** What a page's call module.method(args) does. */
    public void callModuleMethod(String module, String method, Object... args) throws ReflectiveOperationException {
        WXModule target = mModules.get(module);
        if (target == null) {
            target = WXSDKEngine.sModules.get(module).getDeclaredConstructor().newInstance();
            target.mWXSDKInstance = this;
            mModules.put(module, target);
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)) {
                // The method runs at once on the calling thread whatever its uiThread flag says.
                // Weex runs a uiThread method on the UI thread.
                m.invoke(target, args);
                return;
            }
        }
        throw new NoSuchMethodException(module + "." + method);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : mModules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
