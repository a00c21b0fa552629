/*
 * Scans QR codes from the camera preview, decrypts each one with CustombusDES, splits it into
 * eight "&&"-separated ticket fields and checks city code, ride date, class id and boarding
 * station against current values before recording a valid ticket in the local ticket database. On
 * creation it asks the server for the class's station list. The callback stores the server date,
 * deletes stored tickets from another day and starts a background loop that compares the device
 * location with every station to track the current stop. The camera opens only once the preview
 * surface exists, and each decode goes handleDecode → judgeTicket → showResult, ending in a dialog
 * plus messages posted to mHamdler.
 */
package com.nordalix.mybus.custombus;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.MediaPlayerTask;
import com.nordalix.mybus.erweima.CameraManager;
import com.nordalix.mybus.erweima.CaptureHandler;
import com.nordalix.mybus.erweima.InactivityTimer;
import com.nordalix.mybus.erweima.ViewfinderView;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ScannigMainActivity extends BaseActivityCustomBusNew implements SurfaceHolder.Callback {

	private CaptureHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed, so surfaceCreated opens the camera only
	 * once per surface.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private SurfaceView surfaceView;
	private DBExecuteTickets ticketsDb;
	private Context context;
	private CustombusDES des = new CustombusDES(CommomFunctionsForCustombus.desKey);
	private List<Map<String, String>> tickets = new ArrayList<Map<String, String>>();
	private boolean isBoBao;
	private Map<String, String> ticket;
	/**
	 * Reset to false on every decode; only judgeTicket sets it, when all four checks pass, and
	 * showResult stores the ticket only then.
	 */
	private boolean isUse = false;
	/**
	 * The eight parsed QR fields, cleared to "" at the start of each decode so a rejected code
	 * keeps no values from the previous scan.
	 */
	private String orderId;
	private String classId;
	private String startStation;
	private String endStation;
	private String rideDate;
	private String phone;
	private String cityCode;
	private String startNum;
	/**
	 * Message chosen by judgeTicket; showResult may replace it when the ticket was already
	 * recorded.
	 */
	private String promtMsg;
	private Handler mHamdler;
	private static final long VIBRATE_DURATION = 200L;
	private static final float BEEP_VOLUME = 0.10f;
	private Message sendMsg;
	DialogHelper.DialogBuilder cBuilder;
	List<StationInfoEntityCustomBusNew> customBusNewStationInfoListEntity;
	/**
	 * Last station found within CommomFunctionsForCustombus.distance of the device. It is written
	 * by the polling thread and read by judgeTicket, hence volatile; it starts empty, so its
	 * station number may be null.
	 */
	volatile StationInfoEntityCustomBusNew stationInfoEntityCustomBusNew;
	MediaPlayerTask myMediaPlayer;
	/**
	 * List index of the last matched station, used by judgeTicket when the station entity carries
	 * no station number.
	 */
	volatile int stationNum = 0;
	boolean isBackCaramer = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		// 界面控件初始化
		context = this;
		// The handler must exist before getStationInfo, the polling thread or any decode posts
		// messages to it.
		mHamdler = new ScanMessageHandler(this);
		sendMsg = mHamdler.obtainMessage();
		customBusNewStationInfoListEntity = new ArrayList<StationInfoEntityCustomBusNew>();
		stationInfoEntityCustomBusNew = new StationInfoEntityCustomBusNew();
		getStationInfo();
		initUI();
		// Needs surfaceView, so it must run after initUI.
		bindData(true);
	}

	/**
	 * Modal prompt: "sure" goes to ScanDialogClickListener, while "quit" has no listener and only
	 * closes the dialog.
	 */
	private void creatTicketDialog(String msg) {
		cBuilder = new DialogHelper.DialogBuilder(this);
		cBuilder.setTitle(getResources().getString(R.string.scan_promt));
		cBuilder.setMessage(msg);
		cBuilder.setPositiveButton(
				getResources().getString(R.string.sure),
				new ScanDialogClickListener(this));
		cBuilder.setNegativeButton(
				getResources().getString(R.string.quit),
				null);
		cBuilder.create().show();
	}

	// 绑定数据
	private void bindData(boolean isBackCaramer) {
		// CameraManager must be initialised before initCamera or onPause call getInstance.
		CameraManager.init(getApplication());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// hasSurface was just reset, so this registers the callback and the camera opens later
		// from surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder, isBackCaramer);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode; silent or vibrate mode turns it off, but
		// vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		initBobao();
		vibrate = true;
	}

	// 构件对象初始化
	private void initUI() {
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);

		Button button_back = (Button) findViewById(R.id.button_back);
		ticketsDb = new DBExecuteTickets(context);
		button_back.setOnClickListener(new BackButtonClickListener(this));
	}

	/**
	 * Compares the ride date of the first stored ticket with the server date and deletes the whole
	 * ticket database if they differ, so stored tickets cover one day. An empty table returns
	 * early, and any exception, such as SERVER_DATE still being null, is printed and ignored.
	 */
	private void judgeDeleDb() {
		try {
			SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
			String local_date = CommomFunctionsForCustombus.SERVER_DATE;

			List<Map<String, String>> list = ticketsDb.listTickets(null, false,
					true);
			String time = null;
			if (list.size() != 0) {
				time = list.get(0).get("rideDate");
				System.out.println(time);
			}

			if (time == null)
				return;
			if (!local_date.equals(time))
				ticketsDb.deleDb(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Decoding stops before closeDriver releases the camera. The null handler lets initCamera
		// build a fresh one later.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		// Ends the StationProximityTask loop after its current sleep.
		threadFLag = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	// 扫描结果处理
	public void handleDecode(Result result, Bitmap barcode) {
		orderId = "";
		classId = "";
		startStation = "";
		endStation = "";
		rideDate = "";
		phone = "";
		cityCode = "";
		startNum = "";
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String text = result.getText();
		// Hands the raw text and bitmap back to the calling activity.
		setResult(RESULT_OK, new Intent().putExtra("result", text).putExtra("bitmap", barcode));
		isUse = false;
		// An empty decode plays the error prompt and posts message 1 right away.
		if (text.equals("")) {
			Toast.makeText(ScannigMainActivity.this,
					"Scan failed!", Toast.LENGTH_SHORT).show();
			showVoice(getResources().getString(R.string.scan_error));
			mHamdler.sendEmptyMessage(1);
		} else {
			// 此处对扫码结果做逻辑处理
			String qrDecode = "";
			try {
				// A code that fails to decrypt gets a toast and a voice prompt, then preview
				// resumes without touching the ticket fields.
				qrDecode = CustombusDES.decrypt(text);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(ScannigMainActivity.this,
						"二维码数据不符合", Toast.LENGTH_LONG).show();
				showVoice("二维码数据不符合");
				continuePreview();
				return;
			}

			System.out.println(qrDecode);
			// String.split drops trailing empty parts, so an empty last field gives fewer than
			// eight parts. Example: "o1&&c7&&S1&&S5&&d&&p&&c&&3" yields eight parts with startNum
			// "3"; any other count is rejected as an unusable ticket.
			String ticket[] = qrDecode.split("&&");
			if (ticket.length == 8) {
				orderId = ticket[0];
				classId = ticket[1];
				startStation = ticket[2];
				endStation = ticket[3];
				rideDate = ticket[4];
				phone = ticket[5];
				cityCode = ticket[6];
				startNum = ticket[7];
				judgeTicket(null, ticket);
			} else {
				showVoice(getResources().getString(
						R.string.scan_unuse_ticket));
				Toast.makeText(ScannigMainActivity.this,
						"二维码数据不符合", Toast.LENGTH_LONG).show();
				continuePreview();
			}
		}
	}

	public void judgeTicket(Map<String, String> map, String[] ticket) {

		// Checks city, ride date, class, then boarding station, and the first mismatch picks the
		// message. Every branch ends in showResult, and only the full match sets isUse.
		try {
			if (cityCode != null && cityCode.equals(CommomFunctionsForCustombus.getCityCode())) {
				if (rideDate != null && rideDate.equals(CommomFunctionsForCustombus.SERVER_DATE)) {
					if (classId != null
							&& classId.equals(CommomFunctionsForCustombus.carNumberEntityCustomBusNew
									.getClassesId())) {
						int number = 0;
						// Uses the matched station's own number if present, else the polling
						// thread's list index.
						if(stationInfoEntityCustomBusNew.getStationNum()!=null&&!"".equals(stationInfoEntityCustomBusNew.getStationNum())){
							number = Integer.valueOf(stationInfoEntityCustomBusNew.getStationNum());
						}else{
							number = stationNum;
						}
						// Example: current station 3 and ticket startNum 5 gives 5 >= 3, so the
						// ticket is valid; startNum 2 gives scan_station. A non-numeric startNum
						// throws NumberFormatException, which is caught below and shows no result.
						if (Integer.valueOf(startNum) >= number) {
							isUse = true;
							promtMsg = getResources().getString(
									R.string.scan_success);
							showResult(ticket);
						} else {
							promtMsg = getResources().getString(
									R.string.scan_station);
							showResult(ticket);
						}
					} else {
						promtMsg = getResources().getString(
								R.string.scan_class);
						showResult(ticket);
					}
				} else {
					promtMsg = getResources()
							.getString(R.string.scan_date);
					showResult(ticket);
				}
			} else {
				promtMsg = getResources()
						.getString(R.string.scan_citycode);
				showResult(ticket);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showResult(String ticket[]) {
		if (isUse) {
			// Looks up a stored ticket by orderId, classId and rideDate; a match changes the
			// message to scan_failed and the ticket is not inserted again, so each ticket counts
			// once.
			String ticketSelection[] = new String[] { orderId, classId,
					rideDate };
			Map<String, String> map1 = ticketsDb
					.mapTicket(ticketSelection, false);
			if (map1 != null && !map1.isEmpty()) {
				promtMsg = getResources().getString(R.string.scan_failed);
			} else {
				ticketsDb.addTicket(ticket);
				System.out.println("插入成功");
			}

		}
		creatTicketDialog(promtMsg);
		showVoice(promtMsg);
		// The dialog and voice prompt come first, and message 1 follows after 1000 ms.
		mHamdler.sendEmptyMessageDelayed(1, 1000);
	}

	// 继续预览
	final void continuePreview() {
		 // Reopens the camera driver and rebuilds the CaptureHandler before restarting decoding.
		 initCamera(((SurfaceView)
		 findViewById(R.id.preview_view)).getHolder(), isBackCaramer);
		if (handler != null) {
			handler.restartPreviewAndDecode();
		}
	}

	/**
	 * 相机初始化
	 * 
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder, boolean isBackCaramer) {
		try {
			// If opening fails, the method returns without creating a new CaptureHandler.
			CameraManager.getInstance().openDriver(surfaceHolder,
					isBackCaramer);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}

		if (handler != null) {
			handler = null;
		}
		// The CaptureHandler is built only after the driver opened.
		if (handler == null)
			handler = new CaptureHandler(ScannigMainActivity.this, decodeFormats,
					characterSet);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		System.out.println("dasda");
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder, isBackCaramer);

		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// Created only once; if loading the beep throws IOException, mediaPlayer stays null and
		// playBeepSoundAndVibrate skips the sound.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				// The raw resource is read by its offset and length within the APK file
				// descriptor.
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();

		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new ScanPlayerCompletionListener(
			this);

	/**
	 * Posts message 3 only when msg equals the scan_success text exactly, and message 4 for every
	 * other message.
	 */
	private void showVoice(String msg) {
		if (msg.equals(getResources().getString(R.string.scan_success)))
			mHamdler.sendEmptyMessage(3);
		else
			mHamdler.sendEmptyMessage(4);

	}

	private void initBobao() {

	}

	/**
	 * Request parameters are filled after paramInit. The reply arrives through the method named by
	 * string, stationInfoCallback.
	 */
	private void getStationInfo() {
		String url = CommomFunctionsForCustombus.SERVICE_ADDRESS;
		paramInit();
		params.put("cmd", CommomFunctionsForCustombus.GETSTATIONLISTACION);
		params.put("phone", CommomFunctionsForCustombus.getPhone());
		params.put("cityCode", CommomFunctionsForCustombus.getCityCode());
		params.put("classesId", CommomFunctionsForCustombus.carNumberEntityCustomBusNew.getClassesId());
		ajax(url, params, StationInfoListEntityCustomBusNew.class, context,
				"stationInfoCallback");
		Toast.makeText(ScannigMainActivity.this, "获取站点信息", Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Status 1 means success; a null entity shows "failed", and other statuses do nothing.
	 */
	public void stationInfoCallback(String url,
			StationInfoListEntityCustomBusNew entity, AjaxStatus status) {
		if (entity != null) {
			if (entity.getStatus() == 1) {
				Toast.makeText(ScannigMainActivity.this, "站点获取成功，可以开始扫描",
						Toast.LENGTH_LONG).show();

				if (entity.getServerTime() != null
						&& !"".equals(entity.getServerTime())) {
					String string = entity.getServerTime();
					// Keeps the first ten characters, e.g. the "yyyy-MM-dd" part of a "yyyy-MM-dd
					// HH:mm:ss" value, the form compared with rideDate. A shorter string throws.
					CommomFunctionsForCustombus.SERVER_DATE = string.substring(0, 10);
					startService(new Intent(ScannigMainActivity.this,
							TimingService.class));
					// Must follow the SERVER_DATE assignment, since judgeDeleDb compares against
					// it.
					judgeDeleDb();
				}

				customBusNewStationInfoListEntity = entity.getData();
				// A new polling thread starts on each successful callback.
				new Thread(new StationProximityTask()).start();
			}
		} else {
			Toast.makeText(context, "获取失败", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onBackPressed() {
		// Stops the polling loop before the activity finishes.
		threadFLag = false;
		super.onBackPressed();
	}

	/**
	 * Volatile so the polling thread sees the change made on the UI thread.
	 */
	private volatile boolean threadFLag = true;

	/**
	 * Every threadTime ms it checks all stations against MapSearchActivity.myLocation. When
	 * several are within range, the last in list order wins. Message 2 is sent only when the index
	 * changes, so a first match at index 0 sends nothing, since stationNum starts at 0.
	 */
	class StationProximityTask implements Runnable {

		@Override
		public void run() {

			while (threadFLag) {
				if (MapSearchActivity.myLocation != null) {
					for (int i = 0; i < customBusNewStationInfoListEntity
							.size(); i++) {
						// 计算偏移量
						double range = AppConfig.calculateDistance(
								customBusNewStationInfoListEntity.get(i)
										.getLatitude(),
								customBusNewStationInfoListEntity.get(i)
										.getLongitude(), MapSearchActivity.myLocation
										.getLatitude(), MapSearchActivity.myLocation
										.getLongitude());

						if (range < CommomFunctionsForCustombus.distance) {
							stationInfoEntityCustomBusNew = customBusNewStationInfoListEntity
									.get(i);
							System.out.println("当前到站 "
									+ stationInfoEntityCustomBusNew
											.getStationName());
							if (i != stationNum) {
								stationNum = i;
								mHamdler.sendEmptyMessage(2);
							}
						}

					}
				}
				try {
					Thread.sleep(CommomFunctionsForCustombus.threadTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
