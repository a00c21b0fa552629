/*
 * Fetches ads for a set of request parameters, loads their images and keeps them in a static pool
 * shared by every instance. onStartCommand decodes the parameters, picks a server key from the
 * ReadServerFlag extra, creates a UserAccount request with this service as its listener and posts
 * sendTask. Replies arrive through dispatch or exception, which store the event and post
 * dispatchTask on the main-thread handler. AdLoadRunnable parses the stored event data, fills each
 * ad's bitmap from the cache folder or its URL and adds new ads to adPool. It then either
 * broadcasts the parameters and stops, or sends a further request to the default server for
 * parameters not yet cached.
 */
package com.nordalix.mybus;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.defines.AdEntry;
import com.nordalix.mybus.defines.AdItem;
import com.nordalix.mybus.defines.AdListParser;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BusDataListener;
import com.nordalix.mybus.defines.ParamEntry;
import com.nordalix.mybus.defines.ParamVector;

import java.util.Vector;

/**
 * 读取广告的服务
 */
public class GuangGaoReadService extends Service implements BusDataListener
{
  /**
   * Static, so ads gathered during one start stay for later ones; matchAds and isInPool cast every
   * entry to AdItem.
   */
  public static Vector<AdEntry>   adPool = new Vector<AdEntry>();                 // 广告池
  /**
   * Holds parameters already sent to the default server. Entries are added before the request goes
   * out, so a parameter counts as seen even if that request fails.
   */
  public static ParamVector cachedParams = new ParamVector(); //已经请求过的参数

  /**
   * Created with the service on the main thread, so sendTask, dispatchTask and the stop decision
   * all run there.
   */
  private Handler handler = new Handler();
  UserAccount request = null;
  private ParamVector requestParams;
  public String readServerFlag = "1";
  public String serverKey = AppConfig.defaultServerKey;

  @Override
  public IBinder onBind(Intent intent)
  {
    Log.i("MyBus", "服务onBind");
    // Returning null means the service cannot be bound; it is used only through start commands.
    return null;
  }

  //根据传入的参数请求广告
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
      Log.i("MyBus", "服务onStartCommand");
      try
      {
          // A null intent or missing extras throw here. The catch logs the error and stops the
          // service, and no request is sent.
          byte[] bytes = intent.getByteArrayExtra("GeneralParamVector");
          readServerFlag = intent.getStringExtra("ReadServerFlag");
          if (null == readServerFlag || readServerFlag.equals(""))
              readServerFlag = "1";
          requestParams = ParamVector.fromBytes(bytes);
          // Flags "2" and "3" use the special server key and send every parameter without
          // filtering or caching.
          if (readServerFlag.equals("2") || readServerFlag.equals("3"))
          {
              serverKey = AppConfig.specialServerKey;
              request = new UserAccount(serverKey, 155, requestParams, this);
              handler.post(sendTask);
          }
          else
          {
              serverKey = AppConfig.defaultServerKey;
              // Other flags request only parameters not seen before. If none are new, nothing is
              // sent; the parameters are broadcast and the service stops.
              ParamVector newParams = filterNewParams(requestParams);
              if (newParams.getEntries().size() > 0)
              {
                  cachedParams.getEntries().addAll(newParams.getEntries());
                  request = new UserAccount(serverKey, 155, newParams, this);
                  handler.post(sendTask);
              }
              else
              {
                  NewsTitleService.stopTitleUpdates(this);
                  broadcastParams();
                  stopSelf(startId);
              }
          }
      }
      catch (Exception ex)
      {
          Log.e("MyBus", "onStartCommand", ex);
          stopSelf(startId);
      }
      return super.onStartCommand(intent, flags, startId);
  }
  
