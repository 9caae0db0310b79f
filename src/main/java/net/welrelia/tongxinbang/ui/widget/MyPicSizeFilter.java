package net.welrelia.tongxinbang.ui.widget;

import com.zhihu.matisse.filter.Filter;

/**
 * 图片选择过滤条件：宽高不小于 minWidth x minHeight，文件不大于 maxSizeInBytes 字节
 */
public class MyPicSizeFilter extends Filter {
    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public MyPicSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }
}
