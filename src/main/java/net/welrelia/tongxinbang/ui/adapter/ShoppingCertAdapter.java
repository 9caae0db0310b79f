/*
 * Shows cart entries in a RecyclerView as two kinds of row, chosen by each bean's shop type: a
 * single number row for type 1, and a package row for type 2 that expands to list its cards. A
 * selection flag per entry is kept in selectedStates at the same index as the bean list, and every
 * entry starts selected. Tapping a row's check icon flips its flag and tells OnSelectAllListener
 * whether everything is now selected. countSelected, getSelectedPrice and getSelectedBeans read
 * the flags to total the selection, and selectAll and deselectAll set them in bulk. Context and
 * density are captured in onCreateViewHolder and used while binding.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.model.bean.ShoppingCartBean;
import net.welrelia.tongxinbang.ui.listener.OnItemLongClickListener;

/**
 * 描述：购物车数据适配器
 */

public class ShoppingCertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Taken from the parent in onCreateViewHolder and read by binding and by child-row building,
     * which works because RecyclerView creates a holder before it binds one.
     */
    private Context context;
    /**
     * Screen density used to turn dp sizes into pixels for the child rows built on expand; it
     * stays 0 until the first holder is created.
     */
    private float density = 0.0f;

    private List<ShoppingCartBean> shoppingCartBeans = new ArrayList<>();
    /**
     * Parallel to shoppingCartBeans: index i says whether bean i is selected. Binding calls
     * elementAt(position) for every row, so this vector must have the same size as the list. Only
     * the constructor and setData resize it.
     */
    private Vector<Boolean> selectedStates = new Vector<>();

    private OnItemLongClickListener longClickListener;

    private OnSelectAllListener selectAllListener;

    /**
     * One true flag is added per bean, so every entry starts selected. The list is kept as passed,
     * and a null list throws on size().
     */
    public ShoppingCertAdapter(List<ShoppingCartBean> shoppingCartBeans)
    {
        this.shoppingCartBeans = shoppingCartBeans;
        int size = shoppingCartBeans.size();
        for (int i = 0; i < size; i++)
        {
            selectedStates.add(true);
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener)
    {
        this.longClickListener = listener;
    }

    public void setOnSelectAllListener(OnSelectAllListener listener)
    {
        this.selectAllListener = listener;
    }

    /**
     * Rebuilds the flags to all true, so any earlier deselection is dropped, then redraws every
     * row.
     */
    public void setData(List<ShoppingCartBean> shoppingCartBeans)
    {
        this.shoppingCartBeans = shoppingCartBeans;
        selectedStates.removeAllElements();
        int size = shoppingCartBeans.size();
        for (int i = 0; i < size; i++)
        {
            selectedStates.add(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Captured here because the constructor receives no Context.
        context = parent.getContext();
        density = context.getResources().getDisplayMetrics().density;

        RecyclerView.ViewHolder holder = null;
        View view;
        // The view type is the bean's shop type. Only 1 and 2 get a layout, and any other type
        // gets an empty view.
        if (viewType == 1)
        {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shopping_cert_specially, parent, false);
            holder = new ViewHolderSpeciallyNumber(view);
        } else if (viewType == 2)
        {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shopping_cert_package, parent, false);
            holder = new ViewHolderPackageCard(view);
        } else
        {
            // RecyclerView.ViewHolder is abstract, so an anonymous subclass wraps the blank view
            // used for unknown types.
            holder = new RecyclerView.ViewHolder(new View(parent.getContext()))
            {
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        if (holder != null)
        {
            ShoppingCartBean bean = shoppingCartBeans.get(position);
            if (holder instanceof ViewHolderSpeciallyNumber)
            {
                // Reports the holder's current adapter position and returns false, so the long
                // press is not consumed.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        if (longClickListener != null)
                        {
                            longClickListener.onItemLongClick(holder.getAdapterPosition(), v);
                        }
                        return false;
                    }
                });

                ((ViewHolderSpeciallyNumber) holder).numberText.setText(bean.getShopName());
                ((ViewHolderSpeciallyNumber) holder).priceText.setText(String.format(
                        context.getResources().getString(R.string.package_detail_top_title_2_content),
                        String.valueOf(bean.getShopPrice())));

                // The icon is set from the stored flag on every bind, because a recycled holder
                // still shows the icon of the row it last held.
                if (selectedStates.elementAt(position))
                {
                    ((ViewHolderSpeciallyNumber) holder).selectImage.setImageResource(R.mipmap.ic_circle_gou_green);
                } else
                {
                    ((ViewHolderSpeciallyNumber) holder).selectImage.setImageResource(R.mipmap.ic_circle_gou_white);
                }
                ((ViewHolderSpeciallyNumber) holder).selectImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The position is read at click time instead of using the bound position,
                        // because rows can move while this listener stays attached.
                        int adapterPosition = holder.getAdapterPosition();
                        // Flips only this row's flag and redraws only its icon, without notifying
                        // the adapter.
                        selectedStates.setElementAt(!selectedStates.elementAt(adapterPosition), adapterPosition);
                        if (selectedStates.elementAt(adapterPosition))
                        {
                            ((ViewHolderSpeciallyNumber) holder).selectImage.setImageResource(R.mipmap.ic_circle_gou_green);
                        } else
                        {
                            ((ViewHolderSpeciallyNumber) holder).selectImage.setImageResource(R.mipmap.ic_circle_gou_white);
                        }
                        // After each toggle the listener learns the state of the whole list. For
                        // example, with three rows all selected, deselecting one calls
                        // onSomeDeselected, and selecting it again calls onAllSelected.
                        if (isAllSelected())
                        {
                            if (selectAllListener != null)
                            {
                                selectAllListener.onAllSelected();
                            }
                        } else
                        {
                            if (selectAllListener != null)
                            {
                                selectAllListener.onSomeDeselected();
                            }
                        }
                    }
                });
            } else if (holder instanceof ViewHolderPackageCard)
            {
                // Final so that the expand listener below can build child rows from the same list.
                final List<ShoppingCartBean.ListCardBean> cardList = bean.getListCard();
                // A package with no cards shows an empty title and price.
                if (cardList != null && !cardList.isEmpty())
                {
                    // The package title is built from the first card's shop name.
                    String shopName = cardList.get(0).getShopName();
                    ((ViewHolderPackageCard) holder).groupName.setText(String.format(
                            context.getString(R.string.shopping_cert_package), shopName));

                    // The package price is the sum of its card prices as an int. For example,
                    // cards of 30 and 20 show 50 through the same price format string.
                    int totalPrice = 0;
                    for (ShoppingCartBean.ListCardBean card : cardList)
                    {
                        totalPrice += card.getShopPrice();
                    }
                    ((ViewHolderPackageCard) holder).priceText.setText(String.format(
                            context.getResources().getString(R.string.package_detail_top_title_2_content),
                            String.valueOf(totalPrice)));
                } else
                {
                    ((ViewHolderPackageCard) holder).groupName.setText("");
                    ((ViewHolderPackageCard) holder).priceText.setText("");
                }

                ((ViewHolderPackageCard) holder).childLayout.removeAllViews();
                ((ViewHolderPackageCard) holder).childLayout.setVisibility(View.GONE);
                ((ViewHolderPackageCard) holder).arrowImage.setImageResource(R.mipmap.arrow_gray_down);

                ((ViewHolderPackageCard) holder).groupLayout.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        if (longClickListener != null)
                        {
                            longClickListener.onItemLongClick(holder.getAdapterPosition(), v);
                        }
                        // A handled long press is consumed, so the click listener below doesn't
                        // also toggle the group when the finger lifts.
                        return longClickListener != null;
                    }
                });

                ((ViewHolderPackageCard) holder).groupLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The child list's visibility serves as the expanded flag. Each bind
                        // clears the child views and sets them to GONE, so a recycled holder
                        // starts collapsed, and its first expand builds rows for the package now
                        // bound.
                        int state = ((ViewHolderPackageCard) holder).childLayout.getVisibility();
                        if (state == View.GONE)
                        {
                            ((ViewHolderPackageCard) holder).arrowImage.setImageResource(R.mipmap.arrow_gray_up);
                            ((ViewHolderPackageCard) holder).childLayout.setVisibility(View.VISIBLE);

                            // 子项只在第一次展开时创建
                            int childCount = ((ViewHolderPackageCard) holder).childLayout.getChildCount();
                            // Rows are built once per bind. Later expands only show the views
                            // already added, and nothing is built for an empty card list.
                            if (childCount != 0 || cardList == null || cardList.isEmpty())
                            {
                                return;
                            }

                            LinearLayout.LayoutParams itemLayoutParams,
                                    nameParams,
                                    spaceParams,
                                    lineParams;
                            LinearLayout itemLayout;
                            TextView nameText, priceText;
                            Space space;
                            View lineView;
                            // i counts cards so that no divider follows the last one. For example,
                            // three cards add row, line, row, line, row: five children.
                            int i = 0, size = cardList.size();
                            for (ShoppingCartBean.ListCardBean card : cardList)
                            {
                                // Each row is 33dp tall, and the int cast truncates; at density
                                // 1.5 that gives 49 px.
                                itemLayoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        (int) (33 * density)
                                );
                                itemLayout = new LinearLayout(context);
                                itemLayout.setGravity(Gravity.CENTER_VERTICAL);
                                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                                // Indents the row 49dp on the left and 38dp on the right, with no
                                // vertical padding.
                                itemLayout.setPadding(
                                        (int) (49 * density),
                                        0,
                                        (int) (38 * density),
                                        0
                                );
                                itemLayout.setLayoutParams(itemLayoutParams);
                                itemLayout.setBackgroundResource(R.color.c20);

                                // Wrap-content size for the name; the price view below is given
                                // this same params object.
                                nameParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                nameText = new TextView(context);
                                nameText.setLayoutParams(nameParams);
                                nameText.setTextColor(context.getResources().getColor(R.color.c16));
                                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                nameText.setText(card.getShopName());

                                // With zero width and weight 1, the Space takes all leftover
                                // width, which pushes the price to the right edge.
                                spaceParams = new LinearLayout.LayoutParams(
                                        0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                spaceParams.weight = 1.0f;
                                space = new Space(context);
                                space.setLayoutParams(spaceParams);

                                priceText = new TextView(context);
                                priceText.setLayoutParams(nameParams);
                                priceText.setTextColor(context.getResources().getColor(R.color.c19));
                                priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                priceText.setText(String.format(
                                        context.getResources().getString(R.string.package_detail_top_title_2_content),
                                        String.valueOf(card.getShopPrice())
                                ));

                                itemLayout.addView(nameText);
                                itemLayout.addView(space);
                                itemLayout.addView(priceText);
                                ((ViewHolderPackageCard) holder).childLayout.addView(itemLayout);

                                if (i != size - 1)
                                {
                                    // Divider is 1 px tall whatever the density, inset 16dp on
                                    // each side.
                                    lineParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            1
                                    );
                                    lineParams.leftMargin = (int) (16 * density);
                                    lineParams.rightMargin = (int) (16 * density);
                                    lineView = new View(context);
                                    lineView.setLayoutParams(lineParams);
                                    lineView.setBackgroundResource(R.color.c7);
                                    ((ViewHolderPackageCard) holder).childLayout.addView(lineView);
                                }
                                i++;
                            }
                        } else if (state == View.VISIBLE)
                        {
                            ((ViewHolderPackageCard) holder).arrowImage.setImageResource(R.mipmap.arrow_gray_down);
                            ((ViewHolderPackageCard) holder).childLayout.setVisibility(View.GONE);
                        }
                    }
                });

                // Same flag-to-icon sync as the number row, for the same reason: recycled holders.
                if (selectedStates.elementAt(position))
                {
                    ((ViewHolderPackageCard) holder).selectImage.setImageResource(R.mipmap.ic_circle_gou_green);
                } else
                {
                    ((ViewHolderPackageCard) holder).selectImage.setImageResource(R.mipmap.ic_circle_gou_white);
                }
                ((ViewHolderPackageCard) holder).selectImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Same toggle as the number row: current adapter position, flip, redraw
                        // the icon, then report the whole-list state.
                        int adapterPosition = holder.getAdapterPosition();
                        selectedStates.setElementAt(!selectedStates.elementAt(adapterPosition), adapterPosition);
                        if (selectedStates.elementAt(adapterPosition))
                        {
                            ((ViewHolderPackageCard) holder).selectImage.setImageResource(R.mipmap.ic_circle_gou_green);
                        } else
                        {
                            ((ViewHolderPackageCard) holder).selectImage.setImageResource(R.mipmap.ic_circle_gou_white);
                        }
                        if (isAllSelected())
                        {
                            if (selectAllListener != null)
                            {
                                selectAllListener.onAllSelected();
                            }
                        } else
                        {
                            if (selectAllListener != null)
                            {
                                selectAllListener.onSomeDeselected();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // With no beans the adapter's default view type is returned, and no row is bound in that
        // case anyway.
        if (shoppingCartBeans == null || shoppingCartBeans.isEmpty())
        {
            return super.getItemViewType(position);
        } else
        {
            ShoppingCartBean bean = shoppingCartBeans.get(position);
            if (bean != null)
            {
                // The shop type doubles as the view type, so any value other than 1 or 2 gets the
                // blank view.
                return bean.getShopType();
            }
            // A null bean gets type 0, which onCreateViewHolder gives an empty view.
            return 0;
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list gives zero rows.
        return shoppingCartBeans != null ? shoppingCartBeans.size() : 0;
    }

    /**
     * Counts true flags; an empty cart gives 0.
     */
    public int countSelected()
    {
        int count = 0;
        for (Boolean state : selectedStates)
        {
            if (state)
            {
                count++;
            }
        }
        return count;
    }

    public float getSelectedPrice()
    {
        // Int prices are summed into a float. For example, a selected type 1 bean at 50 plus a
        // selected package with cards at 30 and 20 gives 100.0.
        float totalPrice = 0.0f;
        int size = selectedStates.size();
        for (int i = 0; i < size; i++)
        {
            if (selectedStates.elementAt(i))
            {
                ShoppingCartBean bean = shoppingCartBeans.get(i);
                if (bean != null)
                {
                    // Beans of any other type add nothing to the total.
                    int shopType = bean.getShopType();
                    if (shopType == 1)
                    {
                        totalPrice += bean.getShopPrice();
                    } else if (shopType == 2)
                    {
                        List<ShoppingCartBean.ListCardBean> cardList = bean.getListCard();
                        if (cardList != null && !cardList.isEmpty())
                        {
                            for (ShoppingCartBean.ListCardBean card : cardList)
                            {
                                totalPrice += card.getShopPrice();
                            }
                        }
                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * Returns a new list of the selected beans in list order; a null bean whose flag is set is
     * added as null.
     */
    public ArrayList<ShoppingCartBean> getSelectedBeans()
    {
        ArrayList<ShoppingCartBean> selectedBeans = new ArrayList<>();
        int size = selectedStates.size();
        for (int i = 0; i < size; i++)
        {
            if (selectedStates.elementAt(i))
            {
                selectedBeans.add(shoppingCartBeans.get(i));
            }
        }
        return selectedBeans;
    }

    /**
     * An empty cart returns false, so it never counts as all selected.
     */
    public boolean isAllSelected()
    {
        if (!selectedStates.isEmpty())
        {
            for (boolean state : selectedStates)
            {
                if (!state)
                {
                    return false;
                }
            }
        } else
        {
            return false;
        }
        return true;
    }

    /**
     * Sets every flag false and redraws all rows; it does nothing for an empty cart and does not
     * call selectAllListener.
     */
    public void deselectAll()
    {
        if (!selectedStates.isEmpty())
        {
            int size = selectedStates.size();
            for (int i = 0; i < size; i++)
            {
                selectedStates.set(i, false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Only flags that were false change, and each change redraws just that row; selectAllListener
     * is not called.
     */
    public void selectAll()
    {
        if (!selectedStates.isEmpty())
        {
            int size = selectedStates.size();
            for (int i = 0; i < size; i++)
            {
                if (!selectedStates.get(i))
                {
                    selectedStates.set(i, true);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Holder for type 1 rows; its three views are looked up once, when the holder is created.
     */
    private class ViewHolderSpeciallyNumber extends RecyclerView.ViewHolder
    {
        private ImageView selectImage;
        private TextView numberText, priceText;

        public ViewHolderSpeciallyNumber(View view)
        {
            super(view);
            selectImage = (ImageView) view.findViewById(R.id.item_shopping_cert_specially_iv);
            numberText = (TextView) view.findViewById(R.id.item_shopping_cert_specially_number);
            priceText = (TextView) view.findViewById(R.id.item_shopping_cert_specially_price);
        }
    }

    /**
     * Holder for type 2 rows: groupLayout is the tappable header with name, price and arrow, and
     * childLayout receives the card rows built on expand.
     */
    private class ViewHolderPackageCard extends RecyclerView.ViewHolder
    {
        private ImageView selectImage, arrowImage;
        private TextView groupName, priceText;
        private LinearLayout groupLayout, childLayout;

        public ViewHolderPackageCard(View view)
        {
            super(view);
            selectImage = (ImageView) view.findViewById(R.id.item_shopping_cert_package_group_iv);
            groupName = (TextView) view.findViewById(R.id.item_shopping_cert_package_group_name);
            priceText = (TextView) view.findViewById(R.id.item_shopping_cert_package_group_price);
            arrowImage = (ImageView) view.findViewById(R.id.item_shopping_cert_package_group_arrow);
            groupLayout = (LinearLayout) view.findViewById(R.id.item_shopping_cert_package_group);
            childLayout = (LinearLayout) view.findViewById(R.id.item_shopping_cert_package_child);
        }
    }

    /**
     * Called only after a check-icon tap in a row; selectAll and deselectAll don't call it.
     */
    public interface OnSelectAllListener
    {
        void onAllSelected();

        void onSomeDeselected();
    }
}
