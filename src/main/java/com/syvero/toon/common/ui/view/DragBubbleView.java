package com.syvero.toon.common.ui.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.syvero.common.R;
import com.syvero.toon.common.utils.StringsUtils;

import java.util.ArrayList;

/**
 * 自定义可拖动消失的气泡View
 */

public class DragBubbleView extends View {

    private static final int STATE_IDLE = 1;//空闲
    private static final int STATE_DRAG_NORMAL = 2;//正常拖动
    private static final int STATE_DRAG_BREAK = 3;//拖动到最大距离
    private static final int STATE_UP_BREAK = 4;//爆炸
    private static final int STATE_UP_BACK = 5;//回弹气泡
    private static final int STATE_UP_DRAG_BREAK_BACK = 6;//拖动到最大距离，手指抬起，回弹气泡

    /**
     * 气泡原始大小的依据，请勿修改
     */
    private int defaultRadio = 20, defaultYRadio = 20;
    private int originRadio = defaultRadio;//不随手势移动，原始气泡大小
    private int dragRadio = defaultRadio;//按住时移动气泡大小
    private int minRadio = (int) (originRadio * 0.4);//最终气泡最小半径
    private int distanceScale = 13;//随着距离的拉伸变化放大倍数
    private int maxDistance = minRadio * distanceScale;//最大拖动距离
    private String msg = "";//消息个数，为空或为0时不显示消息个数

    private int currentState = STATE_IDLE;
    private int circleX, circleY;//圆球的坐标值
    private int startX, startY;//移动点的坐标值
    private Path path;
    private Paint paint;
    private AnimatorSet animSetXY;//初始化动画
    private ValueAnimator valueX;//初始化X坐标动画
    private ValueAnimator valueY;//初始化Y坐标动画
    private double angle;//路径所在三角形夹角
    private boolean flag;//判断当前条件是否符合四点

    private long mStartTime;
    private boolean mTimeInterval;
    private static final int DRAW_0 = 0;
    private static final int DRAW_1 = 1;
    private static final int DRAW_2 = 2;
    private static final int DRAW_9 = 3;
    private static final int RANG_0 = -1;
    private int mDrawStyle = RANG_0;

    private int bubbleColor;//气泡着色
    private int textColor;//消息字体着色
    private int textHeight;//消息字体高度
    private Paint textPaint;//消息字体画笔

    private ArrayList<Bitmap> bubbles;
    private int currentPos = 0;

    private Paint bitmapPaint;

    private DragBubbleViewListener mDragBubbleViewListener;
    private ClickBubbleViewListener mClickBubbleViewListener;
    private onClickBeforeListener mClickBeforeListener;

    public interface DragBubbleViewListener {
        void dragBubble();
    }

    public interface ClickBubbleViewListener {
        void clickBubble();
    }

    public interface onClickBeforeListener {
        void beforeBurst();
    }

    public DragBubbleView(Context context) {
        this(context, null);
    }

