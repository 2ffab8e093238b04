package cn.evmerix.fitcooker.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import cn.evmerix.fitcooker.widget.RObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此控件实现简单的@功能，
 */
public class MyEditText extends AppCompatEditText {
    public static final String DEFAULT_MENTION_PATTERN = "#.*?\\u0008";

    public List<Range> mRangeArrayList;
    public Pattern mPattern;

    public Range mLastSelectedRange;
    public boolean mIsSelected;

    public int maxLength = 2000;
    public boolean isRequest = false;

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public HashMap<Integer, RObject> mRObjectHashMap = new LinkedHashMap<>();
    public final void init() {
        mRangeArrayList = new ArrayList<>(5);

        mPattern = Pattern.compile(DEFAULT_MENTION_PATTERN);

        setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });

        initListener();
    }

    public final void initListener() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                colorMentionString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                resolveEditTextClick();
            }
        });
    }
    //选中特定文字串
    public final void colorMentionString() {
        mIsSelected = false;

        if (mRangeArrayList != null) {
            mRangeArrayList.clear();
        }
        Editable editable = getText();
        // A mention string that is gone, deleted or typed over, takes its object with it.
        Iterator<RObject> objects = mRObjectHashMap.values().iterator();
        while (objects.hasNext()) {
            if (!String.valueOf(editable).contains(objects.next().getObjectText())) {
                objects.remove();
            }
        }
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            return;
        }

        String s = editable.toString();
        Matcher matcher = mPattern.matcher(s);
        int lastIndex = -1;
        while (matcher.find()) {
            String trueGroup = matcher.group();//通过正则表达式找到被它约束的子串
            int startIndex;
            if (lastIndex != -1) {
                startIndex = s.indexOf(trueGroup, lastIndex);
            } else {
                startIndex = s.indexOf(trueGroup);
            }
            lastIndex = startIndex + trueGroup.length(); //本次匹配子串的结束位置
            mRangeArrayList.add(new Range(startIndex, lastIndex));
        }
    }

    public final void resolveEditTextClick() {
        if (TextUtils.isEmpty(getText())) {
            return;
        }

        int selectionStart = getSelectionStart();
        int index = 0;
        if (selectionStart > 0) {
            for (int i : mRObjectHashMap.keySet()) {
                index = getText().toString().indexOf(mRObjectHashMap.get(i).getObjectText(), index);
                if (index != -1) {
                    if (selectionStart >= index && selectionStart <= index + mRObjectHashMap.get(i).getObjectText().length()) {
                        setSelection(mRObjectHashMap.get(i).getObjectText().length() + index);
                    }
                    index = index + mRObjectHashMap.get(i).getObjectText().length();
                }
            }
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        /**
         * If the selection change by the method setSelection below, onSelectionChanged
         * will be called event mLastSelectedRange has been initialized.
         * So check null here.
         */
        if (mLastSelectedRange != null && mLastSelectedRange.isEqual(selStart, selEnd)) {
            return;
        }

        Range rangeClosestItem = getRangeOfClosestMentionString(selStart, selEnd);
        if (rangeClosestItem != null && rangeClosestItem.to == selEnd) {
            if (mIsSelected && mLastSelectedRange != null) {
                // The cursor left a mention string that a delete selected: the string is kept, so
                // only an object whose string is gone from the text is dropped.
                Iterator<Integer> iterator = mRObjectHashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    int i = iterator.next();
                    if (!getText().toString().contains(mRObjectHashMap.get(i).getObjectText())) {
                        iterator.remove();
                    }
                }
            }
            mIsSelected = false;
        }
        Range rangeOfItem = getRangeOfNearbyMentionString(selStart, selEnd);
        if (rangeOfItem == null) {
            return;
        }
        //If select more than one character,expand selection to contain complete mention string.
        if (selStart == selEnd) {
            //Auto cursor to the closing end of mention string
            setSelection(rangeOfItem.getAnchorPosition(selStart));
        } else {
            if (selEnd < rangeOfItem.to) {
                setSelection(selStart, rangeOfItem.to);
            }

            if (selStart > rangeOfItem.from) {
                setSelection(rangeOfItem.from, selEnd);
            }
        }
    }

    //查找完全包含该选区的话题串
    public final Range getRangeOfClosestMentionString(int selStart, int selEnd) {
        if (mRangeArrayList == null) {
            return null;
        }

        for (Range range : mRangeArrayList) {
            if (range.contains(selStart, selEnd)) {
                return range;
            }
        }

        return null;
    }
    //查找选区某一端落在其内部的话题串
    public final Range getRangeOfNearbyMentionString(int selStart, int selEnd) {
        if (mRangeArrayList == null) {
            return null;
        }

        for (Range range : mRangeArrayList) {
            if (range.isWrappedBy(selStart, selEnd)) {
                return range;
            }
        }

        return null;
    }
    //该方法用于监听Touch事件，
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(isRequest); // 当该容器的子控件请求该容器不要拦截他的touch事件

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return new MyInputConnection(connection, true, this);
    }

    //输入连接类
    public class MyInputConnection extends InputConnectionWrapper {
        public EditText editText;

        private MyInputConnection(InputConnection target, boolean mutable, MyEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) { //回删事件
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();

                Range rangeOfItem = getRangeOfClosestMentionString(selectionStart, selectionEnd);
                if (rangeOfItem == null) {
                    mIsSelected = false;
                    return super.sendKeyEvent(event);
                }

                /**
                 * On the first delete inside a mention string (cursor not at its start),
                 * select the whole mention string instead of deleting; the next delete removes it.
                 */
                if (!mIsSelected && selectionStart != rangeOfItem.from) {
                    mIsSelected = true;
                    mLastSelectedRange = rangeOfItem;
                    setSelection(rangeOfItem.to, rangeOfItem.from);// 选中要删除的文字 从尾部开始 （相反） 如 从20 到10
                    return true;
                } else {
                    mIsSelected = false;
                    return super.sendKeyEvent(event);
                }
            }

            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(
                        KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public class Range {
        public int from;
        public int to;

        public Range(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public boolean isWrappedBy(int start, int end) {
            //one selection end is opposite side of the mention string
            return (start > from && start < to) || (end > from && end < to);
        }

        public boolean contains(int start, int end) {
            return from <= start && to >= end;
        }

        public boolean isEqual(int start, int end) {
            return (from == start && to == end) || (from == end && to == start);
        }

        public int getAnchorPosition(int selectionPosition) {
            //see if close front or back position of selected item
            int deltaPre = selectionPosition - from;
            int deltaAfter = to - selectionPosition;
            return deltaPre - deltaAfter >= 0 ? to : from;
        }
    }

    public void setObject(RObject rObject) {
        if (rObject == null) {
            return;
        }
        String rule = rObject.getObjectRule();
        String text = rObject.getObjectText();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(rule)) {
            return;
        }
        text = rule + text + rule;
        rObject.setObjectText(text + "\b");
        if (!mRObjectHashMap.containsKey(rObject.getId())) {
            resolveText(rObject.getObjectText(), "#F9913D");
        }
        mRObjectHashMap.put(rObject.getId(), rObject);
    }


    public void resolveText(String text, String color) {
        int insertAt = 0;
        if (mRangeArrayList.size() > 0) {
            insertAt = mRangeArrayList.get(mRangeArrayList.size() - 1).to;
        }
        SpannableStringBuilder spanText = new SpannableStringBuilder(getText());
        String str = "<font color='%s'>%s</font>";
        str = String.format(str, color, TextUtils.htmlEncode(text));
        Spanned colorText = Html.fromHtml(str);
        if (mRObjectHashMap.size() == 0) {
            spanText.insert(0, colorText);
            spanText.insert(colorText.length(), "\b");
        } else if (mRObjectHashMap.size() > 0) {
            spanText.insert(insertAt, colorText);
            spanText.insert(insertAt + colorText.length(), "\b");
        }
        setText(spanText);
        setSelection(insertAt + colorText.length() + 1);
    }

    public Map<Integer, RObject> getRuleObjects() {
        return mRObjectHashMap;
    }
}
