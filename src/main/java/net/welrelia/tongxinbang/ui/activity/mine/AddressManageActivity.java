/*
 * Lists the user's mailing addresses and lets the user add, edit or delete them. Depending on the
 * "source" extra, it can also return a chosen address to the caller. The list is loaded from the
 * server into the shared addresses list, the default address is swapped to the top, and the
 * adapter is refreshed. A delete gets the same handling, because its request is chained to a fresh
 * list fetch. Long-pressing a row stores its position and opens a confirm dialog whose enter
 * callback deletes that row. Any child screen that returns RESULT_OK triggers a reload.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.AddressBean;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.stock.GetBlankCardActivity;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

/**
 * 地址管理
 */

public class AddressManageActivity extends BaseActivity {

	@BindView(R.id.address_manage_list)
	EmptyRecyclerView addressManageList;
	/**
	 * Backing list for the adapter and both response handlers; it is cleared and refilled in place
	 * rather than replaced before each adapter refresh.
	 */
	private List<AddressBean> addresses = new ArrayList<>();
	private MenuAdapter<AddressBean> adapter;
	/**
	 * Row chosen by the last long press; -1 means none, and cancelling the delete dialog resets it
	 * to -1.
	 */
	private int selectedPosition = -1;
	private NoTitleTwoButtonDialog deleteDialog;

	/**
	 * Request codes for the add and edit screens; onActivityResult does not tell them apart.
	 */
	private int newRequestCode = 10;
	private int editRequestCode = 11;


	private int source = -1;//0 点击返回所选地址 1 点击编辑地址 2 点击返回订购地址

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText(getString(R.string.address_manage_title));
		setContentLayout(R.layout.activity_address_manage);

