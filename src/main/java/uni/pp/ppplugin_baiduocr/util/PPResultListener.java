package uni.pp.ppplugin_baiduocr.util;

//TODO 自定的 监听PPUtil
public interface  PPResultListener {
    /**
     * Invoked by PPUtil.setPPResult, and only after a listener has been registered.
     */
    void onCallBack(PPResultModel ppResultModel);
}
