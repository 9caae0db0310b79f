package net.welrelia.tongxinbang.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.InputStream;
import java.util.Set;

/**
 * 图片选择过滤：宽高不小于 minWidth x minHeight，文件不大于 maxSize 字节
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

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.of(MimeType.JPEG, MimeType.PNG);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (item.size > maxSize) {
            return new IncapableCause("图片不能大于" + maxSize / 1024 / 1024 + "M");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            InputStream in = context.getContentResolver().openInputStream(item.getContentUri());
            if (in != null) {
                BitmapFactory.decodeStream(in, null, options);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (options.outWidth < minWidth || options.outHeight < minHeight) {
            return new IncapableCause("图片尺寸不能小于" + minWidth + "x" + minHeight);
        }
        return null;
    }
}
