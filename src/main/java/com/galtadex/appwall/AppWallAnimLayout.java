/*
 * Rotates gifts through a two-child ViewAnimator. The constructor reads the switching attributes
 * and builds a GiftQueue from them, plus a SwitchTimer that runs a NextGiftTask every interval.
 * onFinishInflate wraps the first two children in ItemHolders, which getCurrentHolder and
 * getNextHolder index by the displayed child. Attaching resumes the timer and posts a
 * PreloadGiftTask; detaching dismisses the shared progress dialog and pauses the timer. A tap
 * shows that dialog, pauses switching and posts an AnimGiftOpenTask for the tapped gift two
 * seconds later.
 */
package com.galtadex.appwall;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.galtadex.appwall.core.switcher.GiftQueue;
import com.galtadex.appwall.core.switcher.SwitchTimer;
import com.galtadex.appwall.data.storage.GiftSource;
import com.galtadex.appwall.dialog.AppWallDialogs;
import com.galtadex.appwall.image.ImageLoader;
import com.galtadex.appwall.util.AppWallUtils;

/**
 * Like AppWallLayout, but with two item views, the host's first two children: the next gift binds to
 * the hidden one, which then slides in. Reads switchMode, switchInterval and switchLimit of the
 * AppWallLayout attributes.
 */
public class AppWallAnimLayout extends ViewAnimator {

    GiftQueue giftQueue;

    final GiftSource giftSource;
    final SwitchTimer switchTimer;

    private ItemHolder[] holders;

    public AppWallAnimLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // obtainAttributes resolves the raw attribute set without the theme, and the array must be
        // recycled once the three values are read.
        TypedArray typedarray = getResources().obtainAttributes(
                attributeset,
                R.styleable.AppWallLayout);
        // Defaults: mode 0 keeps the source order, 8000 ms pass between switches, and -1 puts no
        // limit on the queue.
        int switchMode = typedarray.getInt(R.styleable.AppWallLayout_switchMode, 0);
        int switchInterval = typedarray.getInt(R.styleable.AppWallLayout_switchInterval, 8000);
        int switchLimit = typedarray.getInt(R.styleable.AppWallLayout_switchLimit, -1);
        typedarray.recycle();

        setInAnimation(context, android.R.anim.slide_in_left);
        setOutAnimation(context, android.R.anim.slide_out_right);

        giftSource = AppWall.getInstance().getStorage();
        giftQueue = GiftSource.createQueue(switchMode, switchLimit);
        // The timer starts paused, so no switch runs until onAttachedToWindow resumes it.
        switchTimer = new SwitchTimer(new NextGiftTask(this), switchInterval);
    }

    ItemHolder getCurrentHolder() {
        return holders[getDisplayedChild()];
    }

    /**
     * With two holders, (displayed + 1) % 2 is always the other child: showing child 1 gives index
     * 0.
     */
    ItemHolder getNextHolder() {
        return holders[(getDisplayedChild() + 1) % holders.length];
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must declare at least two children; getChildAt(1) returns null otherwise and
        // the ItemHolder constructor dereferences it.
        holders = new ItemHolder[] { new ItemHolder(getChildAt(0)), new ItemHolder(getChildAt(1)) };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        switchTimer.resume();
        // Posted rather than run directly, so the task runs in a later main-thread message.
        post(new PreloadGiftTask(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The dialog is static and shared, so it is dismissed here to keep it from outliving this
        // view's window.
        AppWallDialogs.dismissDialog();
        switchTimer.pause();
        super.onDetachedFromWindow();
    }

    class ItemHolder implements View.OnClickListener {

        final View layout;
        GiftEntity gift;
        private final ImageView imageView;
        private final TextView nameView;
        private final TextView detailView;
        private final ImageView newBadgeView;

        ItemHolder(View layout) {
            this.layout = layout;
            imageView = layout.findViewById(R.id.appwall_item_image);
            nameView = layout.findViewById(R.id.appwall_item_name);
            detailView = layout.findViewById(R.id.appwall_item_details);
            newBadgeView = layout.findViewById(R.id.appwall_item_new);
            layout.setOnClickListener(this);
        }

        /**
         * A null gift only clears the field and leaves the views showing whatever was bound
         * before.
         */
        void bind(GiftEntity gift) {
            this.gift = gift;
            if (gift == null) {
                return;
            }
            if (imageView != null) {
                ImageLoader.loadImage(imageView, gift.getIconPath());
            }
            if (nameView != null) {
                nameView.setText(gift.getTitle());
            }
            if (detailView != null) {
                detailView.setText(gift.getDetails());
            }
            if (newBadgeView != null) {
                // Priority 2 or lower picks the new image and higher picks the hot one; the badge
                // shows only while the gift is unclicked.
                newBadgeView.setImageResource(gift.getPriority() <= 2 ? R.drawable.new_image : R.drawable.appwall_hot);
                newBadgeView.setVisibility(AppWallUtils.isNew(gift) ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            AppWallDialogs.show(getContext());
            // Pausing keeps a switch from rebinding holders during the two-second wait; the gift
            // is captured now rather than read later.
            switchTimer.pause();
            postDelayed(new AnimGiftOpenTask(this, gift), 2000);
        }
    }
}
