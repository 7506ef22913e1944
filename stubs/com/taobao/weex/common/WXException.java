// Stand-in for Weex as the uni-app runtime hosts it: a failed registration.
package com.taobao.weex.common;

public class WXException extends Exception {
}
