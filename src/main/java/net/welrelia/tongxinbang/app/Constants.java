package net.welrelia.tongxinbang.app;

/**
 * 常量
 */
public class Constants {
    /**
     * requestParam 与 retResult 的 XXTEA 密钥，与服务端共用
     */
    public static final String KEY = "txb-request-param-shared-key-01";
}
