/*
 * Static entry point for payments through SdkProxy, with a table of pay types and a record of the
 * payment in progress. pay() posts to the main thread, saves the pay id with DataUtil and starts
 * the SDK payment. On success, failure or cancel it shows a toast, resets the saved id to -1 and
 * forwards the result. If the app stops before a result arrives, restorePay later finds the saved
 * id, asks the SDK to check it and grants the purchase on success. init must run before any of
 * these, since they use its activity and handler.
 */
package com.galvolio.popstar.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.myapp.sdkproxy.OnPayListener;
import com.myapp.sdkproxy.SdkProxy;
import com.galvolio.lib.entity.group.EntityGroup;
import com.galvolio.popstar.pay.dialog.GiftPayDialog;
import com.galvolio.popstar.pay.dialog.PayDialog;
import com.galvolio.popstar.util.DataUtil;

import java.util.HashMap;

public class PayManager {

	/**
	 * Pay type codes, each wrapped in a Vo_Pay in mVoPayMap.
	 */
	public static final String PAY_TYPE_NEWGAME = "204";

	public static final String PAY_TYPE_GET_SCORE = "101";

	public static final String PAY_TYPE_ZHULI_LIBAO = "202";
	public static final String PAY_TYPE_XIANSHI_LIBAO = "201";

	public static final String PAY_TYPE_PROP_BOMB = "301";
	public static final String PAY_TYPE_PROP_PAINT = "302";
	public static final String PAY_TYPE_PROP_FLUSH = "303";

	public static final String PAY_TYPE_PAUSE_MENU = "401";
	public static final String PAY_TYPE_PAUSE_EXIT = "402";

	public static final String PAY_TYPE_FAIL_LIBAO = "203";
	
	public static final String PAY_TYPE_NEWUSER = "205";
	
	public static final String PAY_TYPE_VIP_LIBAO = "206";

	/**
	 * Keys "001" to "012" each map to one pay type: twelve entries, filled once by the static
	 * block.
	 */
	public static HashMap<String, Vo_Pay> mVoPayMap = new HashMap<String, Vo_Pay>();

	static {
		mVoPayMap.put("001", new Vo_Pay(PAY_TYPE_NEWGAME));
		mVoPayMap.put("002", new Vo_Pay(PAY_TYPE_GET_SCORE));
		mVoPayMap.put("003", new Vo_Pay(PAY_TYPE_ZHULI_LIBAO));
		mVoPayMap.put("004", new Vo_Pay(PAY_TYPE_PAUSE_MENU));
		mVoPayMap.put("005", new Vo_Pay(PAY_TYPE_PAUSE_EXIT));
		mVoPayMap.put("006", new Vo_Pay(PAY_TYPE_XIANSHI_LIBAO));
		mVoPayMap.put("007", new Vo_Pay(PAY_TYPE_PROP_BOMB));
		mVoPayMap.put("008", new Vo_Pay(PAY_TYPE_PROP_PAINT));
		mVoPayMap.put("009", new Vo_Pay(PAY_TYPE_PROP_FLUSH));
		mVoPayMap.put("010", new Vo_Pay(PAY_TYPE_NEWUSER));
		mVoPayMap.put("011", new Vo_Pay(PAY_TYPE_FAIL_LIBAO));
		mVoPayMap.put("012", new Vo_Pay(PAY_TYPE_VIP_LIBAO));
	}

	private static Activity mActivity;

	private static PayDialog mPayDialog = null;

	/**
	 * Set only by restorePay, when a checked payment with id 5 succeeds.
	 */
	public static boolean continuePaySucc = false;

	private static Handler mHandler;

	public static void init(Activity activity) {
		mActivity = activity;
		mHandler = new Handler(Looper.getMainLooper());
	}

	public static boolean isPayDialogShow() {
		return mPayDialog != null && mPayDialog.isShowing();
	}

