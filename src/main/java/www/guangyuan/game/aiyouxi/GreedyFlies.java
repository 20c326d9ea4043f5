/*
 * Connects a native game library to Android. On creation it sends the SIM serial to the native
 * side, copies the drawables share_image_0 to share_image_10 into JPEG files whose paths are kept
 * in SHARE_IMAGE, and starts the SMS library. Native code calls onEventMsg, which posts a {type,
 * value} pair to a static Handler. There, numbered pay events start an SMS fee check chosen by the
 * event name, and PeGameEnd ends the SMS session and echoes the event back. Results go back to the
 * native side through reEventMsg, and mThis must be set before any native event arrives.
 */
package www.guangyuan.game.aiyouxi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.game189.sms.SMS;
import cn.game189.sms.SMSListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GreedyFlies extends Cocos2dxActivity {
	/**
	 * One absolute path per index 0 to 10, filled by initImagePath; the array length sets how many
	 * images are copied.
	 */
	public static String[] SHARE_IMAGE = new String[11];
	private static final String FILE_SUFFIX = ".jpg";
	
	static {
		// Loading in the static initializer binds the native methods before onCreate, where
		// initGameContent already calls reEventMsg.
		System.loadLibrary("game");
	}
	/**
	 * Set in onCreate and read by the static handler and onEventMsg; a later onCreate replaces it.
	 */
	static GreedyFlies mThis;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mThis = this;	
		initGameContent();
		initImagePath();
		initSDK();
	}


	private void initGameContent() {
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		// The serial can be null, and then no event is sent.
		String simSerial = telephonyManager.getSimSerialNumber();
		if(simSerial!=null){
			reEventMsg("PeSimEvent",simSerial);
		}
	}
	
	private void initImagePath() {
		for (int i = 0; i < SHARE_IMAGE.length; i++) {
			String imageName = "share_image_" + i;
			// A name with no matching drawable gives 0, the decode below then fails, and the catch
			// clears the slot.
			int resId = getImageId(imageName);
			File file = null;
			try {	
				// External storage is used when it is mounted, otherwise the app's private files
				// directory; for example, index 3 becomes <root>/share_image_3.jpg.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
						&& Environment.getExternalStorageDirectory().exists()) 
				{					
					SHARE_IMAGE[i] = Environment.getExternalStorageDirectory().getAbsolutePath()
									+ "/"+imageName + FILE_SUFFIX;
				}
				else
				{					
					SHARE_IMAGE[i] = this.getApplication().getFilesDir().getAbsolutePath()
									+ "/"+imageName+ FILE_SUFFIX;
				}
				file = new File(SHARE_IMAGE[i]);
				// An existing file is reused without checking its content, so each path is written
				// at most once across launches.
				if (!file.exists()) {
					file.createNewFile();
					Bitmap pic = BitmapFactory.decodeResource(this.getResources(),
							resId);
					FileOutputStream fos = new FileOutputStream(file);
					try {
						// Quality is 100. A false result is turned into an IOException so it
						// reaches the same cleanup as other failures.
						if (!pic.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
							throw new IOException("Could not write " + file);
						}
						fos.flush();
					} finally {
						// Closing in finally releases the stream even when compress throws.
						fos.close();
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
				// Any failure leaves this slot null, so readers of SHARE_IMAGE must check for
				// null, and deletes a file left half written, so the next launch writes it again.
				if (file != null) {
					file.delete();
				}
				SHARE_IMAGE[i] = null;
			}
		}
	}

	public int getImageId(String imageName) {
		return getResources().getIdentifier(imageName, "drawable", getPackageName());
	}

	private void initSDK() {	
		SMS.gameStart(this);
	}
	
	
	/**
	 * Maps PePayEvent_1 to PePayEvent_9 onto PePayEvent. Any other string, such as PeGameEnd or
	 * PePayEvent_10, is returned unchanged.
	 */
	String getEventType(String eventType){
		if(eventType.equals("PePayEvent_1")){
			eventType = "PePayEvent";
		}
		else if(eventType.equals("PePayEvent_2")){
			eventType = "PePayEvent";
		}
		else if(eventType.equals("PePayEvent_3")){
			eventType = "PePayEvent";
		}
		else if(eventType.equals("PePayEvent_4")){
			eventType = "PePayEvent";
		}
		else if(eventType.equals("PePayEvent_5")){
			eventType = "PePayEvent";
		}
		else if(eventType.equals("PePayEvent_6")){
			eventType = "PePayEvent";
		}
		else if(eventType.equals("PePayEvent_7")){
			eventType = "PePayEvent";
		}
		else if(eventType.equals("PePayEvent_8")){
			eventType = "PePayEvent";
		}
		else if(eventType.equals("PePayEvent_9")){
			eventType = "PePayEvent";
		}
		return eventType;
	}

	
	private static Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Each message holds a two-element array {type, value}. Types other than pay events
			// and PeGameEnd are consumed with no action.
			String[] event = (String[]) msg.obj;			
			String eventInfo = mThis.getEventType(event[0]);
			
			// event[0] keeps its numbered form, so startPay can choose the matching fee name, code and
			// tip.
			if(eventInfo.equals("PePayEvent")){
				mThis.startPay(event[0],event[1]);
			}
			else if(eventInfo.equals("PeGameEnd")){
				SMS.gameExit(mThis);
				reEventMsg(event[0],event[1]);
			}
			return true;
		}
	});

	/**
	 * Implemented in the native library; hands an event type and value back to the game.
	 */
	public native static void reEventMsg(String eventType,String eventValue);
	
	// Invoked from the native game library; forwards the event to the UI thread.
	private static void onEventMsg(String eventType, String eventValue) {
		mThis.sendMsgToHandler(new String[] {eventType, eventValue});
	}   
    private void sendMsgToHandler(String[] event) {
    	Message msg = new Message();
    	msg.obj = event;
    	// The handler processes messages one at a time, in the order they are sent.
    	mHandler.sendMessage(msg);
    }

	private void startPay(final String eventType,String eventValue) {
		String feeName = getFeeName(eventType);
		String feeCode = getFeeCode(eventType);
		String tip = getTip(eventType); 
		String okInfo = "发送短信成功！请查收相应物品！";
		
		boolean isRepeat = true;
		// The listener reads these fields when a callback fires. A second startPay before then
		// overwrites them, so smsOK reports the latest event.
		strEventId = eventType;
		strValue = eventValue;
		SMS.checkFee(feeName, this, new SMSListener() {

			@Override
			public void smsOK(String feeId) {
				// On success the original numbered event and value are echoed back.
				reEventMsg(strEventId, strValue);
			}
			
			@Override
			public void smsFail(String feeId, int result) {
				// Failure shows a toast. Cancel sends nothing back, so the native side gets no
				// reply.
				showErrerInfo();
			}
			
			@Override
			public void smsCancel(String feeId, int result) {
			}
		},
				feeCode, tip, okInfo, isRepeat);
	}


	/**
	 * An unknown event gives null here and in getFeeCode, while getTip falls back to a fixed
	 * message.
	 */
	private String getFeeName(String eventType) {
		
		if(eventType.equals("PePayEvent_1")){
			return getString(R.string.feeName1);
		}
		else if(eventType.equals("PePayEvent_2")){
			return getString(R.string.feeName2);
		}
		else if(eventType.equals("PePayEvent_3")){
			return getString(R.string.feeName3);
		}
		else if(eventType.equals("PePayEvent_4")){
			return getString(R.string.feeName4);
		}
		else if(eventType.equals("PePayEvent_5")){
			return getString(R.string.feeName5);
		}
		else if(eventType.equals("PePayEvent_6")){
			return getString(R.string.feeName6);
		}
		else if(eventType.equals("PePayEvent_7")){
			return getString(R.string.feeName7);
		}
		else if(eventType.equals("PePayEvent_8")){
			return getString(R.string.feeName8);
		}
		else if(eventType.equals("PePayEvent_9")){
			return getString(R.string.feeName9);
		}
		return null;
		
	}
	private String getFeeCode(String eventType) {	
		if(eventType.equals("PePayEvent_1")){
			return getString(R.string.feeCode1);
		}
		else if(eventType.equals("PePayEvent_2")){
			return getString(R.string.feeCode2);
		}
		else if(eventType.equals("PePayEvent_3")){
			return getString(R.string.feeCode3);
		}
		else if(eventType.equals("PePayEvent_4")){
			return getString(R.string.feeCode4);
		}
		else if(eventType.equals("PePayEvent_5")){
			return getString(R.string.feeCode5);
		}
		else if(eventType.equals("PePayEvent_6")){
			return getString(R.string.feeCode6);
		}
		else if(eventType.equals("PePayEvent_7")){
			return getString(R.string.feeCode7);
		}
		else if(eventType.equals("PePayEvent_8")){
			return getString(R.string.feeCode8);
		}
		else if(eventType.equals("PePayEvent_9")){
			return getString(R.string.feeCode9);
		}
		return null;	
		
	}
	private String getTip(String eventType) {	
		if(eventType.equals("PePayEvent_1")){
			return  getString(R.string.tip_1);
		}
		else if(eventType.equals("PePayEvent_2")){
			return  getString(R.string.tip_2);
		}
		else if(eventType.equals("PePayEvent_3")){
			return  getString(R.string.tip_3);
		}
		else if(eventType.equals("PePayEvent_4")){
			return  getString(R.string.tip_4);
		}
		else if(eventType.equals("PePayEvent_5")){
			return  getString(R.string.tip_5);
		}
		else if(eventType.equals("PePayEvent_6")){
			return  getString(R.string.tip_6);
		}
		else if(eventType.equals("PePayEvent_7")){
			return  getString(R.string.tip_7);
		}
		else if(eventType.equals("PePayEvent_8")){
			return  getString(R.string.tip_8);
		}
		else if(eventType.equals("PePayEvent_9")){
			return  getString(R.string.tip_9);
		}
		return "未获取到相应信息！";	
		
	}

	private void showErrerInfo() {
		String info ="失败";
		// Turns the SMS result code into a message. Codes not listed keep the default text.
		switch (SMS.getResult()) {
		case 1:
			info = "已计过费";
			break;

		case -10:
			info = "获取存档发生异常";
			break;

		case -9:
			info = "获取存档时终端码不匹配";
			break;

		case -7:
			info = "获取存档时读终端码失败";
			break;

		case -6:
			info = "获取存档数据有误";
			break;

		case -5:
			info = "保存计费点失败";
			break;

		case -4:
			info = "获取终端码失败";
			break;

		case -3:
			info = "非电信卡";
			break;

		case -2:
			info = "无卡";
			break;

		case -1:
			info = "发送失败";
			break;
		}

		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Last pay event and value, written by startPay and read by smsOK.
	 */
	private String strEventId;
	private String strValue;
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// The back key is always consumed. Only its press sends the exit event, not its release
		// or the repeats while it is held.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				reEventMsg("GameExit","exit");
			}
			return true;
		}
		// All other keys go to the base activity.
		return super.dispatchKeyEvent(event);
	}

}
