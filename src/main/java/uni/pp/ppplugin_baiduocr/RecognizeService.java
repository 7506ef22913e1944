/*
 * Wraps the OCR library's recognizers so that callers give only a context, an image path and one
 * callback. Each rec method builds an image-only OcrRequestParams, calls the matching recognize
 * method on OCR.getInstance(ctx), and passes the library's answer back through the adapter built
 * by answer(). Success delivers the response JSON text and failure delivers the error message,
 * both through the same ServiceListener.onResult, so callers get one string either way. The
 * methods return nothing, and the result arrives only through the listener. No state is kept
 * between calls.
 */
package uni.pp.ppplugin_baiduocr;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;
import java.util.Map;

/**
 * 调用百度 OCR 的各识别接口，把识别结果的 JSON 文本（出错时为错误信息）交给 ServiceListener
 */
public class RecognizeService {

    /**
     * Callback shared by every rec method. Implementations must expect error messages here too,
     * because the adapter routes onError into onResult.
     */
    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * A null filePath throws NullPointerException from the File constructor before any OCR call is
     * made. A path to a missing file is not checked here and goes on to the OCR library.
     */
    private static OcrRequestParams request(String filePath) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        return param;
    }

    /**
     * The listener is captured and called on both branches, so a null listener fails with
     * NullPointerException at the first callback rather than here.
     */
    private static OnResultListener<OcrResponseResult> answer(final ServiceListener listener) {
        return new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // The raw response text is forwarded unparsed.
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // Only getMessage is forwarded. The error code is dropped, and a null message
                // arrives as null.
                listener.onResult(error.getMessage());
            }
        };
    }

    // 行驶证识别，params 的各项作为附加参数
    public static void recVehicleLicense(Context ctx, String filePath, ServiceListener listener, JSONObject params) {
        OcrRequestParams param = request(filePath);
        // A null params means no extra parameters. Otherwise each entry is copied with its key and
        // value unchanged, so {"k":1} adds one parameter k with Integer value 1.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                param.putParam(entry.getKey(), entry.getValue());
            }
        }
        // The extra parameters must be put on the request before this call, because the request is
        // handed over here.
        OCR.getInstance(ctx).recognizeVehicleLicense(param, answer(listener));
    }

    /**
     * This method and all the rec methods below follow the same pattern with no extra parameters:
     * an image-only request goes to the OCR method of the matching name.
     */
    public static void recGeneralBasic(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeGeneralBasic(request(filePath), answer(listener));
    }

    public static void recAccurate(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeAccurate(request(filePath), answer(listener));
    }

    public static void recGeneral(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeGeneral(request(filePath), answer(listener));
    }

    public static void recAccurateBasic(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeAccurateBasic(request(filePath), answer(listener));
    }

    public static void recGeneralEnhanced(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeGeneralEnhanced(request(filePath), answer(listener));
    }

    public static void recWebimage(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeWebimage(request(filePath), answer(listener));
    }

    public static void recBankCard(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeBankCard(request(filePath), answer(listener));
    }

    public static void recDrivingLicense(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeDrivingLicense(request(filePath), answer(listener));
    }

    public static void recLicensePlate(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeLicensePlate(request(filePath), answer(listener));
    }

    public static void recBusinessLicense(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeBusinessLicense(request(filePath), answer(listener));
    }

    public static void recReceipt(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeReceipt(request(filePath), answer(listener));
    }

    public static void recPassport(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizePassport(request(filePath), answer(listener));
    }

    public static void recQrcode(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeQrcode(request(filePath), answer(listener));
    }

    public static void recLottery(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeLottery(request(filePath), answer(listener));
    }

    public static void recVatInvoice(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeVatInvoice(request(filePath), answer(listener));
    }

    public static void recNumbers(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeNumbers(request(filePath), answer(listener));
    }

    public static void recHandwriting(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeHandwriting(request(filePath), answer(listener));
    }

    public static void recBusinessCard(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeBusinessCard(request(filePath), answer(listener));
    }

    public static void recCustom(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeCustom(request(filePath), answer(listener));
    }
}