    public DragBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DragBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragBubbleView, defStyleAttr, 0);
        bubbleColor = typedArray.getColor(R.styleable.DragBubbleView_bubbleColor, 0xFFFF0000);
        textColor = typedArray.getColor(R.styleable.DragBubbleView_msgColor, 0xFFFFFFFF);
        typedArray.recycle();

        bubbleSize();
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always measured to exactly twice the bubble radii, ignoring the parent's
        // constraints.
        super.onMeasure(MeasureSpec.makeMeasureSpec(defaultRadio * 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(defaultYRadio * 2, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Adding 0.5 before truncating rounds the centre to the nearest pixel.
        circleX = (int) (w * 0.5 + 0.5);
        circleY = (int) (h * 0.5 + 0.5);
        currentState = STATE_IDLE;
    }

    protected void onDraw(Canvas canvas) {

        int x, y;
        // A coordinate of exactly 0 is taken as no touch yet, so the anchor position is drawn
        // instead; a real touch on the left or top edge is treated the same way.
        if (startX == 0) {
            x = circleX;
        } else {
            x = startX;
        }
        if (startY == 0) {
            y = circleY;
        } else {
            y = startY;
        }

        switch (currentState) {
            case STATE_IDLE:
                drawPicture(canvas, circleX, circleY, dragRadio, paint);
                drawMsg(canvas, circleX, circleY);
                break;
            case STATE_DRAG_NORMAL:
            case STATE_UP_BACK:
                path.reset();
                if (flag) {
                    // The four points sit perpendicular to the line between the centres: two on
                    // the anchor circle at originRadio, two on the dragged circle at half of
                    // dragRadio, joined by quadratic curves through the midpoint.
                    path.moveTo((float) (circleX - Math.sin(angle) * originRadio), (float) (circleY - Math.cos(angle) * originRadio));
                    path.quadTo((startX + circleX) * 0.5f, (startY + circleY) * 0.5f, (float) (startX - Math.sin(angle) * dragRadio / 2), (float) (startY - Math.cos(angle) * dragRadio / 2));
                    path.lineTo((float) (startX + Math.sin(angle) * dragRadio / 2), (float) (startY + Math.cos(angle) * dragRadio / 2));
                    path.quadTo((startX + circleX) * 0.5f, (startY + circleY) * 0.5f, (float) (circleX + Math.sin(angle) * originRadio), (float) (circleY + Math.cos(angle) * originRadio));
                    path.close();//封闭
                    canvas.drawPath(path, paint);//画贝塞尔曲线
                } else {
                    path.moveTo((float) (circleX - Math.sin(angle) * originRadio), (float) (circleY + Math.cos(angle) * originRadio));
                    path.quadTo((startX + circleX) * 0.5f, (startY + circleY) * 0.5f, (float) (startX - Math.sin(angle) * dragRadio / 2), (float) (startY + Math.cos(angle) * dragRadio / 2));
                    path.lineTo((float) (startX + Math.sin(angle) * dragRadio / 2), (float) (startY - Math.cos(angle) * dragRadio / 2));
                    path.quadTo((startX + circleX) * 0.5f, (startY + circleY) * 0.5f, (float) (circleX + Math.sin(angle) * originRadio), (float) (circleY - Math.cos(angle) * originRadio));
                    path.close();//封闭
                    canvas.drawPath(path, paint);//画贝塞尔曲线
                }
                canvas.drawCircle(circleX, circleY, originRadio, paint);
                drawPicture(canvas, x, y, dragRadio, paint);
                drawMsg(canvas, x, y);
                break;
            case STATE_DRAG_BREAK:
            case STATE_UP_DRAG_BREAK_BACK:
                drawPicture(canvas, x, y, dragRadio, paint);
                drawMsg(canvas, x, y);
                break;
            case STATE_UP_BREAK:
                // The burst plays one bitmap per frame every 50 ms; after the last frame the state
                // returns to idle and a listener is told once.
                if (currentPos >= 0 && currentPos < bubbles.size()) {
                    // beforeBurst fires only on the first burst frame.
                    if (currentPos == 0 && mClickBeforeListener != null) {
                        mClickBeforeListener.beforeBurst();
                    }

                    Bitmap currentBitmap = bubbles.get(currentPos);
                    canvas.drawBitmap(currentBitmap, startX - currentBitmap.getWidth() * 0.5f, startY - currentBitmap.getHeight() * 0.5f, bitmapPaint);
                    currentPos++;
                    postInvalidateDelayed(50);
                } else {
                    currentPos = 0;
                    currentState = STATE_IDLE;
                    // A quick tap reported as a click takes priority over the drag callback, even
                    // when both listeners are set.
                    if (mClickBubbleViewListener != null && mTimeInterval) {
                        mClickBubbleViewListener.clickBubble();
                    } else if (mDragBubbleViewListener != null) {
                        mDragBubbleViewListener.dragBubble();
                    }
                }
                break;
        }
    }


    public boolean onTouchEvent(MotionEvent event) {

        if (isEnabled()) {
            if (mDragBubbleViewListener != null) {
                // Dragging is only handled when a drag listener is set; otherwise touches only
                // feed the tap timing below.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Keeps a scrolling parent from taking the gesture once the drag starts.
                        getParent().requestDisallowInterceptTouchEvent(true);//请求父控件不要拦截
                        currentState = STATE_IDLE;
                        // Cancelling a running spring-back stops its update listeners from
                        // overwriting startX/startY with the new touch.
                        animSetXY.cancel();//停止动画
                        startX = (int) event.getX();
                        startY = (int) event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        updatePath();
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release while still within range springs back; a release past range
                        // bursts; any other state, including a release with no move, also springs
                        // back.
                        if (currentState == STATE_DRAG_NORMAL) {
                            currentState = STATE_UP_BACK;
                            valueX.setIntValues(startX, circleX);
                            valueY.setIntValues(startY, circleY);
                            animSetXY.start();
                        } else {
                            if (currentState == STATE_DRAG_BREAK) {
                                currentState = STATE_UP_BREAK;
                                invalidate();
                            } else {
                                currentState = STATE_UP_DRAG_BREAK_BACK;
                                valueX.setIntValues(startX, circleX);
                                valueY.setIntValues(startY, circleY);
                                animSetXY.start();
                            }
                        }
                        break;
                }
            }
            if (mClickBubbleViewListener != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A press of 200 ms or less counts as a tap, which forces the burst even
                        // if the drag handling already chose a spring-back.
                        mTimeInterval = (System.currentTimeMillis() - mStartTime) <= 200;
                        if (mTimeInterval) {
                            currentState = STATE_UP_BREAK;
                            invalidate();
                        }
                        break;
                }
            }
        }
        // Always consumes the event, so the whole gesture reaches this view even when disabled.
        return true;
    }

    /**
     * Update the path position
     */
    private void updatePath() {
        // Absolute offsets of the finger from the anchor circle; dis is their Euclidean length,
        // compared against maxDistance to decide between stretching and breaking.
        int dy = Math.abs(circleY - startY);
        int dx = Math.abs(circleX - startX);
        double dis = Math.sqrt(dy * dy + dx * dx);
        if (dis <= maxDistance) {
            // Once the drag has passed maxDistance, coming back inside it never restores the
            // stretched link; the state stays in the break-back branch.
            if (currentState == STATE_DRAG_BREAK || currentState == STATE_UP_DRAG_BREAK_BACK) {
                currentState = STATE_UP_DRAG_BREAK_BACK;
            } else {
                currentState = STATE_DRAG_NORMAL;
            }

            // Anchor radius shrinks linearly with distance from defaultYRadio at dis 0 down to
            // minRadio at maxDistance; e.g. defaultYRadio 20, minRadio 8, maxDistance 104, dis 52
            // gives 20 - 0.5 * 12 = 14.
            originRadio = (int) (defaultYRadio - dis / maxDistance * (defaultYRadio - minRadio));

        } else {
            currentState = STATE_DRAG_BREAK;
        }
        // True when the finger is up-left or down-right of the anchor (offsets of opposite sign or
        // zero); onDraw picks which sin/cos sign pair builds the four tangent points from it.
        flag = (startY - circleY) * (startX - circleX) <= 0;
        // With dx 0 this is atan of infinity, which yields pi/2, so a purely vertical drag still
        // gets a valid angle; dy and dx both 0 gives NaN.
        angle = Math.atan(dy * 1.0 / dx);//根据两边求直角三角形夹角

    }

    public void bubbleSize() {

        int x_radio = 0;
        int y_radio = 0;

        // Radii per style in dp times density; DRAW_9 uses 16.5 dp horizontally. RANG_0 leaves
        // both at 0.
        if (mDrawStyle == DRAW_0) {
            x_radio = (int) (5 * getResources().getDisplayMetrics().density);
            y_radio = (int) (5 * getResources().getDisplayMetrics().density);
        } else if (mDrawStyle == DRAW_1) {
            x_radio = (int) (9 * getResources().getDisplayMetrics().density);
            y_radio = (int) (9 * getResources().getDisplayMetrics().density);
        } else if (mDrawStyle == DRAW_2) {
            x_radio = (int) (13 * getResources().getDisplayMetrics().density);
            y_radio = (int) (9 * getResources().getDisplayMetrics().density);
        } else if (mDrawStyle == DRAW_9) {
            // Dividing by 2 after multiplying keeps the half-dp precision before truncation.
            x_radio = (int) (33 * getResources().getDisplayMetrics().density / 2);
            y_radio = (int) (9 * getResources().getDisplayMetrics().density);
        }

        setRadio(x_radio, y_radio);
        initText();
        // The measured size depends on the radii, so a layout pass is needed after they change.
        requestLayout();
        invalidate();
    }

    public void setRadio(int radio, int yRadio) {
        // The anchor radius and the shrink range follow the vertical radius, while the dragged
        // bubble uses the horizontal one.
        this.originRadio = yRadio;
        this.defaultRadio = radio;
        this.defaultYRadio = yRadio;
        this.dragRadio = radio;
        this.minRadio = (int) (this.originRadio * 0.4);
        // e.g. yRadio 20 gives minRadio 8 and maxDistance 8 * 13 = 104 px.
        this.maxDistance = minRadio * distanceScale;
    }

    private void initText() {
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            //画笔从圆形笔触开始
            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        int length = msg.length();

        // Up to three characters use 12 dp; longer text shrinks as 33 / length dp, e.g. 11
        // characters give 3 dp.
        if (length <= 3) {
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics()));
        } else {
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33f / length, getContext().getResources().getDisplayMetrics()));
        }

        Rect rect = new Rect();
        textPaint.getTextBounds(msg, 0, msg.length(), rect);
        // The glyph height is stored so drawMsg can move the baseline down by half of it and
        // centre the text vertically.
        textHeight = rect.height();
    }

    private void initView() {
        path = new Path();
        animSetXY = new AnimatorSet();
        // The start values here are placeholders; each release sets the real range before
        // starting.
        valueX = ValueAnimator.ofInt(startX, circleX);
        valueY = ValueAnimator.ofInt(startY, circleY);
        animSetXY.playTogether(valueX, valueY);//同时进行
        valueX.setDuration(500);
        valueY.setDuration(500);
        // The overshoot makes the bubble pass the anchor and settle back, giving the elastic
        // return.
        valueX.setInterpolator(new OvershootInterpolator());
        valueY.setInterpolator(new OvershootInterpolator());
        valueX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                startX = (Integer) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        valueY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                startY = (Integer) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bubbleColor);
        initBubbles();
    }

    private void initBubbles() {
        if (bitmapPaint == null) {
            bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bitmapPaint.setStyle(Paint.Style.FILL);
        }
        bubbles = new ArrayList<Bitmap>(5);
        bubbles.add(BitmapFactory.decodeResource(getResources(), R.mipmap.bubble_one));
        bubbles.add(BitmapFactory.decodeResource(getResources(), R.mipmap.bubble_two));
        bubbles.add(BitmapFactory.decodeResource(getResources(), R.mipmap.bubble_three));
        bubbles.add(BitmapFactory.decodeResource(getResources(), R.mipmap.bubble_four));
        bubbles.add(BitmapFactory.decodeResource(getResources(), R.mipmap.bubble_five));
    }


    private void drawPicture(Canvas canvas, int x, int y, int dragRadio, Paint paint) {
        if (mDrawStyle == RANG_0) {
            return;
        }
        if (mDrawStyle == DRAW_0 || mDrawStyle == DRAW_1) {
            canvas.drawCircle(x, y, dragRadio, paint);

        } else {
            int rec_width;
            int rec_height;

            if (mDrawStyle == DRAW_2) {
                // The pill is a rectangle of half-width rec_width with half-circles of radius
                // rec_height at each end.
                rec_width = (int) (8 * getResources().getDisplayMetrics().density / 2);
                rec_height = (int) (18 * getResources().getDisplayMetrics().density / 2);
            } else {
                rec_width = (int) (15 * getResources().getDisplayMetrics().density / 2);
                rec_height = (int) (18 * getResources().getDisplayMetrics().density / 2);

            }
            //中部矩形
            canvas.drawRect(x - rec_width, y - rec_height, x + rec_width, y + rec_height, paint);
            //左半圆
            canvas.drawArc(new RectF(x - rec_width - rec_height,
                    y - rec_height,
                    x - rec_width + rec_height,
                    y + rec_height), 90, 180, true, paint);
            //右半圆
            canvas.drawArc(new RectF(x + rec_width - rec_height,
                    y - rec_height,
                    x + rec_width + rec_height,
                    y + rec_height), -90, 180, true, paint);
        }
    }

    private void drawMsg(Canvas canvas, float x, float y) {
        // The no-badge style and the dot style draw no text.
        if (mDrawStyle == DRAW_0 || mDrawStyle == RANG_0) {
            return;
        }
        canvas.drawText(msg, x, (int) (y + textHeight * 0.5f), textPaint);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        // Setting a message cancels any burst in progress and restarts its frame index.
        currentState = STATE_IDLE;
        currentPos = 0;
        // "-1" selects a plain dot with no number; "99+" is kept as is.
        if (msg.equals("-1")) {
            mDrawStyle = DRAW_0;
            bubbleSize();
        } else if (msg.equals("99+")) {
            mDrawStyle = DRAW_9;
            bubbleSize();
        } else {
            // Only digit strings that compare greater than "0" show a count; three or more digits
            // are capped to "99+". Anything else hides the bubble.
            if (StringsUtils.isFullNumber(msg) && msg.compareTo("0") > 0) {
                int length = msg.length();
                if (length == 1) {
                    mDrawStyle = DRAW_1;
                } else if (length == 2) {
                    mDrawStyle = DRAW_2;
                } else if (length >= 3) {
                    this.msg = "99+";
                    mDrawStyle = DRAW_9;
                }
            } else {
                mDrawStyle = RANG_0;
            }
            bubbleSize();
        }

    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setBubbleColor(int color) {
        this.bubbleColor = color;
        if (paint != null) {
            paint.setColor(color);
        }
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        if (textPaint != null) {
            textPaint.setColor(color);
        }
        invalidate();
    }

    /**
     * 设置拖动气泡控件
     *
     * @param dragBubbleViewListener
     */
    public void setDragBubbleViewListener(DragBubbleViewListener dragBubbleViewListener) {
        mDragBubbleViewListener = dragBubbleViewListener;
    }

    /**
     * 设置点击气泡控件
     *
     * @param clickBubbleViewListener
     */
    public void setClickBubbleViewListener(ClickBubbleViewListener clickBubbleViewListener) {
        mClickBubbleViewListener = clickBubbleViewListener;
    }

    public void setOnClickBeforeListener(onClickBeforeListener listener) {
        mClickBeforeListener = listener;
    }
}
