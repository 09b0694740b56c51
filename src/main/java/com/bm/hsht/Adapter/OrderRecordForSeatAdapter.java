/*
 * Binds each table booking to a row showing number, store, contact, remark, party size, time and a
 * status label, with the button bar visible only for SEAT_YI_QUE_REN. Its two buttons send
 * SEAT_YI_QU_XIAO or SEAT_YI_WAN_CHENG through modifyOrderStatus. Position and target status are
 * saved in index and currentStatus, so the response Handler can update that booking and refresh
 * the list. refresh also replaces list, so clicks and the Handler look up entries in the newest
 * data.
 */
package com.bm.hsht.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.hsht.Adapter.base.CommonAdapter;
import com.bm.hsht.Adapter.base.ViewHolder;
import com.bm.hsht.R;
import com.bm.hsht.bean.BookFormDetail;
import com.bm.hsht.constant.Constants;
import com.bm.hsht.utils.BMToastUtil;
import com.bm.hsht.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 到店就餐的适配器
 */
@SuppressLint("InflateParams")
public class OrderRecordForSeatAdapter extends CommonAdapter<BookFormDetail> {

	Context mContext;
	/**
	 * Position and target status of the last button press, read by the Handler when the server
	 * answers; -1 means none yet.
	 */
	private int index = -1,currentStatus = -1;
	List<BookFormDetail> list;

	public OrderRecordForSeatAdapter(Context context, List<BookFormDetail> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.list = mDatas;
		mContext = context;
	}

	/**
	 * Replaces the local reference as well, so button clicks and the Handler read order ids from
	 * the new list, not the old one.
	 */
	@Override
	public void refresh(List<BookFormDetail> datas) {
		super.refresh(datas);
		list = datas;
		
	}
	
	@Override
	public void convert(final ViewHolder viewHolder,BookFormDetail item) {
		
		LinearLayout ll_book_linkman = viewHolder.getView(R.id.ll_book_linkman);
		LinearLayout ll_btn  = viewHolder.getView(R.id.ll_btn);
		LinearLayout ll_remark = viewHolder.getView(R.id.ll_remark);

		TextView tv_linkman = viewHolder.getView(R.id.tv_linkman);
		TextView tv_tel  = viewHolder.getView(R.id.tv_tel);
		TextView tv_remark = viewHolder.getView(R.id.tv_remark);
		
		TextView orderNum = viewHolder.getView(R.id.tv_num);
		TextView tv_store_name = viewHolder.getView(R.id.tv_store_name);
		TextView tv_form_state = viewHolder.getView(R.id.tv_form_state);
		TextView tv_neword_peopleNum = viewHolder.getView(R.id.tv_people_num);
		TextView tv_time = viewHolder.getView(R.id.tv_time);
		
		Button setnull = viewHolder.getView(R.id.neword_setnull);
		Button confirmorder = viewHolder.getView(R.id.neword_confirmorder);

		orderNum.setText(item.getOrder_number());
		tv_store_name.setText(item.getStore_name());
//		status:0 待确认；1 待就餐 ；8已拒绝 ；9已取消； 2 已完成 ；
		
			ll_book_linkman.setVisibility(View.VISIBLE);
			ll_remark.setVisibility(View.VISIBLE);
			
			tv_linkman.setText(item.getConsignee());
			tv_tel.setText(item.getConsignee_mobile());
			tv_remark.setText(item.getLeave_message());
			
			// An unknown code hits default, which leaves the label empty and ll_btn as the reused
			// view last had it.
			int status = item.getStatus();
			String statusName = "";
			
			switch (status) {
			case Constants.SEAT_QUE_REN_ZHONG:
				ll_btn.setVisibility(View.GONE);
				statusName = "待确认";
				break;

			case Constants.SEAT_YI_QUE_REN:
				ll_btn.setVisibility(View.VISIBLE);
				statusName = "待就餐";
				break;
			case Constants.SEAT_YI_WAN_CHENG:
				ll_btn.setVisibility(View.GONE);
				statusName = "已完成";
				break;
			case Constants.SEAT_YI_JU_JUE:
				ll_btn.setVisibility(View.GONE);
				statusName = "已拒绝";
				break;
			case Constants.SEAT_YI_QU_XIAO:
				ll_btn.setVisibility(View.GONE);
				statusName = "已取消";
				break;
			default:
				break;
			}
			
			tv_form_state.setText(statusName);
		
		tv_neword_peopleNum.setText(item.getPeople_number()+"");
		tv_time.setText(item.getPay_time());
		setnull.setText(mContext.getResources().getString(R.string.order_cancel));
		confirmorder.setText(mContext.getResources().getString(R.string.already_repast));
		setnull.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read from the holder at click time rather than captured at bind
				// time, so it follows the row's current position.
				int p = viewHolder.getPosition();
				index = p;
				// The order id is turned into a string by concatenation before it is sent.
				String order_id = list.get(p).getOrder_id()+"" ;
				currentStatus = Constants.SEAT_YI_QU_XIAO;
				modifyOrderStatus(currentStatus,order_id);
			}
		});
		confirmorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int p = viewHolder.getPosition();
				index = p ;
				String order_id = list.get(p).getOrder_id()+"";
				currentStatus = Constants.SEAT_YI_WAN_CHENG;
				modifyOrderStatus(currentStatus,order_id);
			}
		});
	}
	
	/**
	 * 修改订单状态
	 */
	private void modifyOrderStatus(int order_status ,String order_id) {

		String url = "api/?";
		RequestParams params = new RequestParams();

		// 添加请求参数
		params.addBodyParameter("f", "a");
		params.addBodyParameter("sign", "token");
		params.addBodyParameter("app", "menus");
		// Same request shape as the dish orders, but it calls modifyBookOrderStatus, with the seat
		// status code as order_status.
		params.addBodyParameter("func", "modifyBookOrderStatus");

		params.addBodyParameter("order_id", order_id);
		
		params.addBodyParameter("order_status", order_status+"");
		

		// 发送请求 传递请求类型
		new HttpHelper(url, params, mContext, true, response);

	}
	/**
	 * msg.what 0 and 2 only toast msg.obj; 1 also sets the saved currentStatus on the booking at
	 * index and calls notifyDataSetChanged, so the row shows its new label and hides the buttons.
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

				// The status is stored as an int here, unlike the string status of the dish
				// orders.
				list.get(index).setStatus(currentStatus);
				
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
