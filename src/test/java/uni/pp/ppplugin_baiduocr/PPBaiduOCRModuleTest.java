package uni.pp.ppplugin_baiduocr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PPBaiduOCRModuleTest {

    /** 设定相机前的图片，并按是否授权启动插件 */
    private static Host start(String picture, boolean licensed) {
        // The property is process-wide and outlives the test, so every test sets it here; with no
        // picture the camera finishes cancelled.
        System.setProperty("camera.picture", picture == null ? "" : "src/test/resources/" + picture);
        // OCR is a singleton, so the token also persists across tests and must be set each time.
        OCR.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(licensed ? new AccessToken("test") : null);
        return new Host();
    }

    @Test
    public void withoutLicenceRecognitionsAnswerTheRefusal() throws Exception {
        Host host = start("idfront.png", false);
        host.call("IDFront", "{}");

        JSONObject answer = host.answer();
        // Even when refused, the answer carries an empty data object and the taken picture as
        // base64.
        assertEquals(OCR.LICENSE_REFUSED, answer.getIntValue("code"));
        assertTrue(answer.getString("msg").startsWith("授权失败"));
        assertEquals(new JSONObject(), answer.getJSONObject("data"));
        byte[] picture = Files.readAllBytes(Paths.get("src/test/resources/idfront.png"));
        assertArrayEquals(picture, Base64.decode(answer.getString("imgbase64"), Base64.DEFAULT));

        // 文字识别出错时，错误信息不是 JSON，作为 msg 回传
        host.call("Text", "{}");
        // Text recognition still answers 200, with the error message as msg.
        assertEquals(200, host.answer().getIntValue("code"));
        assertEquals(answer.getString("msg"), host.answer().getString("msg"));
        assertEquals(new JSONObject(), host.answer().getJSONObject("data"));
    }

    @Test
    public void idFrontAnswersTheFrontFields() throws Exception {
        Host host = start("idfront.png", true);
        host.call("IDFront", "{\"auto\":true}");

        // auto true turns on the camera's nativeEnable extra.
        assertTrue(host.started.intent.getBooleanExtra("nativeEnable", false));
        JSONObject answer = host.answer();
        assertEquals(200, answer.getIntValue("code"));
        assertEquals("识别完毕", answer.getString("msg"));
        JSONObject data = answer.getJSONObject("data");
        assertEquals("张三", data.getString("name"));
        assertEquals("男", data.getString("gender"));
        assertEquals("汉", data.getString("ethnic"));
        assertEquals("1990年1月1日", data.getString("birthday"));
        assertEquals("北京市东城区东华门街道", data.getString("address"));
        assertEquals("110101199001011234", data.getString("idNumber"));
        // The front side answers none of the back side's fields.
        assertFalse(data.containsKey("issueAuthority"));
    }

    @Test
    public void idBackAnswersTheBackFields() throws Exception {
        Host host = start("idback.png", true);
        host.call("IDBack", "{}");

        JSONObject data = host.answer().getJSONObject("data");
        assertEquals("北京市公安局", data.getString("issueAuthority"));
        assertEquals("2010.01.01", data.getString("signDate"));
        assertEquals("2030.01.01", data.getString("expiryDate"));
        assertFalse(data.containsKey("name"));
    }

    @Test
    public void textAnswersThePicturesLinesExactOrNot() throws Exception {
        Host host = start("text.png", true);
        for (boolean exact : new boolean[]{true, false}) {
            host.call("Text", "{\"exact\":" + exact + "}");

            // The request code tells the exact recognition, 107, from the plain one, 106.
            assertEquals(exact ? 107 : 106, host.started.requestCode);
            JSONArray words = host.answer().getJSONObject("data").getJSONArray("words_result");
            assertEquals("百度文字识别", words.getJSONObject(0).getString("words"));
            assertEquals("Hello OCR 2026", words.getJSONObject(1).getString("words"));
        }
        // Each call answers exactly once.
        assertEquals(2, host.answers.size());
    }

    @Test
    public void customOrderPicksTheRecogniserByOrder() throws Exception {
        Host host = start("text.png", true);
        // The order becomes the request code; 111 opens the camera for bank cards.
        host.call("CustomOrder", "{\"order\":111}");
        assertEquals(111, host.started.requestCode);
        assertEquals("bankCard", host.started.intent.getStringExtra("contentType"));
        assertEquals(2, host.answer().getJSONObject("data").getIntValue("words_result_num"));

        host.call("CustomOrder", "{\"order\":120,\"params\":{\"vehicle_license_side\":\"front\"}}");
        // Extra params reach the camera intent as JSON text.
        assertEquals("{\"vehicle_license_side\":\"front\"}", host.started.intent.getStringExtra("params"));
        assertEquals(2, host.answers.size());
        assertEquals(200, host.answer().getIntValue("code"));
        assertEquals(2, host.answer().getJSONObject("data").getIntValue("words_result_num"));
    }

    @Test
    public void cancelledCameraAnswers201() throws Exception {
        Host host = start(null, true);
        host.call("Text", "{}");

        JSONObject answer = host.answer();
        assertEquals(201, answer.getIntValue("code"));
        assertEquals("识别取消", answer.getString("msg"));
        // A cancelled call sends no picture.
        assertFalse(answer.containsKey("imgbase64"));

        // 宿主中别的 Activity 取消返回，不再回答已答过的调用
        host.instance.onActivityResult(5, Activity.RESULT_CANCELED, null);
        assertEquals(1, host.answers.size());
    }

    @Test
    public void ckcameraRequestsTheCamera() throws Exception {
        Host host = start(null, true);
        host.call("ckcamera", "{}");

        ShadowActivity.PermissionsRequest request = shadowOf(host.page).getLastRequestedPermission();
        // The camera permission is asked with request code 99.
        assertEquals(99, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // 尚无识别调用时，宿主中别的 Activity 取消返回
        host.instance.onActivityResult(5, Activity.RESULT_CANCELED, null);
        assertTrue(host.answers.isEmpty());
    }
}
