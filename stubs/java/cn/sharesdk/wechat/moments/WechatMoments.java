// Stand-in for ShareSDK (cn.sharesdk): no share service here; every share ends in the callback's onError.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
