/*
 * Carries a message and a map from string keys to base64 image strings.
 */
package uni.pp.ppplugin_baiduocr.util;

import java.util.HashMap;

public class PPResultModel {
    public String message;
    public HashMap<String, String> base64ImageMap;

}
