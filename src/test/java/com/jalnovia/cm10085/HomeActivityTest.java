package com.jalnovia.cm10085;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daimajia.swipe.SwipeLayout;
import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.card.reissue.step1.PhoneNumberVerifyActivity;
import com.jalnovia.cm10085.enterprise.WayActivity;
import com.jalnovia.cm10085.fapiao.InvoiceInfoInputActivity;
import com.jalnovia.cm10085.nopaper.NoPagerActivity;
import com.jalnovia.cm10085.realname.read.BluetoothActivity;

import net.welrelia.tongxinbang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
    }

    private void openHome(int orders) {
        activity = Robolectric.setupActivity(HomeActivity.class);
        StandIn.await(() -> adapter().getCount() == orders);
    }

    private ListView list() {
        return activity.mPullRefreshList.getRefreshableView();
    }

    private HomeActivity.WorkOrderAdapter adapter() {
        return (HomeActivity.WorkOrderAdapter) ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
    }

    private View row(int position) {
        return adapter().getView(position, null, list());
    }

    private String nextScreen() {
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsTheMonthsOrdersRefreshesAndOpensMenuEntries() {
        openHome(3);
        assertEquals("NO.012345", ((TextView) row(0).findViewById(R.id.order_id)).getText().toString());
        assertEquals("139 1234 5678", ((TextView) row(0).findViewById(R.id.phone_num)).getText().toString());

        StandIn.routes.orders.add((JSONObject) StandIn.routes.orders.get(0).clone());
        ((View) list().findViewById(R.id.sub_id).getParent()).performClick();
        StandIn.await(() -> adapter().getCount() == 4);

        activity.mMenuView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(PhoneNumberVerifyActivity.class.getName(), nextScreen());
        activity.mMenuView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("充值中心暂未开放", StandIn.toast());
    }

    @Test
    public void theMenuOpensCompanyRegistrationInvoicesAndTheCertificateCheck() {
        openHome(3);
        activity.mMenuView.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertEquals(WayActivity.class.getName(), nextScreen());
        activity.mMenuView.findViewHolderForAdapterPosition(9).itemView.performClick();
        assertEquals(InvoiceInfoInputActivity.class.getName(), nextScreen());
        activity.mMenuView.findViewHolderForAdapterPosition(10).itemView.performClick();
        assertEquals(com.jalnovia.cm10085.user_query.Step1Activity.class.getName(), nextScreen());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheOrder() {
        openHome(3);
        row(0).findViewById(R.id.delete_depot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        StandIn.await(() -> adapter().getCount() == 2);

        assertFalse(dialog.isShowing());
        assertEquals("BO2001000000023456", adapter().getOrder(0).getString("BOSS_ID"));
    }

    @Test
    public void aPaperlessOrderOpensItsPreview() {
        openHome(3);
        ((SwipeLayout) row(1)).getSurfaceView().performClick();

        assertEquals(NoPagerActivity.class.getName(), nextScreen());
    }

    @Test
    public void nfcVerifyFetchesTheReadingConfigAndOpensTheChosenReader() {
        App.setNfcWay(1);
        openHome(3);
        row(0).findViewById(R.id.nfc).performClick();

        assertEquals(BluetoothActivity.class.getName(), nextScreen());
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() {
        App.setAccessId("expired");
        activity = Robolectric.setupActivity(HomeActivity.class);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
