/*
 * Runs one module method named by the system property call, with JSON options from the property
 * options (default {}). It prints every answer, then the page's last permission request if there
 * was one. It asserts nothing.
 */
package uni.pp.ppplugin_baiduocr;

import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * 像 uni-app 运行时那样运行插件（不是测试，mvn -B test 不运行它）：
 * mvn -B test -Dtest=HostExample -Dcall=IDFront -Doptions='{"auto":true}' -Dcamera.picture=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Host host = new Host();
        // A missing call property passes a null method name, which the instance rejects with
        // NoSuchMethodException.
        host.call(System.getProperty("call"), System.getProperty("options", "{}"));
        for (JSONObject answer : host.answers) {
            System.out.println(answer.toJSONString());
        }
        // Only the last request is read, so any earlier request made during the call is not
        // printed.
        ShadowActivity.PermissionsRequest asked = shadowOf(host.page).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("permissions asked: " + Arrays.toString(asked.requestedPermissions)
                    + ", request code " + asked.requestCode);
        }
    }
}
