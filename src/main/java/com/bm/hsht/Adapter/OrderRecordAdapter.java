/*
 * Binds each order to a list row: recipient or dine-in details, a status label coloured by status
 * code, an expandable detail section, and one inflated sub-row per ordered dish. Positions of
 * expanded rows are kept in the shared pos list, so a row stays open when convert binds it again
 * after recycling. Cancel and finish buttons, shown only for dine-in orders awaiting a meal, send
 * a status change through modifyOrderStatus. The clicked position and the target status are saved
 * in index and status, so the response Handler can write the new status into that bean and refresh
 * the list on success.
 */
package com.bm.hsht.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.hsht.Adapter.base.CommonAdapter;
import com.bm.hsht.Adapter.base.ViewHolder;
import com.bm.hsht.R;
import com.bm.hsht.bean.NewOrderBean;
import com.bm.hsht.bean.OrderGoodsBean;
import com.bm.hsht.constant.Constants;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.HttpHelper;
import com.bm.hsht.utils.ScreenUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单记录的适配器
 */
@SuppressLint("InflateParams")
public class OrderRecordAdapter extends CommonAdapter<NewOrderBean> implements
		View.OnClickListener {
	private Context context;
	/**
	 * Adapter positions whose detail section is expanded; convert reads it to restore state, and
	 * the toggle adds or removes entries, keeping each position at most once.
	 */
	private List<Integer> pos;
	List<NewOrderBean> list;
	/**
	 * The same placeholder drawable is shown while each dish thumbnail loads and when loading
	 * fails.
	 */
	private BitmapDisplayConfig displayConfig;
	private int screenWidth;
	/**
	 * Reassigned by every convert call to the current row's dish container, so it refers to the
	 * most recently bound row.
	 */
	LinearLayout linelayout;
	/**
	 * Hold the position and target status of the last button press until the server response
	 * arrives; -1 means no press yet.
	 */
	private int index = -1,status = -1;

	@SuppressWarnings("deprecation")
	public OrderRecordAdapter(Context context, List<NewOrderBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.list = mDatas;
		this.context = context;

		pos = new ArrayList<Integer>();
		WeakReference<Drawable> weak = new WeakReference<Drawable>(context
				.getResources().getDrawable(R.drawable.temp_320_320));
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(weak.get());
		displayConfig.setLoadFailedDrawable(weak.get());
		// Cached once here; convert uses it to size every dish thumbnail.
		screenWidth = ScreenUtils.getScreenWidth(context);
	}

	/**
	 * Runs for each row as it is bound; every state is set or reset here because row views are
	 * reused for other orders.
	 */
	@Override
	public void convert(ViewHolder helper, final NewOrderBean item) {
		linelayout = helper
				.getView(R.id.orderrecode_signalordelinelayout);
		TextView orderNum = helper.getView(R.id.orderrecode_ordernum);
		TextView name = helper.getView(R.id.orderrecode_name);
		TextView phone = helper.getView(R.id.orderrecode_phone);
		TextView address = helper.getView(R.id.orderrecode_address);
		LinearLayout ll_neword_peopleNum = helper.getView(R.id.ll_neword_peopleNum);
		TextView tv_neword_peopleNum = helper.getView(R.id.tv_neword_peopleNum);
		TextView statue = helper.getView(R.id.orderrecode_statue);
		TextView orderTime = helper.getView(R.id.orderrecode_ordertime);
		TextView couponmoney = helper.getView(R.id.orderrecode_couponmoney);
		TextView totalMoney = helper.getView(R.id.orderrecode_totalmoney);
		TextView orderrecode_type = helper
				.getView(R.id.orderrecode_type);// 外卖和到店就餐
		
		LinearLayout ll_operateBtn = helper.getView(R.id.ll_operateBtn);
		TextView tv_order_cancel = helper.getView(R.id.tv_order_cancel);
		TextView tv_order_repast = helper.getView(R.id.tv_order_repast);
		// Hidden by default; only the dine-in DAI_FA_HUO branch shows it again, so a reused row
		// never keeps another order's buttons.
		ll_operateBtn.setVisibility(View.GONE);

		orderNum.setText(item.getOrder_number());

		String order_type ;
		
		String delivery_way = item.getDelivery_way();
		
		// delivery_way "1" shows the consignee's name, phone and address; any other value reuses
		// the same three fields for the self name, phone and time, and shows the party size, e.g.
		// 4 becomes "4人".
		if(delivery_way.equals("1")){//外卖
			name.setText(item.getConsignee());
			phone.setText(item.getConsignee_mobile());
			address.setText(item.getConsignee_address());
			order_type = "外卖";
			ll_neword_peopleNum.setVisibility(View.GONE);
		}else{//到店
			name.setText(item.getSelf());
			phone.setText(item.getSelf_phone());
			address.setText(item.getSelf_time());
			order_type = "到店就餐";
			ll_neword_peopleNum.setVisibility(View.VISIBLE);
			tv_neword_peopleNum.setText(item.getPeople_count()+"人");
		}

		orderTime.setText(item.getCtime());
		// The coupon amount is always shown as "0", whatever the order holds.
		couponmoney.setText("0");
		orderrecode_type.setText(order_type);

		// Status arrives as a string; parseInt throws NumberFormatException for non-numeric text,
		// and a code matching no branch leaves the label text and colour as the reused view last
		// had them.
		int status = Integer.parseInt(item.getStatus());

		if (status == Constants.DAI_FU_KUAN) {
			statue.setText("待付款");
			statue.setTextColor(Color.RED);
		} else if (status == Constants.QUE_REN_ZHONG) {
			statue.setText("确认中");
			statue.setTextColor(Color.RED);
		} else if (status == Constants.DAI_FA_HUO) {
			if(delivery_way.equals("1")){
				statue.setText("待发货");
			}else{
				statue.setText("待就餐");
				// isOnlinePay 0 shows only the finish button, 2 shows both cancel and finish, and
				// any other value leaves the bar hidden.
				int isOnlinePay = item.getIsOnlinePay();
				if(!TextUtils.isEmpty(item.getIsOnlinePay()+"")){
					
					
					switch (isOnlinePay) {
					case 0:
						ll_operateBtn.setVisibility(View.VISIBLE);
						tv_order_cancel.setVisibility(View.GONE);
						tv_order_repast.setVisibility(View.VISIBLE);
						break;

					case 2:
						ll_operateBtn.setVisibility(View.VISIBLE);
						tv_order_cancel.setVisibility(View.VISIBLE);
						tv_order_repast.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
			statue.setTextColor(Color.RED);
		} else if (status == Constants.DAI_SHOU_HUO) {
			statue.setText("待收货");
			statue.setTextColor(Color.BLACK);
		} else if (status == Constants.DAI_PING_JIA) {
			statue.setText("待评价");
			statue.setTextColor(Color.GREEN);
		} else if (status == Constants.YI_WAN_CHENG) {
			statue.setText("已完成");
			statue.setTextColor(Color.BLACK);
		} else if (status == Constants.YI_QU_XIAO) {
			statue.setText("已取消");
			statue.setTextColor(Color.BLACK);
		} else if (status == Constants.YI_TUI_DAN) {
			statue.setText("已退单");
			statue.setTextColor(Color.BLACK);
		}


		LinearLayout clickopen = helper
				.getView(R.id.orderrecode_clickopen);
		final LinearLayout detail = helper
				.getView(R.id.orderrecode_linelayout);
		final TextView clickopentxt = helper
				.getView(R.id.click_open_txt);
		final ImageView clickopenImg = helper
				.getView(R.id.click_open_img);
		// The position is stored as the tag so the click handler knows which entry of pos to add
		// or remove.
		clickopen.setTag(helper.getPosition());
		// Collapsed first, then expanded only if pos already records this position.
		detail.setVisibility(View.GONE);
		for (Integer i : pos) {
			if (i == helper.getPosition()) {
				detail.setVisibility(View.VISIBLE);
				break;
			}
		}
		// The toggle text and icon follow the visibility just decided: open when collapsed, close
		// when expanded.
		if (detail.getVisibility() == View.GONE) {
			clickopentxt.setText(R.string.click_open);
			clickopenImg.setImageResource(R.drawable.open);
		} else {
			clickopentxt.setText(R.string.click_close);
			clickopenImg.setImageResource(R.drawable.close);
		}
		clickopen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles this row's views directly and records the change in pos, so a later
				// rebind shows the same state.
				int p = (Integer) v.getTag();
				if (detail.getVisibility() == View.GONE) {
					detail.setVisibility(View.VISIBLE);
					clickopentxt.setText(R.string.click_close);
					clickopenImg.setImageResource(R.drawable.close);
					if (!pos.contains(p)) {
						pos.add(p);
					}
				} else {
					detail.setVisibility(View.GONE);
					clickopentxt.setText(R.string.click_open);
					clickopenImg.setImageResource(R.drawable.open);
					if (pos.contains(p)) {
						// Finds the index of p and removes by that index, because remove(int) on a
						// List<Integer> removes by position, not by value.
						int len = pos.size();
						for (int i = 0; i < len; i++) {
							if (pos.get(i) == p) {
								pos.remove(i);
								break;
							}
						}
					}
				}
			}
		});

		// Clears dish views added by an earlier bind of this reused row before adding one view per
		// item.
		linelayout.removeAllViews();
		List<OrderGoodsBean> items = item.getItems();

		for (int i = 0; i < items.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0); // 距离上一个菜品间距
			// 菜品布局的容器
			View layout = LayoutInflater.from(mContext)
					.inflate(R.layout.item_itemlistview_orderrecodefragment,
							null);
			// 菜品图片
			ImageView orderrecoderSignaPhoto = (ImageView) layout
					.findViewById(R.id.orderrecoder_signaphoto);
			// 菜品名称
			TextView orderrecoderSignalName = (TextView) layout
					.findViewById(R.id.orderrecoder_signalname);
			// 菜品数量
			TextView orderrecoderSignalNum = (TextView) layout
					.findViewById(R.id.orderrecoder_signalnum);
			// 菜品金额
			TextView orderrecoderSignalMoney = (TextView) layout
					.findViewById(R.id.orderrecoder_signalmoney);

			// 父元素减去子元素的间隙
			int disparity = ScreenUtils.dip2px(context, 20);
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) orderrecoderSignaPhoto
					.getLayoutParams();
			// The height is a quarter of the screen width less the 20dp gap; e.g. a width of
			// 1080px with the gap at 60px gives (1080 - 60) / 4 = 255px.
			params1.height = (int) ((screenWidth - disparity) / 4f);
			orderrecoderSignaPhoto.setLayoutParams(params1);

			BitmapUtils bitmapUtils = new BitmapUtils(context);
			// The image address is HttpHelper.httpUrl with the item's image_mini path appended.
			bitmapUtils.display(
					orderrecoderSignaPhoto,
					HttpHelper.httpUrl + items.get(i).image_mini,
					displayConfig);

			orderrecoderSignalName.setText(items.get(i).getName());
			orderrecoderSignalNum.setText("x" + items.get(i).getBuy_num());
			float money = items.get(i).getBuy_price();

			// The price is printed as a float after "¥", e.g. 12.5 shows as "¥12.5".
			orderrecoderSignalMoney.setText("¥" + money);
			// 把菜品添加到父容器当中
			linelayout.addView(layout, params);
		}

		totalMoney.setText("¥" + item.getTotal_amount());

		// Both buttons share the adapter's onClick, which finds the order through the position tag
		// set below.
		tv_order_cancel.setOnClickListener(this);
		tv_order_repast.setOnClickListener(this);

		tv_order_cancel.setTag(helper.getPosition());
		tv_order_repast.setTag(helper.getPosition());
		
	}
	/**
	 * Reads the row position from the tag and saves it and the target status for the Handler. Then
	 * it requests YI_QU_XIAO for cancel or DAI_PING_JIA for finish on that order_id.
	 */
	@Override
	public void onClick(View v) {
		
		int p = (Integer)v.getTag();
		index = p;
		String order_id = list.get(p).getOrder_id();
		switch (v.getId()) {
		case R.id.tv_order_cancel:
			status = Constants.YI_QU_XIAO;
			//关闭订单
			modifyOrderStatus(Constants.YI_QU_XIAO,order_id);
			break;
		case R.id.tv_order_repast:
			status = Constants.DAI_PING_JIA;
			//订单完结
			modifyOrderStatus(Constants.DAI_PING_JIA,order_id);
			break;
		default:
			break;
		}
		
		
	}
	
	/**
	 * 修改订单状态
	 */
	private void modifyOrderStatus(int order_status ,String order_id) {

		// The body names modifyMenusOrderStatus and carries the order id and the new status as a
		// decimal string; HttpHelper reports the outcome to the response Handler.
		String url = "api/?";
		RequestParams params = new RequestParams();

		// 添加请求参数
		params.addBodyParameter("f", "a");
		params.addBodyParameter("sign", "token");
		params.addBodyParameter("app", "menus");
		params.addBodyParameter("func", "modifyMenusOrderStatus");

		params.addBodyParameter("order_id", order_id);
		
		params.addBodyParameter("order_status", order_status+"");
		

		// 发送请求 传递请求类型
		new HttpHelper(url, params, mContext, true, response);

	}
	
	/**
	 * msg.what 0 and 2 only toast msg.obj; 1 also writes the saved status into the bean at index
	 * and calls notifyDataSetChanged, so convert redraws that row with its new label and buttons.
	 */
	@SuppressLint("HandlerLeak")
	Handler response = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				// 提交失败
				BMToastUtil.showToast(mContext, msg.obj.toString());

				break;
			case 1:
				// 提交成功
				BMToastUtil.showToast(mContext, msg.obj.toString());

				list.get(index).setStatus(status+"");
				
				notifyDataSetChanged();
				
				
				break;
			case 2:
				// 请求数据时服务器报错
				BMToastUtil.showToast(mContext, msg.obj.toString());
				break;

			default:
				break;
			}
		};
	};

}
