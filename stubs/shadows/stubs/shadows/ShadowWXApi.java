// Stand-in for the WeChat app behind the WeChat open SDK (Robolectric shadow of WXAPIFactory handing out a stand-in API object): a share goes through, a payment answers unpaid, a sign-in is refused.
package stubs.shadows;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.ILog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信 App 的替身：WXAPIFactory 交出的接口对象认为微信已安装、支持支付与朋友圈；收到请求后像微信一样把回复送到应用的
 * wxapi.WXEntryActivity / wxapi.WXPayEntryActivity，handleIntent 把回复交给应用的 onResp。
 * 分享答成功；支付不落账，答失败（unpaid）；授权登录答拒绝。
 */
@Implements(WXAPIFactory.class)
public class ShadowWXApi {
	/** 替身支持的接口版本（高于支付和朋友圈所需） */
	public static final int SUPPORT_API = 0x28000000;

	private static final List<BaseReq> sSentRequests = new ArrayList<BaseReq>();

	/** 应用交给微信的请求，按发送顺序 */
	public static List<BaseReq> getSentRequests() {
		synchronized (sSentRequests) {
			return new ArrayList<BaseReq>(sSentRequests);
		}
	}

	@Resetter
	public static void reset() {
		synchronized (sSentRequests) {
			sSentRequests.clear();
		}
	}

	@Implementation
	protected static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi();
	}

	@Implementation
	protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi();
	}

	@Implementation
	protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature, int launchMode) {
		return new StandInApi();
	}

	/** 交给应用的接口对象 */
	private static class StandInApi implements IWXAPI {
		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean registerApp(String appId, long flags) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			// Always true here, whereas the SDK checks through the package manager whether WeChat
			// is installed.
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return SUPPORT_API;
		}

		@Override
		public boolean openWXApp() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (null == req || !req.checkArgs()) {
				return false;
			}
			// Unlike the SDK, which hands the request to WeChat and returns before any reply comes
			// back, this stub replies at once by starting the app's own entry activity with the
			// reply bundle.
			BaseResp resp;
			String entry;
			if (req instanceof PayReq) {
				PayResp payResp = new PayResp();
				payResp.prepayId = ((PayReq) req).prepayId;
				payResp.errCode = BaseResp.ErrCode.ERR_COMM;
				resp = payResp;
				entry = ".wxapi.WXPayEntryActivity";
			} else if (req instanceof SendMessageToWX.Req) {
				resp = new SendMessageToWX.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_OK;
				entry = ".wxapi.WXEntryActivity";
			} else if (req instanceof SendAuth.Req) {
				resp = new SendAuth.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
				entry = ".wxapi.WXEntryActivity";
			} else {
				return false;
			}
			synchronized (sSentRequests) {
				sSentRequests.add(req);
			}
			resp.transaction = req.transaction;
			Bundle bundle = new Bundle();
			resp.toBundle(bundle);

			Context context = RuntimeEnvironment.getApplication();
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle extras = null == intent ? null : intent.getExtras();
			if (null == extras || null == handler || !extras.containsKey("_wxapi_command_type")) {
				return false;
			}
			BaseResp resp;
			switch (extras.getInt("_wxapi_command_type")) {
				case ConstantsAPI.COMMAND_PAY_BY_WX:
					resp = new PayResp();
					break;
				case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
					resp = new SendMessageToWX.Resp();
					break;
				case ConstantsAPI.COMMAND_SENDAUTH:
					resp = new SendAuth.Resp();
					break;
				default:
					return false;
			}
			resp.fromBundle(extras);
			handler.onResp(resp);
			return true;
		}

		@Override
		public void unregisterApp() {
		}

		@Override
		public boolean sendResp(BaseResp resp) {
			// Returns true without delivering the reply anywhere.
			return true;
		}

		@Override
		public void detach() {
		}

		@Override
		public void setLogImpl(ILog log) {
		}
	}
}
