/*
 * Custom view that draws a horizontal experience-level bar: a line split at the current progress,
 * a dot at the split, and an icon, name and threshold number for each level. init fills four
 * default levels with thresholds 0, 300, 700 and 1500 and converts sizes to pixels, while setData
 * replaces the list after sorting it and asks for a redraw. onDraw reads progress and the current
 * level position from getProgress and getLevelPosition, which both depend on the shared data list
 * and level field. The height is fixed at 88dp and the width follows the parent's measure spec.
 */
package cn.evmerix.fitcooker.view.levelView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.data.bean.vip.ExperienceLevelBean;
import cn.evmerix.fitcooker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * description: 等级条
 */
public class LevelView extends View {
    public Context mContext;
    /**
     * Kept in ascending threshold order, since the last entry is treated as the top level; onDraw
     * looks up icons by list position in the four-entry image arrays.
     */
    public List<ExperienceLevelBean> data;
    /**
     * The user's experience value, compared against each experienceCondition threshold rather than
     * used as a list index.
     */
    public int level;
    public Paint mPaint = new Paint();
    /**
     * These starting values are replaced in init by pixel sizes converted from sp and dp.
     */
    public int progressHeight = 4;//长条的高度
    public int circleRadius = 8;//小圆圈的大小
    public int textSize = 14;//文字大小
    public int levelTextSize = 12;//积分所占大小
    public int selectImageWidth = 60;//选中图片大小
    public int textMarginTop = 20;//文档距离长条的距离
    /**
     * Indexed by level position; selectImages is drawn for the current level and normalImages for
     * the others.
     */
    public int[] normalImages = new int[]{R.drawable.ic_mine_class1_normal, R.drawable.ic_mine_class2_normal
            , R.drawable.ic_mine_class3_normal, R.drawable.ic_mine_class4_normal};
    public int[] selectImages = new int[]{R.drawable.ic_mine_class1_pressed_big, R.drawable.ic_mine_class2_pressed_big
            , R.drawable.ic_mine_class3_pressed_big, R.drawable.ic_mine_class4_pressed_big};

