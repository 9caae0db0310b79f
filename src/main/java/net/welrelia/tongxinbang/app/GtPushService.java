package net.welrelia.tongxinbang.app;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务
 */
public class GtPushService extends PushService {
}
