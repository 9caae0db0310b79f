/*
 * Abstract RecyclerView adapter base that fixes the holder type to VH, a plain ViewHolder wrapping
 * one item view.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {



    protected static class VH extends RecyclerView.ViewHolder {

        protected VH(View itemView) {
            super(itemView);
        }
    }

}
