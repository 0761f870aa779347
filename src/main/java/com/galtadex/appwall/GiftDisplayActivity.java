/*
 * A full-screen Activity that shows one gift in a header with a download button, plus a row of
 * further gifts. start passes the gifts in the Intent and the GiftDisplayCallback through a static
 * map, with only its string key sent in the Intent. The callback gets onFailed when there is no
 * gift, onShown after binding, and onClosed once on finish or destroy, after which its map entry
 * is removed. Tapping the header, the download button or a row item marks that gift clicked in
 * GiftManager's list, finishes, and opens the gift through AppWall.
 */
package com.galtadex.appwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import ad.sdk.base.callback.GiftDisplayCallback;

import com.galtadex.appwall.data.GiftManager;
import com.galtadex.appwall.image.ImageLoader;
import com.galtadex.appwall.util.AppWallUtils;
import com.lb.library.DisplayUtils;
import com.lb.library.DrawableUtils;
import com.lb.library.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GiftDisplayActivity extends Activity implements View.OnClickListener {

    /**
     * Static and process-wide, because a callback object cannot be put in an Intent. Entries are
     * removed in releaseListener.
     */
    private static final Map<String, GiftDisplayCallback> pendingListeners = new HashMap<String, GiftDisplayCallback>();

    private GiftEntity gift;

    private ArrayList<GiftEntity> giftList;

    private GiftDisplayCallback listener;

    private String listenerKey;

    /**
     * Clearing the field as well as the map entry keeps finish and onDestroy from both calling
     * onClosed, since each checks listener first.
     */
    private void releaseListener() {
        if (listenerKey != null) {
            pendingListeners.remove(listenerKey);
        }
        listener = null;
    }

    /**
     * When there is no gift no activity is started and the callback gets onFailed directly.
     * FLAG_ACTIVITY_NEW_TASK is required when starting from a context that is not an Activity. The
     * gift list is optional.
     */
    public static void start(Context context, GiftEntity gift, ArrayList<GiftEntity> giftList, GiftDisplayCallback listener) {
        Intent intent = new Intent(context, GiftDisplayActivity.class);
        if (gift != null) {
            intent.putExtra("KEY_GIFT", gift);
            if (listener != null) {
                String key = String.valueOf(System.currentTimeMillis());
                pendingListeners.put(key, listener);
                intent.putExtra("KEY_LISTENER", key);
            }
            if (giftList != null) {
                intent.putParcelableArrayListExtra("KEY_GIFT_LIST", giftList);
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (listener != null) {
            listener.onFailed("No Gift to display");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // onClosed fires here after super.finish, and releasing the listener keeps onDestroy from
        // repeating it.
        if (listener != null) {
            listener.onClosed();
            releaseListener();
        }
    }

    /**
     * The flag is set on the matching entry in the manager's list, found by equals, rather than on
     * the object passed in. Only the first match is marked, and nothing happens without a gift or
     * a manager.
     */
    private void markAsRead(GiftEntity gift) {
        GiftManager manager = AppWall.getInstance().getManager();
        if ((gift == null) || (manager == null)) {
            return;
        }
        for (GiftEntity oldGift : manager.getGifts()) {
            if (oldGift.equals(gift)) {
                oldGift.setClicked(true);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The close view only finishes. The header views, the download button and the details
        // group open the header gift. Any other clicked view is a row item whose gift comes from
        // the tag set in bindGift. In both open paths, finish, and with it onClosed, comes before
        // openGift.
        if (v.getId() == R.id.gift_display_close) {
            finish();
        } else if ((v.getId() == R.id.gift_display_download)
                || (v.getId() == R.id.gift_display_icon)
                || (v.getId() == R.id.gift_display_title)
                || (v.getId() == R.id.gift_display_des)
                || (v.getId() == R.id.appwall_details_group)) {
            markAsRead(gift);
            finish();
            AppWall.getInstance().openGift(gift);
        } else {
            GiftEntity gift = (GiftEntity)v.getTag();
            markAsRead(gift);
            finish();
            AppWall.getInstance().openGift(gift);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // readIntent resolves the listener even when the gift is missing, so the waiting caller
        // still gets onFailed.
        if (!readIntent(getIntent())) {
            if (listener != null) {
                listener.onFailed("No Gift to display");
                releaseListener();
            }
            finish();
            return;
        }
        setContentView(R.layout.activity_gift_display);
        bindHeader();
        setupButtons();
        bindGiftList();
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    protected void onDestroy() {
        // Covers destruction without a prior finish call. If finish already ran, listener is null
        // and nothing repeats.
        if (listener != null) {
            listener.onClosed();
            releaseListener();
        }
        super.onDestroy();
    }

    private void bindGiftList() {
        // The container's children act as fixed slots. Example: 4 slots and 2 gifts bind slots 0
        // and 1 and hide slots 2 and 3 with INVISIBLE, which keeps their space. Gifts beyond the
        // slot count are not shown.
        ViewGroup groupGift = findViewById(R.id.gift_display_gift);

        int giftCount = giftList == null ? 0 : giftList.size();
        for (int i = 0, count = groupGift.getChildCount(); i < count; ++i) {
            if (i >= giftCount) {
                groupGift.getChildAt(i).setVisibility(View.INVISIBLE);
            } else {
                bindGift(giftList.get(i), groupGift.getChildAt(i));
            }
        }
    }

    private void setupButtons() {
        TextView textDownload = findViewById(R.id.gift_display_download);
        ViewUtils.setBackground(textDownload, DrawableUtils.createRoundSelector(getResources().getColor(R.color.appwall_color_blue), 0x33FFFFFF, DisplayUtils.dpToPx(this,
                100)));
        textDownload.setOnClickListener(this);
        // setCompoundDrawables uses the drawable's own bounds, so the icon is sized here to the
        // text size plus 4sp in pixels. For example, 42px text with 4sp equal to 12px gives a 54px
        // square.
        int drawableSize =((int)textDownload.getTextSize()) + DisplayUtils.spToPx(this, 4);
        Drawable drawable = getResources().getDrawable(R.drawable.gift_display_google);
        drawable.setBounds(0, 0, drawableSize, drawableSize);
        textDownload.setCompoundDrawables(drawable, null, null, null);

        TextView textClose = findViewById(R.id.gift_display_close);
        textClose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textClose.setOnClickListener(this);
    }

    /**
     * gift is non-null here because onCreate returns early when readIntent finds none.
     */
    private void bindHeader() {
        ImageView imageIcon = findViewById(R.id.gift_display_icon);
        TextView textTitle = findViewById(R.id.gift_display_title);
        TextView textDes = findViewById(R.id.gift_display_des);

        textTitle.setText(gift.getTitle());
        textDes.setText(AppWallUtils.formatDetails(this, gift.getDetails()));
        ImageLoader.loadImage(imageIcon, gift.getIconPath());

        imageIcon.setOnClickListener(this);
        textTitle.setOnClickListener(this);
        textDes.setOnClickListener(this);
        findViewById(R.id.appwall_details_group).setOnClickListener(this);
    }

    private boolean readIntent(Intent intent) {
        if (intent != null) {
            gift = intent.getParcelableExtra("KEY_GIFT");
            giftList = intent.getParcelableArrayListExtra("KEY_GIFT_LIST");
            listenerKey = intent.getStringExtra("KEY_LISTENER");
            if (listenerKey != null) {
                listener = pendingListeners.get(listenerKey);
            }
        }
        // Only the gift decides success. The list and the listener key are optional.
        return gift != null;
    }

    private void bindGift(GiftEntity gift, View item) {
        ImageView imageIcon = item.findViewById(R.id.adv_gift_icon);
        TextView textTitle = item.findViewById(R.id.adv_gift_title);

        textTitle.setText(gift.getTitle());
        ImageLoader.loadImage(imageIcon, gift.getIconPath());

        // The tag links the row item to its gift for the fallback branch of onClick.
        item.setTag(gift);
        item.setOnClickListener(this);
    }

}
