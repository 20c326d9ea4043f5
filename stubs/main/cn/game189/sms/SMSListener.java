// Stand-in for the SMS billing SDK's listener: the SDK reports the outcome of a fee through it.
package cn.game189.sms;

public interface SMSListener {
	void smsOK(String feeId);

	void smsFail(String feeId, int result);

	void smsCancel(String feeId, int result);
}
