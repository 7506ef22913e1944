// Stand-in for Weex as the uni-app runtime hosts it: the page's callback.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
