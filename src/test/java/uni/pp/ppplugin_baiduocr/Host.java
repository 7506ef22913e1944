/*
 * Plays the host around the plug-in. It starts Weex, runs the plug-in proxy's onCreate, and puts
 * one page Activity with its WXSDKInstance in place. call() runs a module method, collects the
 * callback answers, and plays out a started camera by feeding its result back to the instance.
 */
package uni.pp.ppplugin_baiduocr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** 宿主的步骤：uni-app 运行时启动插件，页面调用模块，系统运行相机并把结果交回 */
class Host {
    final Application app = RuntimeEnvironment.getApplication();
    final Activity page;
    final WXSDKInstance instance;
    /**
     * Holds every answer from all calls, oldest first.
     */
    final List<JSONObject> answers = new ArrayList<>();
    /** 调用启动的 Activity（相机或权限申请），没有时为 null */
    ShadowActivity.IntentForResult started;

    Host() {
        // Sets the application that WXEnvironment.getApplication returns, before the plug-in's
        // onCreate runs.
        WXSDKEngine.initialize(app);
        new PPBaiduOCRProxy().onCreate(app);
        page = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new WXSDKInstance(page);
    }

    void call(String method, String options) throws ReflectiveOperationException {
        // The cast expects fastjson JSONObject answers, and any other type throws
        // ClassCastException inside the callback.
        JSCallback callback = data -> answers.add((JSONObject) data);
        instance.callModuleMethod("PP-BaiduOCR", method, JSONObject.parseObject(options), callback);
        // Only the first activity started for a result is taken from the page's queue. It is null
        // when the call started none.
        started = shadowOf(page).getNextStartedActivityForResult();
        // Only a CameraActivity start is played out. Any other start stays in started without
        // being run.
        if (started != null && new ComponentName(app, CameraActivity.class).equals(started.intent.getComponent())) {
            // setup() runs onCreate, where this camera finishes at once, so its result code and
            // data are ready to pass on.
            ShadowActivity shot = shadowOf(Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get());
            instance.onActivityResult(started.requestCode, shot.getResultCode(), shot.getResultIntent());
        }
    }

    JSONObject answer() {
        // Throws IndexOutOfBoundsException when no answer has arrived yet.
        return answers.get(answers.size() - 1);
    }
}
