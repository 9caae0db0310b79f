package net.welrelia.tongxinbang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.ui.activity.MultiTabActivity;
import net.welrelia.tongxinbang.ui.activity.stock.GetBlankCardActivity;
import net.welrelia.tongxinbang.ui.activity.stock.ShoppingCertActivity;
import net.welrelia.tongxinbang.ui.activity.stock.StockOrderListActivity;
import net.welrelia.tongxinbang.ui.activity.stock.StockQueryActivity;
import net.welrelia.tongxinbang.ui.activity.stock.TakePackageCardActivity;
import net.welrelia.tongxinbang.ui.activity.stock.TakeSpeciallyNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SecondFragmentTest {
    @Test
    public void eachStockCellOpensItsScreen() {
        StandIn.start();
        StandIn.signIn("13912345678");
        MultiTabActivity activity = Robolectric.setupActivity(MultiTabActivity.class);
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.multiTab_ViewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Class<?>[][] screens = {
                {TakeSpeciallyNumberActivity.class, TakePackageCardActivity.class, GetBlankCardActivity.class},
                {ShoppingCertActivity.class, StockOrderListActivity.class, StockQueryActivity.class}};
        int[] lists = {R.id.second_top_list, R.id.second_middle_list};
        for (int l = 0; l < lists.length; l++) {
            RecyclerView list = activity.findViewById(lists[l]);
            for (int i = 0; i < 3; i++) {
                list.getChildAt(i).performClick();
                assertEquals(screens[l][i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
