/*
 * A RelativeLayout that cycles through gifts from the shared AppWall storage, showing each one's
 * icon, title, details and a new or hot badge in child views looked up after inflation. The
 * constructor reads the XML attributes, builds a GiftQueue through GiftSource.createQueue and a
 * SwitchTimer whose runnable takes giftQueue.next() and passes it to showGift. Attaching registers
 * the layout as a gift listener and resumes switching, and detaching dismisses the dialog,
 * unregisters and stops switching. Visibility and screen changes pause or resume the timer. A tap
 * while switching is enabled opens a dialog and later opens the gift that was on screen.
 */
package com.galtadex.appwall;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtadex.appwall.core.switcher.GiftListener;
import com.galtadex.appwall.core.switcher.GiftQueue;
import com.galtadex.appwall.data.storage.GiftSource;
import com.galtadex.appwall.core.switcher.SwitchTimer;
import com.galtadex.appwall.dialog.AppWallDialogs;
import com.galtadex.appwall.image.ImageLoader;
import com.galtadex.appwall.util.AppWallUtils;

import java.util.List;

public class AppWallLayout extends RelativeLayout implements GiftListener {

    private ImageView imageView;
    private TextView nameView;
    private TextView detailView;
    private ImageView newBadgeView;

    //0: 不显示礼物，只显示默认内容
    private int imageMode = 1;

    /**
     * Not final because changeMode replaces it. switchRunnable reads this field on every tick, so
     * it always advances the current queue.
     */
    GiftQueue giftQueue;

    /**
     * Taken from the AppWall singleton in the constructor. Its gift list is read again on every
     * update, release and restore, not cached here.
     */
    final GiftSource giftSource;
    final SwitchTimer switchTimer;

