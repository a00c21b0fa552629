/*
 * Shows a comic as one continuous vertical strip on a SurfaceView, with each page scaled to the
 * view width and stacked with a small gap, and scrolls and zooms it from gesture callbacks. The
 * gesture and surface callbacks only change shared state (offsetX, offsetY, zoomScale, zoomMode
 * and the animation flags) and then call startDrawing. startDrawing starts a single background
 * thread running run. That thread draws frames through drawFrame and drawPages until no fling,
 * zoom or pending refresh remains. drawPages loads bitmaps for pages near the screen, recycles far
 * ones and updates currentPage. layoutPages must run before any drawing or jump, since every
 * positioning step reads pages.
 */
package com.android.cartoon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import com.android.zkyc.config.CartoonConfig;
import com.android.zkyc.listener.CartoonListener;
import com.android.zkyc.log.DebugLog;
import com.android.zkyc.model.PageInfo;
import com.android.zkyc.model.PageSlot;
import com.android.zkyc.util.BitmapLoader;
import com.android.zkyc.util.CartoonManager;

/**
 * 这里的 Scrool 源自手指触屏时的Scroll事件
 *
 */
public class CartoonRollView extends SurfaceView implements
        SurfaceHolder.Callback, Runnable {
   
    /**
     * Registers this view for surface callbacks and creates the Scroller used for flings; layout
     * and drawing wait for surfaceCreated and surfaceChanged.
     */
    public CartoonRollView(Context context) {
        super(context);
        this.context = context;
        if (holder == null) {
            holder = this.getHolder();
            holder.addCallback(this);
        }
        scroller = new Scroller(context);
        
    }

    /**
     * Vertical translation added to every page top: 0 shows the start of the strip, and more
     * negative values scroll toward later pages, down to -totalLength + height at the end.
     */
    private float offsetY;
    // 手势横向平移
    private float offsetX;

    /**
     * True while the Scroller fling runs; it keeps the draw thread alive and stops drawPages from
     * loading bitmaps.
     */
    private boolean flinging;
    /**
     * zooming drives the animated double-tap zoom (mode 2), and zoomingOut the animated return to
     * 1.0 after a pinch below it (mode 4); both keep the draw thread running.
     */
    private boolean zooming, zoomingOut;
    private float zoomScale = 1f;
    // zoomMode=1正常，2双击缩放，3捏合缩放，4捏合超过范围时释放手指恢复正常
    private int zoomMode = 1;
    /**
     * Scale change applied per frame in modes 2 and 4, set to a sixth of the remaining distance so
     * each animation takes about six frames.
     */
    private float zoomStep;

    private float pendingOffsetY;
    // 缓存图片带下移总高度、可显示区域高度
    private int totalLength, height, width;
    /**
     * Sign of the last one-finger drag, measured from its down point: positive when the finger
     * moved down, negative when it moved up; recycleInvisible uses it to choose which side to
     * free.
     */
    private int scrollDirection;

    private Scroller scroller;
    /**
     * Previous Scroller positions; computeScrollStep moves the strip by the difference between
     * these and the current position.
     */
    int lastScrollY;
    int lastScrollX;
    private SurfaceHolder holder;

    // 记录原始图片长宽和显示后的长宽
    private PageSlot[] pages;
    /**
     * The draw thread, or null when none runs; run clears it together with its loop check under
     * drawLock.
     */
    private volatile Thread drawThread;
    private final Object drawLock = new Object();

    // screenHeight屏幕高度，图片下移，取每页图片顶部与底部之间距离探针位置
    private int probeY;
    private float pendingOffsetX;
    /**
     * When set, recycleInvisible also frees pages before the visible range whatever the drag
     * direction, and applyScroll clamps edges even without a fling.
     */
    private boolean recycleAll;
    // 判断是否为捏合手势的第一次移动
    private boolean pinchStart = true;
    
    /**
     * Index of the page crossing the probe line; drawPages updates it each frame and picks its
     * window of pages around it.
     */
    public int currentPage;
    //判断网络是否可用
    private boolean bitmapAvailable = true;
    private Context context;
    final int left = 1;
    final int pageStep = 2;
    private int limitStart;//重定向后可以显示漫画的最小索引
    private int limitEnd;//重定向后可以显示漫画的最大索引
    private int pageCount;//漫画总页码
    // 剩余需要刷新的帧数
    private int refreshCount;
    /**
     * Set between surfaceCreated and surfaceDestroyed; while false, initRollPaper only stores the
     * page for surfaceCreated to use.
     */
    private boolean surfaceReady;
    
    /**
     * 通知外部页码更改
     */
    CartoonListener listener;
    
    public void setListener(CartoonListener listener) {
        this.listener = listener;
    }
    
    /**
     * 初始化布局surfaceView中每张图片
     * @param currentPage 开始时的默认索引
     */
    
    public void initRollPaper(int currentPage) {
        DebugLog.log("---当前页---initRollPaperView()="+this.currentPage);
        // With a live surface the old state is torn down and the layout rebuilt here; otherwise
        // surfaceCreated does the layout later.
        if (surfaceReady){//重置surfaceView自上次被销毁start
            if (null != pages){
                // Stops any running animation and waits for the draw thread to clear drawThread,
                // so pages is never dropped while a frame is being drawn.
                synchronized (drawLock) {
                    stopFling();
                    zooming = false;
                    zoomingOut = false;
                    zoomMode = 1;
                    refreshCount = 0;
                }
                // Polls in 20 ms steps; an interrupt only prints the stack trace and the wait goes
                // on.
                while (drawThread != null){
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                this.currentPage = currentPage;
                // Dropping pages makes layoutPages build fresh slots instead of reusing cached
                // ones along with their bitmaps.
                pages = null;
            }
            this.layoutPages(width, height);
            recycleAll = false;
            flinging = false;
            zoomScale = 1;
            offsetX = 0;
            // Puts the chosen page's top at the screen top, then clamps so the view never scrolls
            // past the strip's end: with totalLength 5000, height 1280 and a page top of 4500,
            // offsetY becomes -3720 instead of -4500.
            offsetY = -pages[this.currentPage].top;
            if (offsetY < -totalLength + height)
                offsetY = -totalLength + height;
            //界面绘制
            pageCount = CartoonManager.getInstance().data.count;
            startDrawing();
        }else{
            this.currentPage = currentPage;
        }
        //重置surfaceView自上次被销毁end
        pageCount = CartoonManager.getInstance().data.count;
        DebugLog.log("to play cartoon onAnalySuccess - rollpaperview");
    }
    
    /**
     * Moves to a page without rebuilding the layout; it reads pages[currentPage].top, so pages
     * must already be laid out.
     */
    public void jumpToPage(int currentPage) {
            this.currentPage = currentPage;
            DebugLog.log("---当前页---jumpPagePlay()="+this.currentPage);
             recycleAll = false;
             flinging = false;
             zoomScale = 1;
             offsetX = 0;
             offsetY = -pages[this.currentPage].top;
             if (offsetY < -totalLength + height)
                 offsetY = -totalLength + height;
           startDrawing();
    }
    /**
     * Stores the new size, re-lays out every page for the new width, resets zoom and horizontal
     * pan, keeps the current page at the top and starts drawing.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        DebugLog.log("surfaceChanged");
        this.width = width;
        this.height = height;
        zoomScale = 1;
        offsetX = 0;
        this.layoutPages(width, height);
        offsetY = -pages[currentPage].top;
        if (offsetY < -totalLength + this.height)
            offsetY = -totalLength + this.height;
        startDrawing();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugLog.log("surfaceCreated");
        // Lays out pages for the view's current size so offsetY can be set before surfaceChanged
        // arrives; no draw thread is started here.
        surfaceReady = true;
        width = this.getWidth();
        height = this.getHeight();
        this.layoutPages( width, height);
        offsetY = -pages[currentPage].top;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugLog.log("surfaceDestroyed");
        surfaceReady = false;
        // Recycles every page bitmap and nulls pages, so the next surface gets freshly built
        // slots.
        this.recycleRange(0,pageCount);
    }

    /**
     * // 初始化每一页图片的 bottom与 right值
     */
    private void layoutPages(int width,int height) {

        // maph holds the scaled height of the page just placed, and pageStart holds its top.
        int maph = 0;
        int pageStart = 0;
        // Gap and probe position scale from a 720x1280 reference: at width 720 the gap is 8 px,
        // and at height 1280 the probe sits 350 px below the top.
        int pageGap=width * 8 / 720;
        probeY = height * 350 / 1280;
        int count = CartoonManager.getInstance().data.count;
        PageInfo[] infos = CartoonManager.getInstance().data.infos;
        if(null == pages){
            DebugLog.log("---当前页---initImgList()="+this.currentPage);
            pages = new PageSlot[count];
        }
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                pageStart = 0;
                // Scales each page to the full view width, keeping its aspect ratio, with integer
                // division: a 1000x1500 page at width 720 is 1080 px tall.
                maph = width * infos[i].height / infos[i].width;
            } else {
                // With page heights 1080 then 900 and a gap of 8, page 1 starts at 1088 and page 2
                // at 1088 + 900 + 8 = 1996.
                int tamph = width * infos[i].height / infos[i].width;
                // 下一页的顶部 = 上一页顶部 + 上一页高度 + 间隔
                pageStart = maph + pageGap + pageStart;
                maph = tamph;
            }
            DebugLog.log("maph=" +maph);
            if(null == pages[i]){//体现状态缓存功能
                pages[i] = new PageSlot(0, pageStart, maph, width,null,null,i,infos[i].source);
                pages[i].rect.set(0, pageStart, width, pageStart+maph);
            } else{//体现状态缓存功能
                // Reused slots keep their bitmaps; their rect is not set here, because drawPages
                // recomputes every rect from top, height and offsetY on each frame.
                pages[i].left = 0;
                pages[i].top = pageStart;
                pages[i].height = maph;
                pages[i].width = width;
            }
        }
        // totalLength is the bottom of the last page, the full strip height that offsetY is
        // clamped against.
        totalLength = pageStart + maph;
        DebugLog.log("漫画总长度" + totalLength+"  object="+pages
                + "    mImgArray length="+pages.length);
    }

    public void startDrawing() {
        // Asks for at least three more frames; run decrements refreshCount once per frame.
        synchronized (drawLock) {
            // 已经绘制完成一次重新开始绘制
            refreshCount = 3;
            // Starts a thread only if none is alive; a running thread sees the new count because
            // it re-checks it under the same lock.
            if (null == drawThread) {
                drawThread = new Thread(this);
                drawThread.start();
                DebugLog.log("to play cartoon onAnalySuccess - rollpaperview refresh2");
            }
        }
    }

    @Override
    public void run() {
        DebugLog.log("---当前页---run()="+currentPage);
        while (true) {
            // The exit check and the clearing of drawThread happen under drawLock, as in
            // startDrawing, so a request made just before exit starts a new thread instead of
            // being lost.
            synchronized (drawLock) {
                if (!(flinging || zooming || zoomingOut || refreshCount > 0)) {
                    drawThread = null;
                    return;
                }
            }
            // lockCanvas returns null when the surface is not available.
            Canvas canvas = holder.lockCanvas();
            // Without a surface or pages there is nothing to draw: the thread ends, and
            // surfaceChanged or the next startDrawing starts a new one.
            if (canvas == null || pages == null) {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
                break;
            }
            DebugLog.log("the canvas = "+canvas+
                    flinging+zooming+zoomingOut+refreshCount);
            canvas.drawColor(Color.BLACK);
            // Turns on anti-aliasing and bitmap filtering, since page bitmaps are drawn scaled
            // into their rects.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // Any exception from drawing ends the thread, and the finally block still posts the
            // canvas so the surface is not left locked.
            try {
                drawFrame(canvas);
            } catch (Exception e) {
                   drawThread = null;
                e.printStackTrace();
                return;
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
            synchronized (drawLock) {
                // Counts down the frames that startDrawing requested; during flings and zoom
                // animations it can go below zero, while the loop only checks for > 0 and
                // startDrawing resets it to 3.
                refreshCount--;
            }
        }
        drawThread = null;
    }

    /**
     * 按当前缩放模式绘制一帧
     * 
     * @param canvas
     */
    private synchronized void drawFrame(Canvas canvas) {
        // Mode 1 draws unscaled, and modes 2, 3 and 4 scale around pivotX and pivotY; drawFrame
        // and drawPages synchronize on the view itself, not on drawLock.
        if (zoomMode == 1) {
            canvas.save();
            drawPages(canvas);
            canvas.restore();
        } else if (zoomMode == 2) {
            canvas.save();
            // Double-tap animation: each frame adds zoomStep; hitting maxZoom ends a zoom-in, and
            // reaching 1.0 ends a zoom-out and returns to mode 1.
            zoomScale += zoomStep;
            if (zoomScale > CartoonConfig.maxZoom) {
                zoomScale = CartoonConfig.maxZoom;
                zooming = false;
            }
            if (zoomScale <= 1.0f) {
                zoomScale = 1.0f;
                zoomMode = 1;
                zooming = false;
            }
            canvas.scale(zoomScale, zoomScale, pivotX, pivotY);
            drawPages(canvas);
            canvas.restore();
        } else if (zoomMode == 3) {
            canvas.save();
            // Pinch mode renders zoomScale just as onScroll set it, with no animation.
            canvas.scale(zoomScale, zoomScale, pivotX, pivotY);
            drawPages(canvas);
            canvas.restore();
        } else if (zoomMode == 4) {
            canvas.save();
            // Snap-back after a pinch below 1: from 0.7 with zoomStep 0.05, six frames reach 1.0,
            // after which pan is cleared and mode 1 resumes.
            if (zoomScale < 1.0f) {
                zoomScale += zoomStep;
                if (zoomScale >= 1.0f) {
                    zoomScale = 1.0f;
                    zoomMode = 1;
                    offsetX = 0f;
                    zoomingOut = false;
                }
            }
            canvas.scale(zoomScale, zoomScale, pivotX, pivotY);
            drawPages(canvas);
            canvas.restore();
        }
    }

    private synchronized void drawPages(Canvas canvas) {

        int topHiden = 0;
        int bottomHiden = 0;
        int firstBmp = 0;
        int lastBmp = 0;
        DebugLog.log("---当前页---drawBitmap()="+this.currentPage);
        // The canvas is already scaled around the pivot, so dividing offsetX by zoomScale makes
        // the pan move the picture by exactly offsetX screen pixels.
        if (zoomScale > 1) {
            this.clampHorizontal();
            // 其中canvas.restore()回复到没有缩放之前的画布位置
            // canvas.translate 可以平移图形
            canvas.translate(offsetX / zoomScale, 0);
        }

        // Fling steps are applied here, once per frame, before page rects are computed.
        if (flinging) {
            applyScroll();
        }
        // Picks a window around currentPage: one page before and up to three after, end exclusive.
        // With currentPage 5 it covers pages 4 to 7, and with pageCount 7 the end is cut to 7. In
        // limited mode the start stays at or above limitStart and the end is cut at limitEnd + 1.
        if (CartoonConfig.limitPages == true) {
            if (currentPage <= limitStart) {
                firstBmp = limitStart;
                lastBmp = currentPage + 3;
                if (lastBmp >= limitEnd){
                    lastBmp = limitEnd+1;
                }
            } else {
                firstBmp = currentPage - 1;
                lastBmp = currentPage + 3;
                if (lastBmp >= limitEnd){
                    lastBmp = limitEnd+1;
                }
            }
        } else{
            if (currentPage <= 0){
                firstBmp = 0;
                lastBmp = currentPage + 3;
                if (lastBmp >= pageCount){
                    lastBmp = pageCount;
                }
            } else{
                firstBmp = currentPage - 1;
                lastBmp = currentPage+3;
                if (lastBmp >= pageCount){
                    lastBmp = pageCount;
                }
            }
        }
        DebugLog.log("00000000000=" +firstBmp+"   "+lastBmp+"    mty="+offsetY);
        RectF mRect;
        for (int i = firstBmp; i < lastBmp; i++) {
            if(null == pages || null == pages[i]){
                return;
            }
           // Reuses each slot's rect and recomputes it from the layout and offsetY, so the rects
           // hold screen coordinates for this frame only.
           mRect = pages[i].rect;
            mRect.set(pages[i].left, pages[i].top + offsetY, pages[i].width,
                    pages[i].height + pages[i].top + offsetY);
            // 统计完全位于屏幕上方和下方的页数
            if(mRect.bottom < 0){
                topHiden++;
            }
            if(mRect.top > height +100){
                 bottomHiden++;
            }
            DebugLog.log("mRect.left="+mRect.left+"   mRect.top="+mRect.top+"   mRect.right="+mRect.right+"  mRect.bottom="+mRect.bottom
                                    + "  页码=" + i);
            //探针所在的图片即为当前页
            if (mRect.top < probeY && mRect.bottom > probeY) {
                if (currentPage != i) {
                    DebugLog.log("---当前页---querydata()="+currentPage
                            + "    显示的图片是第几张=" + i);
                    currentPage = i;
                    // drawPages runs on the draw thread, so the new index is posted to handler as
                    // arg1.
                    handler.obtainMessage(11111,i, 0)
                             .sendToTarget();
                }
            }

        }
        // Pages are stacked in order, so those above the screen sit at the start of the window and
        // those more than 100 px below it sit at the end; trimming by the counts leaves only pages
        // that may be on screen.
        firstBmp = firstBmp+topHiden;
        lastBmp = lastBmp - bottomHiden;
        DebugLog.log("22222222222="+firstBmp+"   "+lastBmp);

        for (int i = firstBmp; i < lastBmp; i++) {
            Bitmap bitmap = pages[i].bitmap;
            // A missing or recycled bitmap is loaded only while no fling runs; during a fling the
            // slot shows just its placeholder.
            if (bitmap == null || bitmap.isRecycled()) {
                if (flinging == false) {
                    // 在没有滑动时才去加载图片以提高效率和体验
                    if ((pages[i] != null)
                            && ((pages[i].rect.bottom) > -300)
                            || (pages[i].rect.top < (height + 300))) {
                        bitmap = BitmapLoader.loadBitmap(pages[i].index,false);
                        // When a load fails, a missing connection marks bitmapAvailable false.
                        // Otherwise data.requestPage is set to the current page, or, if
                        // CartoonConfig.reloadRequested is set, the flag is cleared and data.load
                        // runs from the first visible page.
                        if (DebugLog.offline == false){
                            if (bitmap == null) {
                                if (DebugLog.isOnline(context) == false){
                                    bitmapAvailable = false;
                                } else{
                                    bitmapAvailable = true;
                                    if (CartoonConfig.reloadRequested == false){
                                        CartoonManager.getInstance().data.requestPage = this.currentPage;
                                    }else{
                                        CartoonConfig.reloadRequested = false;
                                        CartoonManager.getInstance().data.requestPage = firstBmp;
                                        CartoonManager.getInstance().data.load(true,null);
                                    }
                                }

                            } else {
                                bitmapAvailable = true;
                            }
                        } else{// 缺图时重新请求数据
                            if (bitmap == null){
                                bitmapAvailable = true;
                                 CartoonConfig.reloadRequested = false;
                                CartoonManager.getInstance().data.requestPage = this.currentPage;
                                CartoonManager.getInstance().data.load(true,null);
                            }
                        }
                         
                    } else {
                        return;
                    }
                }
                
                // The placeholder is made once per slot by loadLoadingBitmap with the current
                // bitmapAvailable value, then drawn on every frame under the page.
                Bitmap loadingBitmap = pages[i].loadingBitmap;
                if (loadingBitmap == null){
                    loadingBitmap = BitmapLoader.loadLoadingBitmap(context, pages[i].rect,
                            i, this.bitmapAvailable);
                    if(null != loadingBitmap && !loadingBitmap.isRecycled()){
                        pages[i].loadingBitmap = loadingBitmap;
                        canvas.drawBitmap(pages[i].loadingBitmap, null,
                                pages[i].rect, null);
                    }
                } else{
                    if(null != loadingBitmap && !loadingBitmap.isRecycled()){
                        canvas.drawBitmap(pages[i].loadingBitmap, null,
                                pages[i].rect, null);
                    }
                }
               // Stores the loaded bitmap even when it is null, so later frames try the load
               // again.
               pages[i].bitmap = bitmap;
            }
            if (pages != null && bitmap != null && !bitmap.isRecycled()) {
                DebugLog.log("todrawbitmap");
                // The real page is drawn over the placeholder once it exists.
                canvas.drawBitmap(bitmap, null, pages[i].rect, null);
            }
            // Runs for each drawn page and frees bitmaps outside the trimmed window, according to
            // the drag direction.
            this.recycleInvisible(firstBmp, lastBmp, pageCount);
            // With no connection and no bitmap, posts the page index to handler as arg1.
            if (!DebugLog.isOnline(context) && bitmap == null){
                handler.obtainMessage(
                        55555, i,0).sendToTarget();
            } 
        }

    }

    /**
     * 回收可见范围之外的图片
     * 
     * @param firstBmp
     * @param lastBmp
     */
    private void recycleInvisible(int firstBmp, int lastBmp, int count) {

        // By Java precedence a page is freed in three cases: dragging up and before firstBmp;
        // dragging down, after lastBmp and with its rect bottom below the screen; or before
        // firstBmp while recycleAll is set. Both the page bitmap and its placeholder are recycled
        // and cleared.
        for (int i = 0; i < count; i++) {
            if (scrollDirection < 0 && (i < firstBmp) || scrollDirection > 0
                    && (i > lastBmp) && (pages[i].rect.bottom>height) || (i<firstBmp && recycleAll)){
                if (pages[i].bitmap != null && !pages[i].bitmap.isRecycled()) {
                    DebugLog.log("To recyclebitmap="+pages[i].bitmap);
                    pages[i].bitmap.recycle();
                    pages[i].bitmap = null;
                }
                if (pages[i].loadingBitmap != null && !pages[i].loadingBitmap.isRecycled()) {
                    DebugLog.log("To recycleloadingimage="+pages[i].loadingBitmap);
                    pages[i].loadingBitmap.recycle();
                    pages[i].loadingBitmap = null;
                }
            }
        }

    }

    

    private void recycleRange(int startIndex, int endIndex){
        // Recycles both bitmaps of each slot in [startIndex, endIndex), empties the slots, then
        // drops the whole array, so layoutPages must run before the next frame.
        for(int i = startIndex; i < endIndex; i++){
            if (pages[i].bitmap != null && !pages[i].bitmap.isRecycled()) {
                DebugLog.log("To recyclebitmap="+pages[i].bitmap);
                pages[i].bitmap.recycle();
                pages[i].bitmap = null;
            }
            if (pages[i].loadingBitmap != null && !pages[i].loadingBitmap.isRecycled()) {
                DebugLog.log("To recycleloadingimage="+pages[i].loadingBitmap);
                pages[i].loadingBitmap.recycle();
                pages[i].loadingBitmap = null;
            }
            pages[i] = null;
        }
        pages = null;
    }
   
    private void applyScroll() {
        // The horizontal step is read first, then the vertical one; each call queries the
        // Scroller, and a finished fling clears flinging.
        offsetX = offsetX - computeScrollStep(1);
        offsetY -= computeScrollStep(2);
        DebugLog.log("11111111   mTy="+offsetY+"   mTx="+offsetX);
        // Clamps to the strip ends and to the horizontal bounds; limitEdges also stops the fling
        // when it hits an edge.
        if (flinging || recycleAll) {
            limitEdges();
            clampHorizontal();
            DebugLog.log("1111222   mTy="+offsetY+"   mTx="+offsetX);
        }
    }

    private float computeScrollStep(int dire_l) {

        float dis = 0;
        // computeScrollOffset returns false once the fling is over, and stopFling then clears
        // flinging so run can end.
        boolean more = scroller.computeScrollOffset();
        int y = scroller.getCurrY();
        int x = scroller.getCurrX();
        if (!more) {
            stopFling();
        }
        DebugLog.log("1111每次的移动量"+"   y="+y+"   x="+x);
        if (dire_l == 2) {
            // The step is the previous position minus the current one; differences above 700 or
            // below -700 are replaced by 500 or -500, and smaller ones are used as they are.
            dis = lastScrollY - y;
            if (dis>700){
                dis = 500;
            }
           if(dis < -700){
               dis = -500; 
           }
            lastScrollY = y;
            DebugLog.log("1111每次的移动量"+" dis="+dis);
        } else if (dire_l == 1) {
            dis = lastScrollX - x;
            if (dis>700){
                dis = 500;
            }
           if(dis < -700){
               dis = -500; 
           }
            lastScrollX = x;
        }

        return dis;
    }

    private int limitEdges() {

        DebugLog.log("limitStartpagenum="+ limitStart+"--limitEndpagenum="+
                limitEnd+"--mcpn="+currentPage);
        // Returns 1 when clamped at the top edge, 2 at the bottom and 0 otherwise; either clamp
        // stops the fling.
        if (CartoonConfig.limitPages == true) {
            DebugLog.log("limitStartpagenum top = "
                            + pages[limitStart].rect.top);
            // In limited mode the top is limitStart's page top, and the bottom lines up limitEnd's
            // page bottom with the screen bottom: with a top of 9000, a page height of 1200 and a
            // screen height of 1280, offsetY becomes -8920.
            if (offsetY > -pages[limitStart].top) {
                offsetY = -pages[limitStart].top;
                stopFling();
                return 1;
            }
            if (pages[limitEnd].rect.bottom < this.height) {
                offsetY = -pages[limitEnd].top + this.height
                        - pages[limitEnd].height;
                stopFling();
                return 2;
            }

        } else {
            // Otherwise it reads the page rects as drawPages last set them: the first page cannot
            // move below the screen top, and the last page's bottom cannot rise above the screen
            // bottom.
            if (pages[0].rect.top > 0) {
                offsetY = 0;
                stopFling();
                return 1;
            }
            if (pages[pageCount-1].rect.bottom < height) {
                offsetY = -totalLength + height;
                stopFling();
                return 2;
            }
        }
        return 0;
    }

    private void clampHorizontal() {
        // At scale s around pivotX, the picture's left edge lies at offsetX + (1 - s) * pivotX and
        // its right edge s * width further on; these checks keep the left edge at or before 0 and
        // the right edge at or past width. For s = 2, pivotX = 360 and width = 720, offsetX is
        // held within [-360, 360]; at s = 1 both checks set it to 0.
        if (offsetX + (1 - zoomScale) * pivotX >= 0){
            offsetX = -(1 - zoomScale) * pivotX;
        }
        if (offsetX + (1 - zoomScale) * pivotX <= (1 - zoomScale) * width){
            offsetX = (1 - zoomScale) * (width - pivotX);
        }
    }
    // 设置可显示的页码范围
    public void setPageRange(int startPage,int count,int pageCount){
        // When only part of the comic may be shown, picks a window of count pages: the first count
        // pages when startPage is at most 5, otherwise the last count. For pageCount 100, count 20
        // and startPage 50 this gives 80 to 99; if count covers all pages,
        // CartoonConfig.limitPages is switched off.
        if(count < pageCount){
            if(startPage<=5){
                limitStart = 0;
                limitEnd = count-1;
            } else{
                limitStart = pageCount-count;
                limitEnd = pageCount - 1;
            }
        } else{
            CartoonConfig.limitPages = false;
        }
    }
    
    public void snapBack() {
        // Below 1.0 it starts the animated return through mode 4. Otherwise it clamps to the strip
        // edges and posts message 22222 when limitEdges reports the top or 33333 when it reports
        // the bottom.
        if (zoomScale < 1) {
            zoomingOut = true;
            zoomMode = 4;
            zoomStep = (1 - zoomScale) / 6;
            startDrawing();
        } else {
            int flag = limitEdges();
            DebugLog.log("limitstartpage flag="+flag);
            if (flag == 1){
                handler.obtainMessage(22222).sendToTarget();
            }
            if (flag == 2){
                handler.obtainMessage(33333).sendToTarget();
            }
            startDrawing();
        }
    }

    /**
     * Screen point the canvas scales around: the double-tap point, or the two fingers' midpoint at
     * pinch start; clampHorizontal depends on it too.
     */
    float pivotX, pivotY;

    public boolean onDown(MotionEvent e) {

        // A new touch stops any fling and marks the next two-finger move as the start of a pinch.
        pinchStart = true;
        stopFling();
        return false;
    }
    
    public boolean onSingleTap(MotionEvent e){
        float x = e.getX();
        float y = e.getY();
        // Only taps in the middle third both ways post a message; at 720x1280, x must lie between
        // 240 and 480 and y between 426 and 853.
        if(x > width/3 && x < width*2/3 && y>height/3 && y<height*2/3){
            handler.obtainMessage(44444).sendToTarget(); 
        }
        return false;
    }

    public boolean onDoubleTap(MotionEvent e) {
        DebugLog.log("cartoonEvent----------"
                        + "onDoubleTapEvent scaleScrollX = ");
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // 以双击位置为缩放中心
            zoomMode = 2;
            zooming = true;
            pivotX = e.getX();
            pivotY = e.getY();
            // When already zoomed in, a negative step animates back to 1.0 and pan is cleared;
            // otherwise it steps toward maxZoom, for example from 1.0 to a maxZoom of 2.0 by 1/6
            // per frame.
            if (zoomScale > 1 && zoomScale <= CartoonConfig.maxZoom) {
                zoomStep = (1 - zoomScale) / 6;
                offsetX = 0;
            } else {
                zoomStep = (CartoonConfig.maxZoom - zoomScale) / 6;
            }
            DebugLog.log("onDoubleTapEvent down x2="+ pivotX
                            + "  y2=" + pivotY + "   mZoomScal=" + zoomScale+
                            "  rateV"+zoomStep);
            startDrawing();
        }
                  
        return false;
    }

    private float lastSpan;

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
                // Two or more pointers are treated as a pinch using the first two, and a single
                // pointer pans.
                if (e2.getPointerCount() > 1) {
                    if (e2.getAction() == MotionEvent.ACTION_MOVE) {
                        int index1 = 0, index2 = 1;
                        float x1 = e2.getX(index1);
                        float y1 = e2.getY(index1);
                        float x2 = e2.getX(index2);
                        float y2 = e2.getY(index2);
                        // The first move of a pinch only records the finger distance and their
                        // midpoint as the pivot; scaling starts with the next move.
                        if (pinchStart) {
                            pinchStart = false;
                            lastSpan = (float) Math.sqrt(Math.pow(x1 - x2, 2)
                                    + Math.pow(y1 - y2, 2));
                            double x = Math.sqrt(Math.pow(x1 - x2, 2));
                            double y = Math.sqrt(Math.pow(y1 - y2, 2));
                            if (y1 > y2) {
                                pivotY = (float) (y2 + y / 2);
                            } else {
                                pivotY = (float) (y1 + y / 2);
                            }
                            if (x1 > x2) {
                                pivotX = (float) (x2 + x / 2);
                            } else {
                                pivotX = (float) (x1 + x / 2);
                            }
                            DebugLog.log("-onScroll x2="+pivotX+
                                    "    y2="+pivotY);
                        } else {
                            zoomMode = 3;
                            double l = Math.pow(x1 - x2, 2);
                            float lineDistance = (float) Math.sqrt(Math.pow(y1
                                    - y2, 2)
                                    + l);
                            // Scale changes by the ratio of the new span to the previous one, so a
                            // span going from 200 px to 220 px turns 1.0 into 1.1; the result is
                            // kept between 0.5 and maxZoom, and the span is saved for the next
                            // move.
                            zoomScale = zoomScale * lineDistance / lastSpan;
                            if (zoomScale < 0.5f) {
                                zoomScale = 0.5f;
                            }
                            if (zoomScale > CartoonConfig.maxZoom) {
                                zoomScale = CartoonConfig.maxZoom;
                            }
                            startDrawing();
                            DebugLog.log("onscroll    --oldLineDistance="
                                            + lastSpan + "----mZoomScal="
                                            + zoomScale + "-----onScroll x2="
                                            + pivotX + "    y2=" + pivotY);
                            lastSpan = lineDistance;
                        }
                    }
                    return false;
                } else if (e2.getPointerCount() == 1) {
                    DebugLog.log("point num="+e2.getPointerCount());
                    // Compared with the gesture's down point, not with the previous move.
                    scrollDirection = (int) (e2.getY() - e1.getY());
                    if (zoomScale > 1) {
                        offsetX = offsetX - distanceX;
                    }
                    // distanceY is the previous position minus the current one, so moving the
                    // finger up makes offsetY more negative. Dividing by zoomScale keeps the strip
                    // under the finger, because offsetY is applied inside the scaled canvas;
                    // offsetX is divided later, in drawPages.
                    offsetY = offsetY - distanceY / zoomScale;
                    startDrawing();
                }
                return false;
            }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {

        flinging = true;
        flingScroll((int) velocityX, (int) velocityY);
        startDrawing();
        return false;
    }

    void flingScroll(int velocityX, int velocityY) {

        // The Scroller starts at 0 for positive velocity and at Integer.MAX_VALUE for negative,
        // within bounds of 0 to Integer.MAX_VALUE, so the fling has room in its direction; only
        // the change between frames is used, through lastScrollX and lastScrollY.
        int initialY = velocityY < 0 ? Integer.MAX_VALUE : 0;
        int initialX = velocityX < 0 ? Integer.MAX_VALUE : 0;
        System.out.println("initialY==" + initialY + "   initialX==" + initialX);
        // Cancels any running fling before resetting the last positions to the new start.
        scroller.forceFinished(true);
        lastScrollY = initialY;
        lastScrollX = initialX;
        scroller.fling(initialX, initialY, velocityX, velocityY, 0,
                Integer.MAX_VALUE, 0, Integer.MAX_VALUE);

    }

    private void stopFling() {
        scroller.forceFinished(true);
        flinging = false;
    }
    
    /**
     * Receives the messages that drawPages and the gesture methods post, each with its code and,
     * where given, the page index as arg1.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new RollPaperHandler(this);

}
