package net.welrelia.tongxinbang.ui.listener;

/**
 * 两个按钮对话框：确定必须实现，取消默认什么都不做
 */
public abstract class OnTwoButtonListener {
    public abstract void enter();

    public void cancel() {
    }
}
