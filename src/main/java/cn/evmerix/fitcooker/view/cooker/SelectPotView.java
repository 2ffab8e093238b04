/*
 * A two-slot pot picker: it inflates one layout into itself, binds an image and a caption for each
 * slot, and lets callers drive each slot through the PotState values. setPot1State and
 * setPot2State first record the state, then swap the slot's picture through Glide and its caption
 * from string resources, so the getters always report the last state requested. The two slots are
 * independent, and nothing here stops both being SELECTED or START at once. Clicks go to
 * caller-supplied listeners on the images.
 */
package cn.evmerix.fitcooker.view.cooker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.fitcooker.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SelectPotView extends RelativeLayout {
    @BindView(R.id.img_pot_1)
    public ImageView mImgPot1;
    @BindView(R.id.tv_pot_1)
    public TextView mTvPot1;
    @BindView(R.id.img_pot_2)
    public ImageView mImgPot2;
    @BindView(R.id.tv_pot_2)
    public TextView mTvPot2;
    /**
     * The fields start as UNSELECT, but no Glide load runs until a setter is called, so until then
     * the visuals are whatever the inflated layout provides.
     */
    public PotState mPotState_1 = PotState.UNSELECT;
    public PotState mPotState_2 = PotState.UNSELECT;
    public Context mContext;

    public SelectPotView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SelectPotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * The layout is inflated unattached so it can be bound and then added as the single child;
     * binding uses the inflated tree, not this, as the lookup source because the tree is not yet a
     * child at that point.
     */
    public final void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_select_pot, this, false);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void setPot1State(PotState state) {
        // The state is stored before the switch, so a null state is recorded and then the switch
        // on it throws NullPointerException.
        mPotState_1 = state;
        switch (state) {
            case UNSELECT:
                Glide.with(mContext).load(R.drawable.btn_cooker_unselect)
                        .placeholder(R.drawable.btn_cooker_unselect)
                        .into(mImgPot1);
                mTvPot1.setText(getResources().getString(R.string.pot_1_unselect));
                break;
            case SELECTED:
                Glide.with(mContext).load(R.drawable.btn_cooker_select)
                        .placeholder(R.drawable.btn_cooker_select)
                        .into(mImgPot1);
                mTvPot1.setText(getResources().getString(R.string.pot_1_selected));
                break;
            // START swaps in an animated GIF, caches its source data on disk, and shows the
            // selected still image while the GIF loads.
            case START:
                Glide.with(mContext).load(R.drawable.btn_work).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.btn_cooker_select)
                        .into(mImgPot1);
                mTvPot1.setText(getResources().getString(R.string.pot_1_start));
                break;
        }
    }

    public void setPot2State(PotState state) {
        mPotState_2 = state;
        switch (state) {
            case UNSELECT:
                Glide.with(mContext).load(R.drawable.btn_cooker_unselect)
                        .placeholder(R.drawable.btn_cooker_unselect)
                        .into(mImgPot2);
                mTvPot2.setText(getResources().getString(R.string.pot_2_unselect));
                break;
            case SELECTED:
                Glide.with(mContext).load(R.drawable.btn_cooker_select)
                        .placeholder(R.drawable.btn_cooker_select)
                        .into(mImgPot2);
                mTvPot2.setText(getResources().getString(R.string.pot_2_selected));
                break;
            case START:
                Glide.with(mContext).load(R.drawable.btn_work).asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.btn_cooker_select)
                        .into(mImgPot2);
                mTvPot2.setText(getResources().getString(R.string.pot_2_start));
                break;
        }
    }

    /**
     * Only the image gets the listener; taps on the caption text are not forwarded.
     */
    public void setOnPot1ClickListener(View.OnClickListener listener) {
        mImgPot1.setOnClickListener(listener);
    }

    public void setOnPot2ClickListener(View.OnClickListener listener) {
        mImgPot2.setOnClickListener(listener);
    }

    public PotState getPotState_1() {
        return mPotState_1;
    }

    public PotState getPotState_2() {
        return mPotState_2;
    }
}