	public static void restorePay() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				final int payId = DataUtil.getPayId(mActivity);
				// Ids of zero or below mean nothing is pending, including the -1 written after
				// every completed payment.
				if (payId <= 0) {
					return;
				}
				SdkProxy.check_pay(mActivity, String.valueOf(payId),
						new OnPayListener() {

							@Override
							public void onPaySuccess() {

								showToast("支付成功");
								// The saved id is cleared before the reward is granted, so a later
								// restorePay finds -1 and does not check the same payment again.
								onPayCompleted(payId, 0, "");
								switch (payId) {
								// Ids 1 to 3 add 15 to each of bomb, paint and flush, so 2 bombs
								// become 17; id 4 adds 5 each; ids other than 1 to 5 grant nothing
								// here.
								case 1:
								case 2:
								case 3:
									int bomb = DataUtil.getPropBombNum(mActivity) + 15;
									DataUtil.setPropBombNum(mActivity, bomb);
									int paint = DataUtil.getPropPaintNum(mActivity) + 15;
									DataUtil.setPropPaintNum(mActivity, paint);
									int flush = DataUtil.getPropFlushNum(mActivity) + 15;
									DataUtil.setPropFlushNum(mActivity, flush);
									break;
								case 4:
									bomb = DataUtil.getPropBombNum(mActivity) + 5;
									DataUtil.setPropBombNum(mActivity, bomb);
									paint = DataUtil.getPropPaintNum(mActivity) + 5;
									DataUtil.setPropPaintNum(mActivity, paint);
									flush = DataUtil.getPropFlushNum(mActivity) + 5;
									DataUtil.setPropFlushNum(mActivity, flush);
									break;
								case 5:
									// 继续支付是否成功
									continuePaySucc = true;
									break;
								}
							}

							@Override
							public void onPayFailure(int code, String msg) {
								showToast(msg);
								onPayCompleted(payId, -1, "");
							}

							@Override
							public void onPayCanceled() {
								showToast("用户取消");
								onPayCompleted(payId, -1, "");
							}
						});
			}
		});

	}

	/**
	 * Saving the id before the SDK call is what lets restorePay find a payment whose result never
	 * arrived.
	 */
	private static void onPayStart(int payId) {
		DataUtil.setPayId(mActivity, payId);
	}

	/**
	 * Writes -1 whatever the result, ending the pending record.
	 */
	private static void onPayCompleted(int payId, int result, String transId) {
		DataUtil.setPayId(mActivity, -1);
	}

	public static interface IOnPayListener {
		void onPaySuccess();

		void onPayFailed(int code, String msg);

		void onPayCanceled();
	}

	/**
	 * The listener must be non-null: each outcome calls it after the toast and after the saved id
	 * is cleared.
	 */
	public static void pay(final int payId, final IOnPayListener listener) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				onPayStart(payId);
				SdkProxy.pay(mActivity, String.valueOf(payId),
						new OnPayListener() {

							@Override
							public void onPaySuccess() {
								showToast("支付成功");
								onPayCompleted(payId, 0, "");
								listener.onPaySuccess();
							}

							@Override
							public void onPayFailure(int code, String msg) {
								showToast(msg);
								onPayCompleted(payId, -1, "");
								listener.onPayFailed(code, msg);
							}

							@Override
							public void onPayCanceled() {
								showToast("用户取消");
								onPayCompleted(payId, -1, "");
								listener.onPayCanceled();
							}
						});
			}
		});
	}

	/**
	 * Posts to the main-thread handler so SDK callbacks can call it from any thread; a failure to
	 * show the toast is printed and swallowed.
	 */
	private static void showToast(final String msg) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 展示礼包对话框
	 * 
	 * @param entityGroup
	 * @param payId
	 */
	public static void showGiftDialog(final EntityGroup entityGroup, final int payId) {
		// Builds a gift dialog for payId on the given entity group and shows it.
		GiftPayDialog dialog = new GiftPayDialog(entityGroup, payId);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 支付
	 * 
	 * @param pay
	 * @param callback
	 */
	public static void pay(Vo_Pay pay, IOnPayCallback callback) {
		// do nothing
	}

	/**
	 * 展示支付对话框
	 * 
	 * @param entityGroup
	 * @param payType
	 * @param payCode
	 */
	public static void showPayDialog(EntityGroup entityGroup, final String payType,int payCode) {
		// The pay code becomes the gift dialog's pay id.
		showGiftDialog(entityGroup, payCode);
	}

	

	/**
	 * 支付回调函数
	 */
	public static interface IOnPayCallback {
		void onPaySucceed(Vo_Pay pay);

		void onPayFailed(Vo_Pay pay);
	}

	public static void destroy() {
	}
}
