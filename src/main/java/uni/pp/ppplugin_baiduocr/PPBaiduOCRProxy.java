/*
 * At application start, registers the OCR module with Weex under the name PP-BaiduOCR, then starts
 * OCR authorization from the aip.license file. Once a token arrives, it initializes the local
 * quality-control model used by the camera's nativeEnableManual mode. Failures are only logged or
 * printed, so the app starts either way.
 */
package uni.pp.ppplugin_baiduocr;

import android.app.Application;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.dcloud.weex.AppHookProxy;

public class PPBaiduOCRProxy implements AppHookProxy {
    @Override
    public void onCreate(Application app) {
        try {
            // If registration throws WXException, the catch also skips the OCR initialization
            // below.
            WXSDKEngine.registerModule("PP-BaiduOCR", PPBaiduOCRModule.class);
            OCR.getInstance(app).initAccessToken(new OnResultListener<AccessToken>() {
                @Override
                public void onResult(AccessToken accessToken) {
                    accessToken.getAccessToken();
                    // 本地质量控制，初始化并启动SDK.
                    CameraNativeHelper.init(WXEnvironment.getApplication(), OCR.getInstance(WXEnvironment.getApplication()).getLicense(),
                            new CameraNativeHelper.CameraNativeInitCallback() {
                                @Override
                                public void onError(int errorCode, Throwable e) {
                                    String msg;
                                    // Codes 10 to 12 get fixed descriptions; any other code is
                                    // logged as its number.
                                    switch (errorCode) {
                                        case 10:
                                            msg = "加载so失败，请确保apk中存在ui部分的so";
                                            break;
                                        case 11:
                                            msg = "授权本地质量控制token获取失败";
                                            break;
                                        case 12:
                                            msg = "本地质量控制";
                                            break;
                                        default:
                                            msg = String.valueOf(errorCode);
                                    }
                                    Log.i("PP-OCR", "本地质量控制初始化错误，错误原因： " + msg);
                                }
                            });
                }

                @Override
                public void onError(OCRError error) {
                    // A token failure is only printed, and the native quality-control helper is
                    // then not initialized.
                    error.printStackTrace();
                }
            }, "aip.license",app.getApplicationContext());


        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
