/*
 * Maps numeric status codes to Chinese descriptions of reader, card, connection and login states,
 * with a fallback message that embeds any code not listed.
 */
package com.cyrelio.sdk.utils;

/**
 * 功能：返回错误码描述信息
 */
public class CardCode {

    /**
     * Case labels are hexadecimal, so decimal 16 reaches the 0x10 entry while decimal 10 falls to
     * the default. A code held in a signed byte must be masked with 0xFF first, because (byte)
     * 0x90 arrives as -112 and gets the fallback instead of success. The default branch means a
     * message is always returned, never null.
     */
    public static String getErrorMessage(int code) {
        String msg = null;
        switch (code) {
            // Code 0 and code 0x90 share the same success text.
            case 0:// 00h
                msg = "操作成功";
                break;
            // Codes 0x01 to 0x09 cover port, timeout, transfer, photo parsing, server, parameter
            // and file failures, and 0x04 has no entry.
            case 1:// 01h
                msg = "端口打开失败、端口尚未打开、端口号不合法";
                break;
            case 2: // 02h
                msg = "接收超时，在规定时间内未收到数据";
                break;
            case 3:// 03h
                msg = "数据传输错误";
                break;
            case 5:// 05h
                msg = "SAM_A 串口不可用，只 串口不可用，只 有 SDT_GetCOMBaud SDT_GetCOMBaud 函数 返,not useful";
                break;
            case 6:// 06h
                msg = "解析照片出错";
                break;
            case 7:// 07h
                msg = "服务器未连接";
                break;
            case 8:// 08h
                msg = "参数为空或错误";
                break;
            case 9:// 09h
                msg = "打开文件失败";
                break;
            // 0x10 to 0x24 report checksum, length, command and permission faults in data received
            // from the business terminal.
            case 0x10:// 10h
                msg = "接收业务终端数据的校验和错";
                break;
            case 0x11:// 11h
                msg = "接收业务终端数据的长度错";
                break;
            case 0x21:// 21h
                msg = "接收业务终端的命令错误";
                break;
            case 0x23:// 23h
                msg = "越权操作";
                break;
            case 0x24:// 24h
                msg = "无法识别的错误";
                break;
            // 0x31 to 0x47 are authentication between card and SAM_A, information and fingerprint
            // checks, wrong card, read and random-number failures.
            case 0x31:// 31h
                msg = "居民身份证认证SAM_A失败";
                break;
            case 0x32:// 32h
                msg = "SAM_A认证居民身份证居民身份证失败";
                break;
            case 0x33:// 33h
                msg = "信息验证失败";
                break;
            case 0x37:// 37h
                msg = "指纹信息验证错误";
                break;
            case 0x3F:// 3Fh
                msg = "信息长度错误";
                break;
            case 0x40:// 40h
                msg = "错误的卡";
                break;
            case 0x41:// 41h
                msg = "读居民身份证操作失败";
                break;
            case 0x47:// 47h
                msg = "取随机数失败";
                break;
            // 0x60 to 0x69 concern the SAM_A module and a remote SAM device.
            case 0x60:// 60h
                msg = "SAM_A 自检失败，不能接收命令";
                break;
            case 0x66:// 66h
                msg = "SAM_A 没经过授权 ，无法使用";
                break;
            case 0x67:// 67h
                msg = "远程samv设备错误";
                break;
            case 0x69:// 69h
                msg = "远程获取samv失败";
                break;
            // 0x71 to 0x74 trace a SIM card from absent to inserted but not yet initialised.
            case 0x71:// 71h
                msg = "sim卡未插入";
                break;
            case 0x72:// 72h
                msg = "sim卡插入但不识别";
                break;
            case 0x73:// 73h
                msg = "sim卡插入但还未成功读取";
                break;
            case 0x74:// 74h
                msg = "sim卡插入但还未初始化";
                break;

            // 0x80 and 0x81 are failures to find and to select the ID card, while 0x9F below
            // reports that finding succeeded.
            case 0x80:// 80h
                msg = "寻找居民身份证失败";
                break;
            case 0x81:// 81h
                msg = "选取居民身份证失败";
                break;

            case 0x90:// 90h
                msg = "操作成功";
                break;
            case 0x91:// 91h
                msg = "居民身份证中无此项内容";
                break;
            case 0x9F:// 9Fh
                msg = "寻找居民身份证成功";
                break;
            // 0xA0 to 0xA4 are general failures: unknown error, file already open, decryption,
            // unsupported device and user limit.
            case 0xA0:// A0h
                msg = "未知错误";
                break;
            case 0xA1:// A1h
                msg = "文件已打开，请不要重复操作";
                break;
            case 0xA2:// A2h
                msg = "解密失败";
                break;
            case 0xA3:// A3h
                msg = "不支持的设备";
                break;
            case 0xA4:// A4h
                msg = "超过最大用户数量";
                break;
            // 0xB1 to 0xB9 cover data format, login and account states and a missing decoding
            // cluster, and 0xBA to 0xBC are Bluetooth link failures.
            case 0xB1:// B1h
                msg = "读取数据格式错误";
                break;
            case 0xB2:// B2h
                msg = "登录失败";
                break;
            case 0xB3:// B3h
                msg = "操作未完成";
                break;
            case 0xB4:// B4h
                msg = "状态错误";
                break;
            case 0xB5:// B5h
                msg = "未登录";
                break;
            case 0xB6:// B6h
                msg = "用户名与密码不匹配";
                break;
            case 0xB7:// B7h
                msg = "用户名不存在";
                break;
            case 0xB8:// B8h
                msg = "用户被限制登陆";
                break;
            case 0xB9:// B9h
                msg = "无可用解码集群";
                break;
            case 0xBA:// BAh
                msg = "蓝牙未连接";
                break;
            case 0xBB:// BBh
                msg = "蓝牙连接异常断开";
                break;
            case 0xBC:// BCh
                msg = "数据接收长度不符合要求，是否距离蓝牙过远";
                break;
            // 0xC0 means the radio frequency field is off.
            case 0xC0:// C0h
                msg = "射频未打开";
                break;
            // 0xD0 to 0xDD cover incomplete or interrupted reads, NFC tag type checks, and USB or
            // OTG device, permission, data and interface failures.
            case 0xD0:// D0h
                msg = "读取未完成";
                break;
            case 0xD1:// D1h
                msg = "身份证移动，读取失败";
                break;
            case 0xD2:// D2h
                msg = "不是Tech格式的卡";
                break;
            case 0xD3:// D3h
                msg = "不是NfcB模式卡";
                break;
            case 0xD5:// D5h
                msg = "获取到tag为空";
                break;
            case 0xD9:// D9h
                msg = "usb口没有插入设备，或插入不识别";
                break;
            case 0xDA:// DAh
                msg = "OTG设备没有获取到许可";
                break;
            case 0xDB:// DBh
                msg = "设备vid或pid不满足要求";
                break;
            case 0xDC:// DCh
                msg = "数据丢失";
                break;
            case 0xDD:// DDh
                msg = "接口声明失败";
                break;
            // 0xE1 is an unopened serial port and 0xF0 an unsupported operation.
            case 0xE1:// E1h
                msg = "串口未打开";
                break;
            case 0xF0:// F0h
                msg = "不支持该操作";
                break;
            default:
                // The code is appended in decimal, so an unlisted 0xC1 yields the text with 193.
                msg = "错误码" + code + "无法解析";
                break;
        }
        return msg;
    }
}
