package net.welrelia.tongxinbang.ui.listener;

/**
 * 单按钮对话框的确定
 */
public interface OnOneButtonListener {
    void enter();
}
