/*
 * Connects GetBlankCardActivity to its layout. The constructor looks up each required view by id,
 * casts it into the matching activity field, and routes clicks on the address arrow and submit
 * views into the activity's onClick. unbind undoes this once, clearing the fields and detaching
 * both click listeners.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class GetBlankCardActivity_ViewBinding implements Unbinder {
    private GetBlankCardActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners later.
     */
    private View nameArrowView;
    private View submitView;

    @UiThread
    public GetBlankCardActivity_ViewBinding(final GetBlankCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when a view is missing or of another type, and the quoted
        // text names the field in that error.
        target.getBlankCardNumberRb1 = Utils.findRequiredViewAsType(source, R.id.getBlank_card_number_rb1, "field 'getBlankCardNumberRb1'", RadioButton.class);
        target.getBlankCardNumberRb2 = Utils.findRequiredViewAsType(source, R.id.getBlank_card_number_rb2, "field 'getBlankCardNumberRb2'", RadioButton.class);
        target.getBlankCardNumberRb3 = Utils.findRequiredViewAsType(source, R.id.getBlank_card_number_rb3, "field 'getBlankCardNumberRb3'", RadioButton.class);
        target.getBlankCardName = Utils.findRequiredViewAsType(source, R.id.getBlank_card_name, "field 'getBlankCardName'", EditText.class);
        target.getBlankCardPhone = Utils.findRequiredViewAsType(source, R.id.getBlank_card_phone, "field 'getBlankCardPhone'", EditText.class);
        target.getBlankCardAddress = Utils.findRequiredViewAsType(source, R.id.getBlank_card_address, "field 'getBlankCardAddress'", EditText.class);
        target.getBlank_card_count = Utils.findRequiredViewAsType(source, R.id.getBlank_card_count, "field 'getBlank_card_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.getBlank_card_name_arrow, "method 'onClick'");
        nameArrowView = view;
        // Both listeners forward to the same onClick, which tells the views apart by id; the
        // debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.getBlank_card_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GetBlankCardActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.getBlankCardNumberRb1 = null;
        target.getBlankCardNumberRb2 = null;
        target.getBlankCardNumberRb3 = null;
        target.getBlankCardName = null;
        target.getBlankCardPhone = null;
        target.getBlankCardAddress = null;
        target.getBlank_card_count = null;

        // Listeners are cleared before the view references are dropped, so the views no longer
        // call into the activity.
        nameArrowView.setOnClickListener(null);
        nameArrowView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