    //每到切换间隔就显示下一个待推广应用。
    private final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            GiftEntity gift = giftQueue.next();
            showGift(gift);
        }
    };

    /**
     * Shown whenever showGift gets a null gift or imageMode is 0. Each may be null if its
     * attribute is absent from the XML.
     */
    private Drawable defaultImage;
    private CharSequence defaultText;
    private CharSequence defaultDetail;

    public AppWallLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // Resources.obtainAttributes reads only the attributes written on the tag, so theme and
        // style defaults are not applied.
        TypedArray typedarray = getResources().obtainAttributes(
                attributeset,
                R.styleable.AppWallLayout);

        imageMode = typedarray.getInt(R.styleable.AppWallLayout_imageMode, imageMode);

        defaultImage = typedarray.getDrawable(R.styleable.AppWallLayout_defaultImage);
        defaultText = typedarray.getText(R.styleable.AppWallLayout_defaultText);
        defaultDetail = typedarray.getText(R.styleable.AppWallLayout_defaultDetail);

        // The defaults are switching on, mode 0, interval 8000 and limit -1; setSwitchMode passes
        // the same -1 limit.
        boolean isSwitchEnable = typedarray.getBoolean(R.styleable.AppWallLayout_switchEnabled, true);
        int switchMode = typedarray.getInt(R.styleable.AppWallLayout_switchMode, 0);
        int switchInterval = typedarray.getInt(R.styleable.AppWallLayout_switchInterval, 8000);
        int switchLimit = typedarray.getInt(R.styleable.AppWallLayout_switchLimit, -1);

        // All attribute reads must come before this recycle, because the TypedArray may not be
        // used after it.
        typedarray.recycle();

        giftSource = AppWall.getInstance().getStorage();

        giftQueue = GiftSource.createQueue(switchMode, switchLimit);
        // While switching is disabled the queue is created but left unfilled, so giftQueue.get()
        // has nothing loaded until setSwitchEnabled(true) or changeMode fills it.
        if(isSwitchEnable) {
            giftQueue.update(giftSource.getGifts());
        }

        switchTimer = new SwitchTimer(switchRunnable, switchInterval);
        switchTimer.setEnabled(isSwitchEnable);
    }

    /**
     * The queue is released only when switching is enabled, matching the constructor, which fills
     * it only in that case. The timer is paused either way.
     */
    private void stopSwitch() {
        if(switchTimer.isEnabled()) {
            giftQueue.release(giftSource.getGifts());
        }
        switchTimer.pause();
    }

    /**
     * imageMode 0 forces the default content. Each child view may be null if the inflated layout
     * lacks that id, so each is updated only when present. A new gift with priority 0, 1 or 2 gets
     * the new_image badge and priority 3 or higher gets the hot badge. A gift that is not new
     * hides the badge with GONE.
     */
    void showGift(GiftEntity gift) {
        if(imageMode == 0) {
            gift = null;
        }

        if(imageView != null) {
            ImageLoader.loadImage(imageView,
                    gift != null ? gift.getIconPath() : null,
                    defaultImage);
        }

        if(nameView != null) {
            nameView.setText(gift != null ? gift.getTitle() : defaultText);
        }

        if(detailView != null) {
            detailView.setText(gift != null ? gift.getDetails() : defaultDetail);
        }

        if(newBadgeView != null) {
            int visibility;
            if((gift != null) && AppWallUtils.isNew(gift)) {
                visibility = View.VISIBLE;
                if(gift.getPriority() <= 2) {
                    newBadgeView.setImageResource(R.drawable.new_image);
                } else {
                    newBadgeView.setImageResource(R.drawable.appwall_hot);
                }
            } else {
                visibility = View.GONE;
            }
            newBadgeView.setVisibility(visibility);
        }
    }

    /**
     * The current gift is read before restore so the two can be compared afterwards. If the same
     * gift is still current, the timer resumes its countdown. Otherwise, for example when there
     * was no gift before or restore changed it, the timer restarts with a zero delay.
     */
    private void resumeSwitch() {
        GiftEntity gift = giftQueue.get();
        if(switchTimer.isEnabled()) {
            giftQueue.restore(giftSource.getGifts());
        }
        if((gift != null) && gift.equals(giftQueue.get())) {
            switchTimer.resume();
        } else {
            switchTimer.restart(0);
        }
    }

    /**
     * The timer is paused so the gift on screen does not change while the dialog is up. The gift
     * is captured now and handed to LayoutGiftOpenTask, which is posted 2000 later on this view.
     */
    private void onGiftClicked() {
        AppWallDialogs.show(getContext());
        final GiftEntity gift = giftQueue.get();
        switchTimer.pause();
        postDelayed(new LayoutGiftOpenTask(this, gift), 2000);
    }

    /**
     * A call with the current mode does nothing. Otherwise the old queue is released and a new one
     * is created with count as its limit. It is filled and shown only while switching is enabled.
     */
    public void changeMode(int mode, int count) {
        int currentMode = giftQueue.getMode();
        if(currentMode != mode) {
            giftQueue.release(giftSource.getGifts());
            giftQueue = GiftSource.createQueue(mode, count);
            if(switchTimer.isEnabled()) {
                giftQueue.update(giftSource.getGifts());
                showGift(giftQueue.get());
            }
        }
    }

    @Override
    public void onGiftsChanged(List<GiftEntity> gifts) {
        // Updates that arrive while switching is disabled are ignored and not stored.
        if(switchTimer.isEnabled()) {
            giftQueue.update(gifts);
            showGift(giftQueue.get());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The listener is registered before resumeSwitch so changes that happen during attachment
        // reach this view.
        giftSource.addListener(this);
        resumeSwitch();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        AppWallDialogs.dismissDialog();

        giftSource.removeListener(this);
        stopSwitch();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = findViewById(R.id.appwall_item_image);
        nameView = findViewById(R.id.appwall_item_name);
        detailView = findViewById(R.id.appwall_item_details);
        newBadgeView = findViewById(R.id.appwall_item_new);
        // onFinishInflate runs after the constructor, so the queue and timer already exist. The
        // current gift is shown as soon as the child views are bound.
        if(switchTimer.isEnabled()) {
            showGift(giftQueue.get());
        }
    }

    @Override
    public void onScreenStateChanged(int screenstate) {
        super.onScreenStateChanged(screenstate);
        if(screenstate == SCREEN_STATE_ON) {
            switchTimer.resume();
        } else {
            switchTimer.pause();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // Returning true only while switching is enabled keeps the later events of the gesture, so
        // the ACTION_UP that triggers the click arrives here. When switching is disabled the touch
        // is not consumed.
        if (switchTimer.isEnabled() && motionevent.getAction() == MotionEvent.ACTION_UP) {
            onGiftClicked();
        }
        return switchTimer.isEnabled();
    }

    @Override
    protected void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        if(visibility == VISIBLE) {
            switchTimer.resume();
        } else {
            switchTimer.pause();
        }
    }

    /**
     * Changing the mode does not redraw. It takes effect at the next showGift call.
     */
    public void setImageMode(int nMode) {
        if(imageMode != nMode) {
            imageMode = nMode;
        }
    }

    /**
     * Enabling fills the queue and shows its current gift at once. Disabling releases the queue
     * but leaves the last gift on screen.
     */
    public void setSwitchEnabled(boolean isEnable) {
        switchTimer.setEnabled(isEnable);
        if(isEnable) {
            giftQueue.update(giftSource.getGifts());
            showGift(giftQueue.get());
        } else {
            giftQueue.release(giftSource.getGifts());
        }
    }

    public void setSwitchMode(int switchMode) {
        changeMode(switchMode, -1);
    }
}
