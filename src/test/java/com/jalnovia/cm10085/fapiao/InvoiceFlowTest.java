package com.jalnovia.cm10085.fapiao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.StandIn;

import java.util.List;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvoiceFlowTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aPaymentIsInvoicedUnderAPickedTitleAndPrinted() {
        StandIn.start();
        StandIn.signIn();
        InvoiceInfoInputActivity input = Robolectric.setupActivity(InvoiceInfoInputActivity.class);
        type(input, R.id.input_transactionId, "T20240501000123");
        type(input, R.id.input_phone_number, "139 1234 5678");
        StandIn.click(input.findViewById(R.id.query));
        StandIn.await(() -> input.input_money.length() > 0);
        assertEquals("58.00", input.input_money.getText().toString());
        StandIn.click(input.findViewById(R.id.type_company));
        type(input, R.id.auto_title, "星辰");
        LinearLayout suggestions = input.findViewById(R.id.expand_list);
        StandIn.await(() -> suggestions.getChildCount() == 4);
        StandIn.click(suggestions.getChildAt(2));
        assertEquals("上海星辰电子有限公司", input.autoCompleteTextView.getText().toString());
        StandIn.click(input.findViewById(R.id.next));

        InvoiceCreateActivity create = Robolectric.buildActivity(InvoiceCreateActivity.class,
                StandIn.next(input, InvoiceCreateActivity.class)).setup().get();
        create.input_sms.setText(StandIn.textedCode(() -> StandIn.click(create.btn_sms)));
        StandIn.click(create.btn_done);

        InvoicePrintActivity print = Robolectric.buildActivity(InvoicePrintActivity.class,
                StandIn.next(create, InvoicePrintActivity.class)).setup().get();
        StandIn.click(print.btn_print);
        InvoiceSuccessActivity success = Robolectric.buildActivity(InvoiceSuccessActivity.class,
                StandIn.next(print, InvoiceSuccessActivity.class)).setup().get();

        List<String> log = StandIn.server.log();
        assertEquals("printed invoice 00000001 to 上海星辰电子有限公司", log.get(log.size() - 1));
        assertEquals("2", StandIn.routes.service.invoices.get("00000001").getString("titleType"));
        assertEquals("发票00000001已开具并打印\n上海星辰电子有限公司  ¥58.00", ((TextView) success.successTip).getText().toString());
    }
}