    public LevelView(Context context) {
        super(context);
        init(context);
    }

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 设置自身大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size chosen by super is overridden right after: the width comes from getSize and the
        // height is always 88dp.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //得到MeasureSpec里的值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = getSize(widthSize, widthMeasureSpec);
        int height = (int) CommonUtil.convertDpToPixel(88, getContext());
        setMeasuredDimension(width, height);
    }

    /**
     * 根据传入的值和mode来计算出尺寸
     *
     * @param size
     * @param measureSpec
     * @return
     */
    public final int getSize(int size, int measureSpec) {
        // AT_MOST and EXACTLY both take the spec's size, so the view fills all the width it is
        // offered; UNSPECIFIED returns the size passed in, and any other mode gives 0.
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                size = specSize;
                break;
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            case MeasureSpec.UNSPECIFIED://不指定，直接使用传入的值
                break;
            default:
                size = 0;
                break;
        }
        return size;
    }

    public final void init(Context context) {
        mContext = context;
        data = new ArrayList<>();
        ExperienceLevelBean bean = new ExperienceLevelBean();
        bean.name = mContext.getString(R.string.cook);
        bean.experienceCondition = 0;
        data.add(bean);

        bean = new ExperienceLevelBean();
        bean.name = mContext.getString(R.string.cook_teacher);
        bean.experienceCondition = 300;
        data.add(bean);

        bean = new ExperienceLevelBean();
        bean.name = mContext.getString(R.string.cook_head);
        bean.experienceCondition = 700;
        data.add(bean);

        bean = new ExperienceLevelBean();
        bean.name = mContext.getString(R.string.cook_god);
        bean.experienceCondition = 1500;
        data.add(bean);

        // Text sizes use sp and geometry uses dp, so the bar scales with screen density and text
        // with the font setting.
        textSize = (int) CommonUtil.convertSpToPixel(12, getContext());
        levelTextSize = (int) CommonUtil.convertSpToPixel(10, getContext());
        circleRadius = (int) CommonUtil.convertDpToPixel(4, getContext());
        textMarginTop = (int) CommonUtil.convertDpToPixel(2, getContext());
        progressHeight = (int) CommonUtil.convertDpToPixel(2, getContext());
        CommonUtil.convertDpToPixel(25, getContext());
        selectImageWidth = (int) CommonUtil.convertDpToPixel(50, getContext());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //经过百分比
        float progress = getProgress();
        // All x positions below are worked out from the canvas width, not from measured fields.
        int totalWidth = canvas.getWidth();
        //画已经经过的进度
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        mPaint.setStrokeWidth(progressHeight);
        // The track runs from selectImageWidth/2 to totalWidth - selectImageWidth/2 at height
        // selectImageWidth/2, so end icons centred on it stay inside the view; with
        // selectImageWidth 150, totalWidth 1080 and progress 0.5, the split is at 75 + 930 * 0.5 =
        // 540.
        canvas.drawLine(selectImageWidth / 2, selectImageWidth / 2, selectImageWidth / 2 + (totalWidth - selectImageWidth) * progress, selectImageWidth / 2, mPaint);

        //画为经过的进度
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.black1));
        mPaint.setStrokeWidth(progressHeight);
        // The grey part continues from the same split point to the right end of the track.
        canvas.drawLine(selectImageWidth / 2 + (totalWidth - selectImageWidth) * progress, selectImageWidth / 2, totalWidth - selectImageWidth / 2, selectImageWidth / 2, mPaint);

        //画小圆圈圈
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // The dot marks the split point between the two line colours.
        canvas.drawCircle(selectImageWidth / 2 + (totalWidth - selectImageWidth) * progress, selectImageWidth / 2, circleRadius, mPaint);

        if (data != null && data.size() > 0) {
            int startLevel = data.get(0).experienceCondition;
            int maxLevel = data.get(data.size() - 1).experienceCondition;
            for (int i = 0; i < data.size(); i++) {
                ExperienceLevelBean bean = data.get(i);
                int experienceCondition = bean.experienceCondition;
                // Raw x is the threshold's share of the top threshold times the full width, for
                // example 300 / 1500 * 1080 = 216.
                int cx = (int) ((float) experienceCondition / (float) maxLevel * totalWidth);

                //画级别图标
                Bitmap bitmap;
                // getLevelPosition is evaluated again on each pass; only the matching position
                // gets the selected icon.
                if (i == getLevelPosition()) {//选中的种别
                    bitmap = BitmapFactory.decodeResource(getResources(), selectImages[i]);
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), normalImages[i]);
                }
                // The first level is pinned to the track start, the second is shifted right by
                // half the icon width, the last is pinned to the track end, and any others keep
                // the raw x; with width 1080, a 700 threshold stays at 504.
                if (i == 0) {
                    cx = selectImageWidth / 2;
                } else if (i == 1) {
                    cx = selectImageWidth / 2 + cx;
                } else if (i == data.size() - 1) {
                    cx = totalWidth - selectImageWidth / 2;
                }
                // The bitmap is centred on cx horizontally and on the track line vertically.
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2, selectImageWidth / 2 - bitmap.getHeight() / 2, null);

                //画文字
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setAntiAlias(true);
                mPaint.setTextSize(textSize);
                if (i == getLevelPosition()) {
                    mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                } else {
                    mPaint.setColor(ContextCompat.getColor(getContext(), R.color.black1));
                }
                // Names are centred under the icon area, with the baseline at selectImageWidth +
                // textMarginTop + textSize / 2.
                canvas.drawText(bean.name, cx, selectImageWidth + textMarginTop + textSize / 2, mPaint);

                //画等级
                mPaint.setTextSize(levelTextSize);
                mPaint.setColor(ContextCompat.getColor(getContext(), R.color.black4));
                // The threshold number is drawn below the name in the smaller size and a fixed
                // grey, whichever level is current.
                canvas.drawText(String.valueOf(experienceCondition), cx, selectImageWidth + textMarginTop + textSize + levelTextSize * 0.7f, mPaint);
            }
        }
    }

    /**
     * 设置等级数据
     *
     * @param data  数据
     * @param level 当前等级
     */
    public void setData(List<ExperienceLevelBean> data, int level) {
        // The caller's list is sorted in place and then kept by reference; ascending order matters
        // because getProgress and getLevelPosition take the last element as the top level.
        Collections.sort(data, new Comparator<ExperienceLevelBean>() {
            @Override
            public int compare(ExperienceLevelBean o1, ExperienceLevelBean o2) {
                return o1.experienceCondition - o2.experienceCondition;
            }
        });
        this.data = data;
        this.level = level;
        // invalidate schedules onDraw, so the new data and level show on the next frame.
        invalidate();
    }

    /**
     * 获取当前为第几级
     *
     * @return 第几级
     */
    private int getLevelPosition() {
        //超过最高等级的要求时为最后一级
        int index = data.isEmpty() ? 0 : data.size() - 1;
        // The scan stops at the first threshold above level and takes the one before it: level 500
        // with 0, 300, 700, 1500 stops at 700 and returns 1. A level under the first threshold is
        // clamped to 0, and a level at or above 1500 never breaks and keeps the last index.
        for (int i = 0; i < data.size(); i++) {
            if (level < data.get(i).experienceCondition) {
                index = i - 1;
                if (index < 0) {
                    index = 0;
                }
                break;
            }
        }
        return index;
    }

    /**
     * 获取进度
     *
     * @return 进度 0-1之间 当前级别/总级别
     */
    private float getProgress() {
        // With no levels the bar shows no progress.
        if (data == null || data.size() == 0) {
            return 0;
        } else {
            // Progress is level over the top threshold, so 500 / 1500 gives about 0.33; values
            // above the top are capped at 1.
            float percent = (float) level / (float) data.get(data.size() - 1).experienceCondition;
            if (percent > 1) {
                percent = 1;
            }
            return percent;
        }
    }
}
