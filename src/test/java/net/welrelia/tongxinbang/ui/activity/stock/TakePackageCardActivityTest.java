package net.welrelia.tongxinbang.ui.activity.stock;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TakePackageCardActivityTest {

    @Test
    public void theBrandFilterNarrowsThePackagesAndOneGoesIntoTheCart() {
        StandIn.start();
        JSONObject user = StandIn.signIn("13900001111");
        TakePackageCardActivity activity = Robolectric.setupActivity(TakePackageCardActivity.class);
        RecyclerView list = activity.findViewById(R.id.take_package_card_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);

        // The filter opens once the brands have come.
        StandIn.await(() -> {
            List<Fragment> dialogs = activity.getSupportFragmentManager().getFragments();
            if (dialogs.isEmpty()) activity.findViewById(R.id.titlebar_take_package_filter).performClick();
            return !dialogs.isEmpty() && dialogs.get(0).getView() != null;
        });
        View dialog = activity.getSupportFragmentManager().getFragments().get(0).getView();
        View brand = StandIn.row((RecyclerView) dialog.findViewById(R.id.dialog_filter_list), 2);
        assertEquals("神州行", ((TextView) brand.findViewById(R.id.item_filter_list_tv)).getText().toString());
        brand.performClick();
        dialog.findViewById(R.id.dialog_filter_enter).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);

        View pack = StandIn.row(list, 0);
        assertEquals("神州行", ((TextView) pack.findViewById(R.id.item_take_package_card_list_packageName)).getText().toString());
        assertEquals("¥10.0", ((TextView) pack.findViewById(R.id.item_take_package_card_list_total)).getText().toString());
        pack.performClick();
        activity.findViewById(R.id.take_package_card_add).performClick();
        TextView cartCount = activity.findViewById(R.id.titlebar_take_package_shoppingNumber);
        StandIn.await(() -> "1".contentEquals(cartCount.getText()));
        JSONObject item = StandIn.stock.carts.get(user.getString("storeId")).get(0);
        assertEquals("13712340005", item.getJSONArray("listCard").getJSONObject(0).getString("shopName"));
    }
}
