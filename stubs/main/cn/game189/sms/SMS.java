// Stand-in for the SMS billing SDK. It sends no SMS and charges nothing: every fee asked for
// comes back unpaid, with the result -1 (sending failed).
package cn.game189.sms;

import android.app.Activity;

public class SMS {
	private static int result;

	public static void gameStart(Activity activity) {
	}

	public static void gameExit(Activity activity) {
	}

	public static void checkFee(String feeName, Activity activity, SMSListener listener,
			String feeCode, String tip, String okInfo, boolean isRepeat) {
		result = -1;
		listener.smsFail(feeName, result);
	}

	public static int getResult() {
		return result;
	}
}
