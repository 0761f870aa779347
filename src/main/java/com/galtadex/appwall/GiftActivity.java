/*
 * An Activity listing AppWall's installed gifts in two sections: gifts with priority below 3 go to
 * a paged section with a circle indicator, and the rest go to a grid. It switches between normal,
 * loading and empty states. onCreate exits at once unless AppWall is ready. Otherwise it builds
 * the views, adds a native ad, shows either the loading state or the current data, may schedule an
 * automatic open of the first paged gift, registers for state and data changes, and asks the
 * manager to refresh. Each data change re-splits the list and restarts a delayed auto-scroll on
 * the shared Handler, which onDestroy clears along with the listeners.
 */
package com.galtadex.appwall;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import ad.sdk.base.NativeAdFactory;
import ad.sdk.base.callback.nativead.NativeAdListener;

import com.galtadex.appwall.data.GiftManager;
import com.galtadex.appwall.view.PagerCircleIndicator;
import com.google.android.gms.ads.formats.NativeAdView;
import com.lb.library.DisplayUtils;
import com.lb.library.ScreenUtils;
import com.lb.library.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends Activity implements GiftManager.GiftStateListener, GiftManager.DataChangeListener {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * posted tasks run there.
     */
    Handler handler;
    //View pager as the List view
    ViewPager pager;

    //Other containers
    private GridView gridView;
    View contentView;
    private View loadingView, emptyView;

    private View firstGridLayout, secondGridLayout;
    private PagerCircleIndicator pageIndicator;

    //Adapters for pager and grid respectively;
    GiftPagerAdapter pagerAdapter;
    private GiftListAdapter gridAdapter;

    /**
     * Created once so that removeCallbacks, which matches by instance, can cancel the pending
     * post.
     */
    private Runnable autoScrollTask;

    public GiftActivity() {
        handler = new Handler();
        autoScrollTask = new AutoScrollTask(this);
    }

    //state: 1 正常, 2 加载中, 3 无数据
    private void setState(int state) {

        //主体的View
        contentView.setVisibility(
                state == 1 ? View.VISIBLE : View.GONE);
        // Entering state 2 starts the loading animation again. Any other state clears it before
        // hiding the view.
        if(state == 2) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading));
        } else {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(
                state == 3 ? View.VISIBLE : View.GONE);

        // Each section is shown only in the normal state and only when its adapter has items, so a
        // normal state with one empty list shows just the other section.
        firstGridLayout.setVisibility(
                (state == 1) && !pagerAdapter.isEmpty() ? View.VISIBLE : View.GONE);

        secondGridLayout.setVisibility(
                (state == 1) && !gridAdapter.isEmpty() ? View.VISIBLE : View.GONE);

        //Post the scroll task only the first time the content becomes visible.
        if(this.contentView.getVisibility() == View.VISIBLE) {
            // The tag works as a once-per-activity flag, and any non-null value marks it. Later
            // state changes do not post the reset again.
            if(contentView.getTag(R.id.appwall_load_tag_id) == null) {
                contentView.setTag(R.id.appwall_load_tag_id, "scrolled");
                contentView.post(new ScrollResetTask(this));
            }
        }
    }

    /**
     * Example: priorities 0, 2, 3 and 5 send 0 and 2 to the pager and 3 and 5 to the grid. Any
     * pending auto-scroll is removed before the new one is posted, so at most one stays queued,
     * 4000 after the latest refresh.
     */
    private void showGifts(List<GiftEntity> gifts) {
        List<GiftEntity> pagerGifts = new ArrayList<GiftEntity>();
        List<GiftEntity> gridGifts = new ArrayList<GiftEntity>();
        for(GiftEntity gift : gifts) {
            if(gift.getPriority() < 3) {
                pagerGifts.add(gift);
            } else {
                gridGifts.add(gift);
            }
        }

        pagerAdapter.setGifts(pagerGifts);
        gridAdapter.setGifts(gridGifts);

        pageIndicator.setCircleCount(pagerAdapter.getPageCount());
        pageIndicator.setSelectPosition(pager.getCurrentItem());

        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 4000);
    }

    private void loadNativeAd() {
        // No listener is given to the factory. When it returns null the ad container is left
        // untouched. Otherwise the old children are removed and the ad is added full width at
        // 120dp high.
        NativeAdView nativeAdView = NativeAdFactory.create((NativeAdListener) null).createAdView(
                R.layout.gift_native_install_item,
                R.layout.gift_native_content_item);
        if(nativeAdView != null) {
            LinearLayout adLayout = findViewById(R.id.gift_ad_layout);
            adLayout.removeAllViews();
            adLayout.addView(nativeAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(this, 120.0F)));
        }

    }

    private void initViews() {
        StatusBarUtils.applyStatusBarHeight(findViewById(R.id.gift_space));
        contentView = findViewById(R.id.gift_grid_content);  //main content

        firstGridLayout = findViewById(R.id.gift_grid_content_first);    //view pager list
        secondGridLayout = findViewById(R.id.gift_grid_content_second);  //default grid view list

        loadingView = findViewById(R.id.gift_loading);
        emptyView = findViewById(R.id.gift_empty_view);

        // The pager and grid are looked up inside contentView, so both sections hide together when
        // the content frame hides.
        pager = contentView.findViewById(R.id.gift_grid_view_first);
        pagerAdapter = new GiftPagerAdapter(this);
        pager.setAdapter(pagerAdapter);

        pageIndicator = contentView.findViewById(R.id.gift_circle_indicator);
        // The indicator follows page changes as a page-change listener, and showGifts sets its
        // count and selection.
        pager.addOnPageChangeListener(pageIndicator);

        int numColumn = 3;
        if(ScreenUtils.isLandscape(this)) {
            numColumn = 4;
        }

        gridView = contentView.findViewById(R.id.gift_grid_view_second);
        gridView.setNumColumns(numColumn);
        gridAdapter = new GiftListAdapter(this);
        gridView.setAdapter(gridAdapter);

        findViewById(R.id.gift_back).setOnClickListener(new FinishOnClickListener(this));
    }

    @Override
    public void refreshState() {
        // Both adapters being empty is treated as still loading (2). Any content gives the normal
        // state (1).
        setState(pagerAdapter.isEmpty() && gridAdapter.isEmpty() ? 2 : 1);
    }

    @Override
    public void onGiftsLoaded() {
        // Only chooses between the empty and normal states and shows a toast when there is no
        // data. The adapters are refilled through onDataChanged, not here.
        List<GiftEntity> data = AppWall.getInstance().getInstalledGifts();
        setState(data.isEmpty() ? 3 : 1);
        if(data.isEmpty()) {
            Toast.makeText(this, R.string.gift_load_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!AppWall.getInstance().isReady()) {
            // Returning right after finish skips setContentView, so no view fields are set for
            // this instance.
            finish();
            return;
        }

        StatusBarUtils.setTranslucent(this, true);
        setContentView(R.layout.activity_gift);

        initViews();

        loadNativeAd();

        GiftManager manager = AppWall.getInstance().getManager();
        //set the current state according to the init state
        if(!AppWall.getInstance().isLoaded() && (manager != null) && manager.getGifts().isEmpty()) {
            setState(2);
        } else {
            onDataChanged();

            //Auto open the first gift
            boolean autoSkip = getIntent().getBooleanExtra("autoSkip", AppWall.getInstance().getConfig().isAutoSkip());
            if(autoSkip && !pagerAdapter.isEmpty()) {
                GiftEntity gift = pagerAdapter.getItem(0);
                // Only the first paged gift is opened automatically, and only if its priority is 0
                // and it has not been clicked. The open is posted 200 later on contentView.
                if((gift != null) && (gift.getPriority() == 0) &&
                        !gift.isClicked()) {
                    contentView.postDelayed(new GiftClickTask(this, gift), 200);
                }
            }
        }

        // The listeners are registered after the initial state is set, and refresh is called last
        // so its results reach them.
        AppWall.getInstance().addStateListener(this);
        AppWall.getInstance().addDataListener(this);
        if(manager != null) {
            manager.refresh();
        }
    }

    @Override
    public void onDataChanged() {
        List<GiftEntity> data = AppWall.getInstance().getInstalledGifts();

        // showGifts must run before setState, because setState reads the adapters' isEmpty to
        // decide which sections to show.
        showGifts(data);

        setState( (data.isEmpty()) ? 3 : 1);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(autoScrollTask);
        AppWall.getInstance().removeStateListener(this);
        AppWall.getInstance().removeDataListener(this);
        super.onDestroy();
    }

}
