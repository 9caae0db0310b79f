package net.welrelia.tongxinbang.ui.activity.manage;

/**
 * 云上门订单的实名登记：读卡与认证流程同 RealNameActivity（extras：orderNo、phoneNo、
 * orderCreateTime、selectCardTime、ysmAccount）
 */
public class RealName2Activity extends RealNameActivity {
}