//过滤出新出现的参数
  public static ParamVector filterNewParams(ParamVector params)
  {
      ParamVector newParams = new ParamVector();
      // A parameter is new unless the cache holds one with the same type and exactly equal value.
      // For example, with (1, "A") cached, (1, "a") still counts as new.
      for (int i = 0; i < params.getEntries().size(); i++)
      {
          ParamEntry entry = params.getEntries().elementAt(i);
          boolean hasCached = false;
          for (int j = 0; j < cachedParams.getEntries().size(); j++)
          {
              ParamEntry entry2 = cachedParams.getEntries().elementAt(j);
              if (entry2.getType() == entry.getType() && entry2.getValue().equals(entry.getValue()))
              {
                  hasCached = true;
                  break;
              }
          }
          // Only the cache is checked, so a parameter repeated in the input is kept each time it
          // appears.
          if (!hasCached)
              newParams.getEntries().addElement(entry);
      }
      return newParams;
  }

  //开始读取广告
  class StartReadTask extends AsyncTask implements Runnable
  {
      /**
       * doInBackground only starts another thread that runs adLoader.
       */
      @Override
      protected Object doInBackground(Object... params)
      {
          new Thread(adLoader).start();
          return null;
      }

      @Override
      public void run()
      {
          // run lets the task be posted as a Runnable. An AsyncTask instance may execute only
          // once, so a second run on the same instance throws.
          execute();
      }
  }

  @Override
  public void onCreate()
  {
    Log.i("MyBus", "服务onCreate");
  }

  @Override
  public void onStart(Intent intent, int startId)
  {
    Log.i("MyBus", "服务onStart");
    super.onStart(intent, startId);
  }

  /**
   * 发送请求
   */
  Runnable sendTask = new GuangGaoSendTask(this);

  /** 向其他Activity广播信号，告知需要请求的参数 */
  private void broadcastParams()
  {
    // Broadcasts the full requestParams from the latest start, not just the filtered new ones.
    Intent intent = new Intent(AppConfig.paramsAction);
    Bundle bundle = new Bundle();
    bundle.putByteArray("GeneralParamVector", requestParams.toBytes());
    intent.putExtras(bundle);
    sendBroadcast(intent);
  }

  //事件码
  int eventCode;
  //下发字节
  byte[] eventData;

  /**接收下发的数据*/
  @Override
  public void dispatch(int eventCode, byte[] data)
  {
      // eventCode and eventData hold only the latest event; dispatchTask reads them later on the
      // main thread.
      this.eventCode = eventCode;
      this.eventData = data;
      handler.post(dispatchTask);
  }

  /**接收异常*/
  @Override
  public void exception(int exceptionCode)
  {
      // Exception codes share the eventCode field, and eventData is set to null.
      this.eventCode = exceptionCode;
      this.eventData = null;
      handler.post(dispatchTask);
  }

  /**在UI线程中处理下发的数据*/
  Runnable dispatchTask = new GuangGaoDispatchTask(this);

  /**
   * 将指定的广告匹配到词条，找到所有相关的广告列表
   * 
   * @param params 调用者传递过来的参数
   * @return 找到的广告列表
   */
  public static Vector<AdEntry> matchAds(ParamVector params)
  {
      Vector<AdEntry> matchedAds = new Vector<AdEntry>();
      Vector<ParamEntry> ads = params.getEntries();
      // Each pool ad is added once for every parameter it matches, with equal type and the name
      // compared ignoring case. An ad matching two parameters therefore appears twice.
      for (int i = 0; i < ads.size(); i++)
      {
          ParamEntry entry = ads.elementAt(i);
          for (int j = 0; j < adPool.size(); j++)
          {
              AdItem item = (AdItem)adPool.elementAt(j);
              if (item.getType() == entry.getType() && item.getName().equalsIgnoreCase(entry.getValue()))
                  matchedAds.addElement(item);
          }
      }
      return matchedAds;
  }

  //广告池中是否已有相同的广告
  private static boolean isInPool(AdItem ad)
  {
      for (int j = 0; j < adPool.size(); j++)
      {
          AdItem item = (AdItem)adPool.elementAt(j);
          // Matches on type, name, image URL and link together; the caller checks that the ad's
          // link is non-null before calling.
          if (item.getType() == ad.getType() && item.getName().equals(ad.getName())
              && item.getImageUrl().equals(ad.getImageUrl()) && ad.getLink().equals(item.getLink()))
              return true;
      }
      return false;
  }

  //广告加载后，处理接收到的数据
  AdLoadRunnable adLoader = new AdLoadRunnable();

  class AdLoadRunnable implements Runnable
  {
      @Override
      public void run()
      {
          // 获取下发的广告数据
          try
          {
              // 解析下发的广告列表
              Vector ads = AdListParser.parse(eventData).getAds();
              // 开始从Web站点下载广告
              String sdCardPath = "" + Environment.getExternalStorageDirectory();
              // Each ad is handled inside its own try, so a failure skips only that ad.
              for (int i = 0; i < ads.size(); i++)
              {
                  AdItem ad = (AdItem)ads.elementAt(i);
                  try
                  {
                      boolean downloaded = false;
                      String fileUrl = ad.getImageUrl();
                      // With an empty image URL no bitmap is loaded, but the ad can still enter
                      // the pool.
                      if (!fileUrl.equals(""))
                      {
                          // 将截取到的文件名转化为下载后的文件名，再根据下载后的文件名得到下载后本地文件的完整路径
                          Vector<String> parts = AppConfig.split(fileUrl, "/");
                          // The cache file name is the last piece of the URL split at "/". For
                          // example, a URL ending in "/img/a.png" is cached as a.png in the cache
                          // folder on external storage.
                          String afterDownloadedFileName = parts.elementAt(parts.size() - 1);
                          String afterDownloadedFullPath = sdCardPath + "/" + AppConfig.cacheDirName + "/" + afterDownloadedFileName;
                          // 下载后本地文件已经存在，不需要重新下载
                          Bitmap loadedBmp = null;
                          try
                          {
                              // A cached file that fails to load is treated as missing, and the
                              // image is then fetched from its URL.
                              loadedBmp = AppConfig.loadBitmap(afterDownloadedFullPath, false);
                          }
                          catch (Exception ex)
                          {
                              ex.printStackTrace();  
                          }
                          if (loadedBmp != null)
                          {
                              // 下载后本地文件中成功载入了内存
                              downloaded = true;
                              ad.setBitmap(loadedBmp);
                          }
                          if (!downloaded)
                          {
                              // 从fileUrl下载图片文件
                              loadedBmp = AppConfig.loadBitmap(fileUrl, true);
                              // Only a successful download is written to the cache; the ad gets
                              // the bitmap, or null, either way.
                              if (loadedBmp != null)
                              {
                                  // 将下载成功的图片写入本地文件
                                  AppConfig.saveBitmap(loadedBmp, afterDownloadedFullPath);
                              }
                              ad.setBitmap(loadedBmp);
                          }
                      }
                      // 如果广告动作不为null且广告池中尚无相同广告，则添加到广告池中（无论是否成功下载到图片）
                      if (ad.getLink() != null && !isInPool(ad))
                          adPool.addElement(ad);
                  }
                  catch (Exception ex)
                  {
                  }
              }
          }
          catch (Exception ex)
          {
          }
          // The service stops after flag "1", after flag "2", and after flag "3" once its second
          // pass has run against the default server. Stopping also broadcasts the parameters.
          // The decision runs on the main thread, in order with start commands.
          handler.post(new Runnable()
          {
              @Override
              public void run()
              {
                  if (readServerFlag.equals("1") || readServerFlag.equals("2") || (readServerFlag.equals("3") && serverKey.equals(AppConfig.defaultServerKey)))
                  {
                      Log.i("MyBus", "服务stopSelf");
                      NewsTitleService.stopTitleUpdates(GuangGaoReadService.this);
                      broadcastParams();
                      stopSelf();
                  }
                  else
                  {
                      // This further pass uses the default server key, so for flag "3" the check
                      // above stops the service once the pass completes.
                      serverKey = AppConfig.defaultServerKey;
                      ParamVector newParams = filterNewParams(requestParams);
                      if (newParams.getEntries().size() > 0)
                      {
                          cachedParams.getEntries().addAll(newParams.getEntries());
                          request = new UserAccount(serverKey, 155, newParams, GuangGaoReadService.this);
                          handler.post(sendTask);
                      }
                  }
              }
          });
      }
  }

}
