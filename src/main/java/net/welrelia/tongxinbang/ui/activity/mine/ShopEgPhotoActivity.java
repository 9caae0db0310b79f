/*
 * Shows a sample shop photo: after setting the layout and title, it loads a bundled mipmap image
 * into the bound image view with Glide, and initView2 does nothing here.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;

public class ShopEgPhotoActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shop_eg_photo);
        setTitleText(getString(R.string.shop_eg_photo));
        // The image is loaded by resource id, so it needs no file or network access.
        Glide.with(context).load(Integer.valueOf(R.mipmap.img_shop_eg)).into(image);
    }

    @Override
    public void initView2() {

    }
}
