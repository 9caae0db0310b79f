// Stand-in for ShareSDK (cn.sharesdk): no share service here; every share ends in the callback's onError.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
