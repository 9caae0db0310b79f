// Stand-in for ShareSDK (cn.sharesdk): no share service here; every share ends in the callback's onError.
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public static class ShareParams {
        private int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
