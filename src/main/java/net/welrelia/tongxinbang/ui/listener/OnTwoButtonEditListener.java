package net.welrelia.tongxinbang.ui.listener;

/**
 * 输入框对话框：确定时返回输入的内容
 */
public interface OnTwoButtonEditListener {
    void onTextEntered(String text);

    void cancel();
}