		setRightImageRes(R.mipmap.ic_address_add);
		setRightVisibility(View.VISIBLE);
		setRightOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddressNewOrEditActivity.class);
				intent.putExtra("type", "new");
				startActivityForResult(intent, newRequestCode);
			}
		});

		// Defaults to -1 when the extra is absent, in which case tapping a row body does nothing
		// and only the edit area opens the editor.
		source = getIntent().getIntExtra("source", -1);

		deleteDialog = new NoTitleTwoButtonDialog();
		Bundle bundle = new Bundle();
		bundle.putString("msg", getString(R.string.tip_address_manage_del));
		deleteDialog.setArguments(bundle);
		deleteDialog.setOnTwoButtonListener(new OnTwoButtonListener() {
			@Override
			public void enter() {
				// The position was captured when the row was bound, so it indexes the list as it
				// stood at that time.
				if (selectedPosition != -1) {
					AddressBean item = addresses.get(selectedPosition);
					if (item != null) {
						deleteAddress(item.getId());
					}
				}
			}

			@Override
			public void cancel() {
				selectedPosition = -1;
			}
		});


		addressManageList.setLayoutManager(new LinearLayoutManager(context));
		adapter = new MenuAdapter<AddressBean>(addresses) {

			@Override
			public int getLayoutId(int type) {
				return R.layout.item_address_manage_list;
			}

			@Override
			public void bindData(VH holder, final AddressBean item, final int position) {
				TextView itemName = (TextView) holder.findView(R.id.item_address_manage_list_name);
				TextView itemPhone = (TextView) holder.findView(R.id.item_address_manage_list_phone);
				TextView itemAddress = (TextView) holder.findView(R.id.item_address_manage_list_address);
				TextView itemDefaultAddr = (TextView) holder.findView(R.id.item_address_manage_list_default);
				LinearLayout itemEditLl = (LinearLayout) holder.findView(R.id.item_address_manage_list_edit_ll);
				final LinearLayout itemTopLl = (LinearLayout) holder.findView(R.id.item_address_manage_list_top_ll);

				itemName.setText(item.getMailingUserName());
				itemPhone.setText(item.getMailingUserMobile());
				itemDefaultAddr.setText("默认地址");
				// Parts are joined with no separator, e.g. province "A", city "B", county "C" and
				// address "D" give "ABCD"; the same text is returned as the address for source 2.
				final StringBuilder address = new StringBuilder();
				address.append(item.getProvince());
				address.append(item.getCity());
				address.append(item.getCounty());
				address.append(item.getAddress());
				itemAddress.setText(address.toString());

				// "1" marks the default address; a null value hides the label like any other
				// value.
				String isSelected = item.getIsSelected();
				if (isSelected != null) {
					if (isSelected.equals("1")) {
						itemDefaultAddr.setVisibility(View.VISIBLE);
					} else {
						itemDefaultAddr.setVisibility(View.INVISIBLE);
					}
				} else {
					itemDefaultAddr.setVisibility(View.INVISIBLE);
				}

				itemTopLl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Source 0 returns the whole bean, 1 opens the editor, and 2 returns name,
						// phone and the joined address as separate extras; any other value ignores
						// the tap.
						if (source == 0) {
							Intent intent = new Intent();
							intent.putExtra("AddressBean", item);
							setResult(RESULT_OK, intent);
							finish();
						} else if (source == 1) {
							Intent intent = new Intent(context, AddressNewOrEditActivity.class);
							intent.putExtra("type", "edit");
							intent.putExtra("addressBean", item);
							startActivityForResult(intent, editRequestCode);
						} else if (source == 2) {
							Intent intent = new Intent(context, GetBlankCardActivity.class);
							intent.putExtra("name", item.getMailingUserName());
							intent.putExtra("phone", item.getMailingUserMobile());
							intent.putExtra("address", address.toString());
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				});
				itemEditLl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, AddressNewOrEditActivity.class);
						intent.putExtra("type", "edit");
						intent.putExtra("addressBean", item);
						startActivityForResult(intent, editRequestCode);
					}
				});

				itemTopLl.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						selectedPosition = position;
						deleteDialog.show(getSupportFragmentManager(), "");
						// Returning true consumes the long press, so the row's click listener does
						// not also fire.
						return true;
					}
				});
			}
		};
		addressManageList.setAdapter(adapter);
		addressManageList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Puts 10 dp above every row, converted with the screen density; at density 2.0
				// that is 20 px.
				outRect.top = (int) (10.0F * density);
			}
		});

		loadAddresses();
	}

	@Override
	public void initView2() {

	}

	private void deleteAddress(String id) {
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		// The Function ignores the delete response and switches to a list request, so the observer
		// below receives the refreshed list rather than the delete result.
		requestChainedWithProgress(Api.getTokenService().deleteAddress(encryptMap(map)), new Function<HttpResult, ObservableSource<HttpResult>>() {
			@Override
			public ObservableSource<HttpResult> apply(HttpResult httpResult) throws Exception {
				return fetchAddresses(httpResult);
			}

			public ObservableSource<HttpResult> fetchAddresses(HttpResult httpResult) throws Exception {
				HashMap<String, String> map = new HashMap<>();
				//删除后重新获取地址列表
				return Api.getTokenService().getAddressList(encryptMap(map));
			}
		}, new ProgressObserver(this) {
			@Override
			protected void onDataReceived(String content) {
				Gson gson = new Gson();
				List<AddressBean> allAddresses = gson.fromJson(content, new TypeToken<List<AddressBean>>() {
				}.getType());
				// A null or empty result still clears the old rows, so deleting the last address
				// empties the screen.
				if (allAddresses == null || allAddresses.isEmpty()) {
					addresses.clear();
					adapter.notifyDataSetChanged();
				} else {
					addresses.clear();
					addresses.addAll(allAddresses);
					moveSelectedToTop(addresses);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}


	/**
	 * 地址列表
	 */
	private void loadAddresses() {
		// Refetches the full list; runs at start and again whenever an add or edit screen returns
		// RESULT_OK.
		HashMap<String, String> map = new HashMap<>();
		requestWithProgress(Api.getTokenService().getAddressList(encryptMap(map)), new ProgressObserver(this) {
			@Override
			protected void onDataReceived(String content) {
				Gson gson = new Gson();
				List<AddressBean> allAddresses = gson.fromJson(content, new TypeToken<List<AddressBean>>() {
				}.getType());
				if (allAddresses == null || allAddresses.isEmpty()) {
					addresses.clear();
					adapter.notifyDataSetChanged();
				} else {
					addresses.clear();
					addresses.addAll(allAddresses);
					moveSelectedToTop(addresses);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 把选中的地址移动到第一位
	 */
	private void moveSelectedToTop(List<AddressBean> list) {
		if (list == null || list.isEmpty()) return;

		int count = list.size();
		int index = -1;
		// Stops at the first bean whose isSelected is "1"; a null value never matches because the
		// literal is on the left of equals.
		for (int i = 0; i < count; i++) {
			AddressBean addressBean = list.get(i);
			if ("1".equals(addressBean.getIsSelected())) {
				index = i;
				break;
			}
		}

		if (index != -1) {
			// This is a swap, not a shift: for [A, B, C] with C as the default, the list becomes
			// [C, B, A]. With no default, the order stays as received.
			Collections.swap(list, 0, index);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes share this path, and a cancelled child screen leaves the list as it
		// was.
		if (Activity.RESULT_OK == resultCode) {
			//重新获取地址列表
			loadAddresses();
		}
	}
}
