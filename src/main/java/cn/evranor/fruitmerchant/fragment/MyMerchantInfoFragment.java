/*
 * Shows the logged-in wholesaler's profile and lets the user edit address, delivery radius,
 * starting price, market and carriage rules, then saves the changes. initData fills the views from
 * the cached LoginBean. The market row fetches markets for the login city and shows them in a
 * wheel picker, while edited carriage rules arrive by broadcast into saveRules. Saving geocodes a
 * typed address first; lastCommit then gathers all non-empty inputs into a MerchantUpdateInfoBean
 * and sends them only if something changed. On success it copies the changed fields back into the
 * cached LoginBean and closes the activity.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.account.AddressGeocoder;
import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.bean.MerchantUpdateInfoBean;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.network.JsonResponseHandler;
import cn.evranor.fruitmerchant.network.WholesalerService;
import cn.evranor.fruitmerchant.ui.SingleBackActivity;
import cn.evranor.fruitmerchant.util.AppUtil;
import cn.evranor.fruitmerchant.util.BroadcastUtils;
import cn.evranor.fruitmerchant.util.Navigator;
import cn.evranor.fruitmerchant.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.WheelViewAdapter;

public class MyMerchantInfoFragment extends BaseFragment
{

	@ViewInject(R.id.tv_mymerchantinfo_name)
	TextView nameTv;

	@ViewInject(R.id.tv_mymerchantinfo_tel)
	TextView phoneTv;

	@ViewInject(R.id.tv_mymerchantinfo_area)
	TextView areaTv;

	@ViewInject(R.id.tv_mymerchantinfo_market)
	TextView marketTv;

	@ViewInject(R.id.rl_mymerchantinfo_market)
	RelativeLayout marketRl;

	@ViewInject(R.id.et_mymerchantinfo_address)
	EditText addressEt;
	@ViewInject(R.id.et_mymerchantinfo_distance)
	EditText distanceEt;
	@ViewInject(R.id.et_mymerchantinfo_sendprice)
	EditText sendPriceEt;

	@ViewInject(R.id.rl_mymerchantinfo_carriage)
	RelativeLayout carriageRl;

	@ViewInject(R.id.fl_mymerchantinfo_wv)
	FrameLayout wvFl;
	@ViewInject(R.id.wv_mymerchantinfo)
	WheelView wvMarket;

	@ViewInject(R.id.tv_wv_cancel_mymerchantinfo)
	TextView cancelWvTvMarket;

	@ViewInject(R.id.tv_wv_vertify_mymerchantinfo)
	TextView vertifyWvTvMarket;

	/**
	 * Cached login profile loaded in initData; the success path of lastCommit updates it and
	 * writes it back to the cache.
	 */
	LoginBean bean;

	/**
	 * Position currently under the wheel; dealMarkets resets it to 0 each time the picker is
	 * rebuilt, so confirming without scrolling picks the first market.
	 */
	int marketIndex;

	private MyReceiver receiver;

	/**
	 * Carriage rules received by broadcast, in the order near range, near price, start point, over
	 * price; while this is null the login bean's own values are used.
	 */
	String[] saveRules;

	/**
	 * Market confirmed in the picker; when empty the market is treated as unchanged and is not
	 * sent.
	 */
	String merMarket;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Registered here and unregistered in onDestroy, so rules can still be received while the
		// carriage page is in front.
		receiver = new MyReceiver();
		BroadcastUtils.registerReceiver(getActivity(), receiver,
				"broadcastkeygetdataregister");
		initActionBar();
		initData();
	}

	class MyReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Replaces any earlier rules; a broadcast without this extra sets saveRules back to
			// null.
			saveRules = intent
					.getStringArrayExtra(MyCarriageRuleFragment.BUNDLE_KEY_RULES);
		};
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		BroadcastUtils.unregisterReceiver(getActivity(), receiver);
	}

	/**
	 * 初始化市场wheelView
	 */
	private void initMarketWheelView()
	{
		// Inflating and injecting again rebinds the wheel, cancel and confirm fields to the new
		// views, so listeners set afterwards attach to what is shown; removeAllViews drops the
		// previous picker first.
		View view = AppUtil.inflate(getActivity(), R.layout.wv_modal, wvFl);
		ViewUtils.inject(this, view);
		wvFl.removeAllViews();
		wvFl.addView(view);
	}

	private void selectMarket()
	{
		// Does nothing when not logged in; otherwise the wait dialog stays up until
		// GetMarketCallBack hides it.
		if (AccountManager.getInstance().isLogin(getActivity()))
		{
			waitDialog.show();
			String city = AccountManager.getInstance().getLoginBean(getActivity()).getCity();
			WholesalerService.getMarket(city, new GetMarketCallBack(getActivity()));
		}
	}

	/**
	 * 重写父类的方法在actionbar上添加新视图
	 */
	@Override
	protected void initActionBar()
	{
		((SingleBackActivity) getActivity()).setActionText("保存",
				new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						commit();
					}
				});
	}

	/**
	 * 保存商户信息
	 */
	protected void commit()
	{
		// 保存操作界面输入值
		final MerchantUpdateInfoBean merchantBean = new MerchantUpdateInfoBean();
		// 把操作界面的值保存到merchantBean
		final String address = addressEt.getText().toString();
		// An empty address skips geocoding and saves the other fields without address or
		// coordinates.
		if (TextUtils.isEmpty(address))
		{
			lastCommit(merchantBean);
		} else
		{
			// The address is geocoded within the login bean's city; saving continues only from
			// inside the listener, so nothing is sent until a result comes back.
			AddressGeocoder.geocode(getActivity(), address, bean.getCity(),
					new GeocodeSearch.OnGeocodeSearchListener()
					{

						@Override
						public void onRegeocodeSearched(RegeocodeResult result,
								int rCode)
						{
						}

						@Override
						public void onGeocodeSearched(GeocodeResult result,
								int rCode)
						{
							// Only code 0 with at least one result goes on to save, using the
							// first match; every other outcome just shows a message and sends
							// nothing.
							if (rCode == 0)
							{
								if (result != null
										&& result.getGeocodeAddressList() != null
										&& result.getGeocodeAddressList()
												.size() > 0)
								{
									GeocodeAddress geocodeAddress = result
											.getGeocodeAddressList().get(0);
									LatLonPoint point = geocodeAddress.getLatLonPoint();
									double longitude = point
											.getLongitude();
									double latitude = point
											.getLatitude();
									merchantBean.setAddress(address);
									// addX receives the latitude and addY the longitude, both
									// stored as decimal strings.
									merchantBean.setAddX(latitude + "");
									merchantBean.setAddY(longitude + "");
									lastCommit(merchantBean);
								} else
								{
									Toast.makeText(getActivity(),
											getString(R.string.no_result), Toast.LENGTH_LONG)
											.show();
								}
							} else if (rCode == 27)
							{
								// Codes 27 and 32 get their own messages; any other nonzero code
								// falls through to the generic one.
								Toast.makeText(getActivity(),
										getString(R.string.error_network), Toast.LENGTH_LONG)
										.show();
							} else if (rCode == 32)
							{
								Toast.makeText(getActivity(),
										getString(R.string.error_key), Toast.LENGTH_LONG)
										.show();
							} else
							{
								Toast.makeText(
										getActivity(),
										getString(R.string.error_other),
										Toast.LENGTH_LONG).show();
							}
						}
					});

		}
	}

	final void lastCommit(final MerchantUpdateInfoBean merchantBean)
	{
		// An empty field means unchanged, because initData shows the current values only as hints.
		if (!TextUtils.isEmpty(distanceEt.getText().toString()))
		{
			merchantBean.setPush_radius(distanceEt.getText().toString());
		}
		if (!TextUtils.isEmpty(sendPriceEt.getText().toString()))
		{
			merchantBean.setStart_price(sendPriceEt.getText().toString());
		}
		// Rules overwrite four bean fields.
		if (saveRules != null)
		{
			// Indexes 0 to 3 follow the order onClick uses when it builds the array for the
			// carriage page.
			merchantBean.setNear_range(saveRules[0]);
			merchantBean.setNear_price(saveRules[1]);
			merchantBean.setStart_point(saveRules[2]);
			merchantBean.setOver_price(saveRules[3]);
		}
		if (!TextUtils.isEmpty(merMarket))
		{
			merchantBean.setMarket(merMarket);
		}
		waitDialog.show();

		// Counts what was filled in by reflection: each declared field name becomes a getter, for
		// example push_radius becomes getPush_radius, and non-empty results are collected; a field
		// without a matching public getter throws, its stack trace is printed and it is skipped.
		Class cls = merchantBean.getClass();
		List<String> listParm = new ArrayList<String>();
		// 取出bean里的所有变量
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields)
		{
			String fieldName = field.getName();
			String getterName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
			String val;
			try
			{
				val = (String) cls.getMethod(getterName).invoke(merchantBean);
				if(!TextUtils.isEmpty(val)) {
					listParm.add(val);
				}
			} catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			} catch (IllegalAccessException e)
			{
				e.printStackTrace();
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}
		/**
		 * 判断修改信息个数，若没有修改就不发送请求
		 */
		if (listParm.size() == 0)
		{
			// Nothing was filled in, so no request is made and the dialog opened above is closed
			// again.
			waitDialog.dismiss();
			ToastUtil.showShort("您还没有修改信息");
		} else
		{
			WholesalerService.updateWholesalerInfo(merchantBean,
					new JsonResponseHandler<String>(getActivity())
					{

						@Override
						public void onRequestSuccess()
						{
							// Only non-empty fields overwrite the cached bean, so untouched values
							// survive; the bean is then saved to the cache and the activity
							// closed.
							waitDialog.dismiss();
							if (!TextUtils.isEmpty(merMarket))
							{
								bean.setMarket(merMarket);
							}
							// A non-empty addX means geocoding succeeded and set address and addY
							// along with it, so all three are copied together.
							if (!TextUtils.isEmpty(merchantBean.getAddX()))
							{
								// 把修改的收货地址，转换到原来bean
								bean.setAddX(merchantBean.getAddX());
								bean.setAddress(merchantBean.getAddress());
								bean.setAddY(merchantBean.getAddY());
							}
							if (!TextUtils.isEmpty(merchantBean.getPush_radius()))
							{
								// 把修改的配送半径，转换到原来bean
								bean.setPush_radius(merchantBean.getPush_radius());
							}
							if (!TextUtils.isEmpty(merchantBean.getStart_price()))
							{
								// 把修改的起送价，转换到原来bean
								bean.setStart_price(merchantBean.getStart_price());
							}
							if (!TextUtils.isEmpty(merchantBean.getNear_range()))
							{
								// 把修改的 xx米内，转换到原来bean
								bean.setNear_range(merchantBean.getNear_range());
							}
							if (!TextUtils.isEmpty(merchantBean.getStart_point()))
							{
								bean.setStart_point(merchantBean.getStart_point());
							}
							if (!TextUtils.isEmpty(merchantBean.getNear_price()))
							{
								bean.setNear_price(merchantBean.getNear_price());
							}
							if (!TextUtils.isEmpty(merchantBean.getOver_price()))
							{
								bean.setOver_price(merchantBean.getOver_price());
							}
							// 把修改信息保存至缓存
							AccountManager.getInstance().saveLoginBean(getActivity(), bean);
							ToastUtil.showShort("保存成功");
							getActivity().finish();

						}

						@Override
						public void onRequestFailure()
						{
							// The inputs are left as they are, so saving can be tried again.
							waitDialog.dismiss();
						}
					});
		}
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container)
	{
		View rootView = inflater.inflate(R.layout.fragment_mymerchantinfo,
				container, false);
		// Injection must run before the listeners are set, since it is what fills marketRl and
		// carriageRl; their clicks go to this fragment's onClick.
		ViewUtils.inject(this, rootView);
		marketRl.setOnClickListener(this);
		carriageRl.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void initData()
	{
		bean = AccountManager.getInstance().getLoginBean(getActivity());
		if (bean != null)
		{
			nameTv.setText(bean.getWholesaler_name());
			phoneTv.setText(bean.getwTel());
			areaTv.setText(bean.getProvince() + bean.getCity() + bean.getTown());
			marketTv.setText(bean.getMarket());
			// Current values are set as hints, not text, so an untouched field reads as empty and
			// lastCommit leaves it out.
			addressEt.setHint(bean.getAddress());
			distanceEt.setHint(bean.getPush_radius());
			sendPriceEt.setHint(bean.getStart_price());
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_mymerchantinfo_market:
			selectMarket();
			break;
		case R.id.rl_mymerchantinfo_carriage:
			Bundle bundle = new Bundle();
			// Passes the rules received in this session if there are any, otherwise the four
			// stored in the login bean, in the same order lastCommit reads them back.
			if (saveRules == null)
			{
				String[] rules = { bean.getNear_range(), bean.getNear_price(),
						bean.getStart_point(), bean.getOver_price() };
				bundle.putStringArray(
						MyCarriageRuleFragment.BUNDLE_KEY_RULES, rules);
			} else
			{
				bundle.putStringArray(
						MyCarriageRuleFragment.BUNDLE_KEY_RULES, saveRules);
			}
			Navigator.startPage(getActivity(), PageType.CARRIAGE_RULE, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * 市场集合
	 * 
	 * @param markets
	 *            取出的市场
	 */
	public void dealMarkets(final List<String> markets)
	{
		// An empty list shows no picker; when called from GetMarketCallBack the wait dialog has
		// already been hidden.
		if (markets.size() == 0)
		{
			// 判断是否有数据，没有数据就直接跳出
		} else
		{
			wvFl.setVisibility(View.VISIBLE);
			initMarketWheelView();
			cancelWvTvMarket.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					wvFl.setVisibility(View.GONE);
				}
			});

			vertifyWvTvMarket.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Uses the index tracked by the changing listener; the choice is shown at once
					// in marketTv and kept in merMarket for lastCommit.
					marketTv.setText(markets.get(marketIndex));
					merMarket = markets.get(marketIndex);
					wvFl.setVisibility(View.GONE);
				}
			});
			// Keeps marketIndex in step with the wheel as it scrolls.
			wvMarket.addChangingListener(new OnWheelChangedListener()
			{
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue)
				{
					marketIndex = newValue;
				}
			});

			wvMarket.setViewAdapter(new WheelViewAdapter()
			{
				@Override
				public void unregisterDataSetObserver(DataSetObserver observer)
				{
				}

				@Override
				public int getItemsCount()
				{
					return markets.size();
				}

				@Override
				public View getItem(int index, View convertView, ViewGroup parent)
				{
					// Builds a new TextView for every item and does not reuse convertView.
					TextView tx = new TextView(getActivity());
					tx.setText(markets.get(index));
					tx.setGravity(Gravity.CENTER_HORIZONTAL);
					tx.setTextSize(AppUtil.pxToDp(30));
					return tx;
				}

				@Override
				public void registerDataSetObserver(DataSetObserver observer)
				{
				}

				@Override
				public View getEmptyItem(View convertView, ViewGroup parent)
				{
					return null;
				}
			});
			marketIndex = 0;
		}
	}

	private class GetMarketCallBack extends JsonResponseHandler<String>
	{

		public GetMarketCallBack(Context context)
		{
			super(context);
		}

		@Override
		public void onParseJson(String t, List<String> listPart)
		{
			// Expects a JSON object whose data array holds the market names; each element is
			// appended to listPart as a string.
			JSONObject obj = JSON.parseObject(t);
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.size(); i++)
			{
				listPart.add(array.getString(i));
			}
		}

		@Override
		public void onParseJsonSuccess(List<String> part)
		{
			// The dialog shown in selectMarket is hidden on both success and failure.
			waitDialog.hide();
			dealMarkets(part);

		}

		@Override
		public void onRequestFailure()
		{
			waitDialog.hide();
		}

	}
}
