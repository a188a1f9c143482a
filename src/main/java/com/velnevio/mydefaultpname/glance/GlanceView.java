package com.velnevio.mydefaultpname.glance;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.navigation.EventLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * A grid of event rows down the side and one column per hour slot across. A fixed header and label
 * column are drawn over the scrolled content.
 */
public class GlanceView extends View {
	
	// Attributes

	/** For now, there's only one view */
	public static final int view = 0;

	/** The Gesture listener */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    	
    	@Override
    	public boolean onDown(MotionEvent e) {
    		// Clearing both direction and lockedDirection makes each new gesture choose its axis
    		// again. Returning true lets the detector deliver the later scroll and fling
    		// callbacks.
    		resetDirection();
    		return true;
    	}

    	@Override
    	public void onLongPress(MotionEvent e) {
    		super.onLongPress(e);
    	}
    	
    	@Override
    	public boolean onSingleTapConfirmed(MotionEvent e){
    		
    		// Figure out if the user tapped on an event
    		if(tapTargets == null){
    			// If unset, cache all event positions to tap targets
        		tapTargets = new ArrayList<EventBox>();
        		// Built on the first tap after setEvents, from the per-row boxes whose bounds onDraw
        		// sets.
        		Iterator<String> rowLabels = eventsByRow.keySet().iterator();
        		while(rowLabels.hasNext()){
        			tapTargets.addAll(eventsByRow.get(rowLabels.next()));
        		}       		
    		}
    		
    		// Check for tap only if a tap listener is set (since if it's not, we can't do anything anyway)
    		if(tapListener != null){
        		// Reverse the list so the last drawn events are checked first
        		Collections.reverse(tapTargets);
        		// A null bounds means the box was not drawn in the last frame, so it cannot be
        		// hit. The comparisons are strict, so a tap exactly on an edge misses.
        		for(EventBox eventBox :  tapTargets){
        			// can't assume the RectF containing the event was initialized
        			if(eventBox.bounds != null && e.getX() > eventBox.bounds.left && e.getX() < eventBox.bounds.right && e.getY() > eventBox.bounds.top && e.getY() < eventBox.bounds.bottom){
        				// The cast requires the listener to be an EventTapListener; any other
        				// TapListener throws ClassCastException here.
        				EventLog.showEventDetails(((EventTapListener) tapListener).activity, eventBox.event.getId());
        				break;
        			}
        		}
    		}
    		return super.onSingleTapConfirmed(e);
    	}

    	@Override
    	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    		// Decide the scroll direction, then only allow the user to scroll in the locked direction
    		switch(direction){
    		case NONE:
    			if(Math.abs(distanceX) > Math.abs(distanceY)){
    				if(distanceX > 0){ 
    					direction = Direction.LEFT;
    				} else{
    					direction = Direction.RIGHT;
    				}
    			} else{
    				direction = Direction.VERTICAL;
    			}
    			break;
    		case VERTICAL:
    			break;
    		case LEFT:
    			// Switch direction once the movement reverses past the touch slop
    			if(Math.abs(distanceX) > Math.abs(distanceY) && distanceX < -touchSlop){ 
    				direction = Direction.RIGHT;
    			}    			
    			break;
    		case RIGHT:
    			// Switch direction once the movement reverses past the touch slop
    			if(Math.abs(distanceX) > Math.abs(distanceY) && distanceX > touchSlop){ 
    				direction = Direction.LEFT;
    			}
    			break;
    		}
    	
    		switch(direction){
    		case NONE:
    			break;
    		case VERTICAL:
    			if(!verticalScrollEnabled) break;
    			// Subtracted because distance is the last position minus the current one. Limits
    			// are applied later in onDraw, not here.
    			scrollPosition.y -= distanceY;
    			ViewCompat.postInvalidateOnAnimation(GlanceView.this);
    			break;
    		case LEFT:
    		case RIGHT:
    			if(!horizontalScrollEnabled) break;
    			// flingScale multiplies horizontal drags, e.g. 1.5 turns a 20 px drag into 30 px
    			// of content movement.
    			scrollPosition.x -= distanceX * flingScale;
    			ViewCompat.postInvalidateOnAnimation(GlanceView.this);
    			break;
    		}

    		return true;
    	}

    	@Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    		if((direction == Direction.LEFT && horizontalScrollEnabled == false) ||(direction == Direction.RIGHT && horizontalScrollEnabled == false) || (direction == Direction.VERTICAL && verticalScrollEnabled == false)){
    			// If scrolling is disabled in the given direction, don't fling
    			return true;
    		}
            scroller.forceFinished(true);
            // lockedDirection keeps the gesture's axis for the whole fling; computeScroll releases
            // it when the fling ends or slows.
            lockedDirection = direction;
            switch (lockedDirection) {
                case NONE:
                    break;
                case VERTICAL:
                    // minY is minus (content height minus view height plus half a label) and maxY
                    // is 0, close to the vertical clamp in onDraw. x is left unbounded and clamped
                    // in onDraw.
                    scroller.fling((int) scrollPosition.x, (int) scrollPosition.y, 0, (int) velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, (int) -(headerHeight + (rowCount * rowHeight) - getHeight()+ (labelHeight / 2)), 0);
                    break;
				case LEFT:
                case RIGHT:
                    // Horizontal velocity gets the same flingScale as drags, so flings and drags
                    // move content at one rate.
                    scroller.fling((int) scrollPosition.x, (int) scrollPosition.y, (int) (velocityX * flingScale), 0, Integer.MIN_VALUE, Integer.MAX_VALUE, (int) -(headerHeight + (rowCount * rowHeight) - getHeight() + (labelHeight / 2)), 0);
                    break;
            }
            ViewCompat.postInvalidateOnAnimation(GlanceView.this);
            return true;
    	}
    };

	private GestureDetectorCompat gestureDetector;

	/** The touch mode for not allowing diagonal scrolling	 */
	private enum Direction {
		NONE,
		LEFT,
		RIGHT,
		VERTICAL
	}

	/** Reusable calendar for time calculations */
	private Calendar calendar = Calendar.getInstance();
	
	/** The events shown */
	private List<CalendarEvent> events;
	
	/** The context the view was created with */
	private final Context context;
	
	/** The default color of events in the calendar, if one is not set by the event */
	private int defaultEventColor = Color.parseColor("#9fc6e7");
	
	/** The direction of the user's movement for touch events */
	private Direction direction = Direction.NONE;
	
    /** The paints for event boxes and their text */
	private Paint eventPaint; private TextPaint eventTextPaint;
	
	/** Scale applied to horizontal scrolls and flings */
	private float flingScale = 1.0F;

	/** Height of the row label text */
	private float labelHeight;

	/** The text style for row labels */
	private TextPaint rowLabelPaint;

	/** The lowest speed a screen has to be moving in order to perform a fling action (in pixels per second) */
	private int minFlingVelocity = 0;

	/** The touch slop for determining horizontal vs. vertical scroll */
	private int touchSlop = 0;

	/** When true, rows keep their given order instead of being sorted */
	private boolean sortRows = false;

	/** The direction locked during scrolling events */
	private Direction lockedDirection = Direction.NONE;

    /** Current scroll offset */
    private PointF scrollPosition = new PointF(0,0);

	/** The boxes created for every event */
	private List<EventBox> allEvents = new ArrayList<EventBox>();

	/** The boxes that are built from the list of all events to listen for taps on them */
	private List<EventBox> tapTargets = null;

	/** Listens for taps on events */
	public static interface TapListener {}

	/** The object that will handle the tap events */
	private TapListener tapListener;

	/** The model objects containing data for each event */
	private class EventBox{
		public CalendarEvent event;
		/** The boundaries of this particular event - null if no bounds assigned already (i.e. clipped or off screen) */
		public RectF bounds;
		/**
		 * The bounds argument is not stored; a new box always starts with null bounds until onDraw
		 * places it.
		 */
		public EventBox(CalendarEvent event, RectF bounds) {
			this.event = event;
			this.bounds = null;
		}
	}
	
	/** The width of the hours in pixels */
	private float hourWidth;
	
	/** The height of the header row in pixels */
	private float headerHeight;
	
	/** The text height in the header row */
	private float headerTextHeight;

	private int calendarEventCornerRadius = 0;
	
	private boolean horizontalScrollEnabled = true;
	
	private boolean verticalScrollEnabled = true;

	private String selectedLabel;
	

	/////////////
	
	/** Row keys */
	private Set<String> rowKeys = new LinkedHashSet<String>();
	
	/** The number of rows to show */
	private int rowCount = 0;
		
	/** The slots that correspond to each time */
	private List<TimeSlot> slots = new ArrayList<TimeSlot>(10);
	
	/** The number of time slots to show */
	private int slotCount = 0;

	/** Events organized by row */
	private Map<String,List<EventBox>> eventsByRow = new HashMap<String, List<EventBox>>();
	
	/** Start and end dates for each row */
	private LinkedHashMap<String,TimeSpan> timeSpans = new LinkedHashMap<String, TimeSpan>(10);
	
    //////////////////////
    // Custom Attributes
    //////////////////////
	
	/** The width of the column with row labels */
    private int labelColumnWidth = 100;
    
    /** The height of each row */
    private int rowHeight = 100;
    
    /** The number of hours shown in the view */
    private int visibleHours = 3;
    
    /** The color of the grid lines */
    private int gridColor = Color.rgb(230, 230, 230);
    
    /** The line width of grid lines */
    private int lineWidth = 2;
    
    private int gridSpacing = 10;
	
	private int labelInset = 10;
    
    /** The text size of the time stamps on the header column */
    private int headerTextSize = 12;
    
    /** The text color of the time stamps on the header column */
	private int textColor = Color.BLACK;
	
	/** The vertical space between header text and grid colors */
	private int padding = 10;
	
	/** The background color of the header and the label column */
	private int headerBackground = Color.WHITE;

	private int eventTextSize = 12;

	private int eventTextColor = Color.BLACK;

	private int eventPadding = 8;

	private int borderWidth = 0;
	
	/** Background paints */
	private Paint backgroundPaint;
	
	/** Header paint */
	private Paint headerPaint;
	
	/** Center header paint */
	private Paint centerPaint;
	
	/** Grid paint */
	private Paint gridPaint;
	
	/** Scrolling interpolation handler */
	private OverScroller scroller;

	private int timeOffset = 100;

	public GlanceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Rounds the timestamp up to the next whole hour if it has minutes past the hour
	 */
	private long roundUpToHour(long timestamp) {
		// This uses the shared calendar and overwrites whatever a caller left in it. Only minutes
		// are checked and cleared, so 10:15:30 becomes 11:00:30 and 10:00:45 stays as it is.
		calendar.setTimeInMillis(timestamp);
		if(calendar.get(Calendar.MINUTE) > 0){
			calendar.add(Calendar.HOUR, 1);
			calendar.set(Calendar.MINUTE, 0);
		}
		return calendar.getTimeInMillis();
	}

	@Override
	public void computeScroll(){
		super.computeScroll();

		// The axis lock is released when the fling finishes or its velocity falls to
		// minFlingVelocity or below.
		if(scroller.isFinished()){
			if(lockedDirection != Direction.NONE){
				resetDirection();
			}
		} else if(lockedDirection != Direction.NONE && scroller.getCurrVelocity() <= minFlingVelocity){
			// if velocity is low, change back to normal touch mode
			resetDirection();
		} else if(scroller.computeScrollOffset()){
			// Both axes are copied; the fling was started with zero velocity on the other axis, so
			// that axis stays where it was.
			scrollPosition.y = scroller.getCurrY();
			scrollPosition.x = scroller.getCurrX();
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	public GlanceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		// Load attributes
		final TypedArray attributes = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.GlanceView, 0, 0);

		try {
			
			// Set font-related properties first
			headerTextSize = attributes.getDimensionPixelSize(R.styleable.GlanceView_glanceHeaderTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, headerTextSize, context.getResources().getDisplayMetrics()));
			labelInset = attributes.getDimensionPixelSize(R.styleable.GlanceView_glanceLabelInset, labelInset);

			gridSpacing = attributes.getDimensionPixelSize(R.styleable.GlanceView_glanceGridSpacing, gridSpacing);

			textColor = attributes.getColor(R.styleable.GlanceView_glanceTextColor, textColor);

			visibleHours = attributes.getInteger(R.styleable.GlanceView_glanceVisibleHours, visibleHours);

			padding = attributes.getDimensionPixelSize(R.styleable.GlanceView_glancePadding, padding);

			headerBackground = attributes.getColor(R.styleable.GlanceView_glanceHeaderBackground, headerBackground);

			gridColor = attributes.getColor(R.styleable.GlanceView_glanceGridColor, gridColor);

			lineWidth = attributes.getDimensionPixelSize(R.styleable.GlanceView_glanceLineWidth, lineWidth);
			
			eventTextSize = attributes.getDimensionPixelSize(R.styleable.GlanceView_glanceEventTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, eventTextSize, context.getResources().getDisplayMetrics()));
			
			eventTextColor = attributes.getColor(R.styleable.GlanceView_glanceEventTextColor, eventTextColor);
			
			eventPadding = attributes.getDimensionPixelSize(R.styleable.GlanceView_glanceEventPadding, eventPadding);

			borderWidth = attributes.getDimensionPixelSize(R.styleable.GlanceView_glanceBorderWidth, borderWidth);

			flingScale = attributes.getFloat(R.styleable.GlanceView_glanceFlingScale, flingScale);

			calendarEventCornerRadius = attributes.getDimensionPixelSize(R.styleable.GlanceView_glanceCornerRadius, calendarEventCornerRadius);

			horizontalScrollEnabled = attributes.getBoolean(R.styleable.GlanceView_glanceHorizontalScrollEnabled, horizontalScrollEnabled);
			
			verticalScrollEnabled = attributes.getBoolean(R.styleable.GlanceView_glanceVerticalScrollEnabled, verticalScrollEnabled);
			
			labelColumnWidth = attributes.getDimensionPixelSize(R.styleable.GlanceView_glanceLabelColumnWidth, labelColumnWidth);
			
			rowHeight = attributes.getDimensionPixelSize(R.styleable.GlanceView_glanceRowHeight, rowHeight);
			
			timeOffset = attributes.getDimensionPixelSize(R.styleable.GlanceView_glanceTimeOffset, timeOffset);
			
		} finally {
			attributes.recycle();
		}

		// Initialize gesture detectors for scrolling and tapping
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
		this.scroller = new OverScroller(context, new FastOutLinearInInterpolator());
		// Both thresholds come from ViewConfiguration, so they scale with screen density.
		this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// Set up default text style for row labels
		this.rowLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		rowLabelPaint.setTextSize(headerTextSize);
		rowLabelPaint.setColor(textColor);
		Rect bounds = new Rect();
		// Text heights are measured from a sample string's bounds rather than font metrics, so
		// they cover no descenders.
		rowLabelPaint.getTextBounds("00 PM", 0, "00 PM".length(), bounds);
		this.labelHeight = bounds.height();
		
		// Set up default text style for the header
		headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		headerPaint.setColor(textColor);
		headerPaint.setTextAlign(Paint.Align.LEFT);
		headerPaint.setTextSize(headerTextSize);
		headerPaint.setTypeface(Typeface.DEFAULT_BOLD);
		headerPaint.getTextBounds("00 PM", 0, "00 PM".length(), bounds);
		this.headerTextHeight = bounds.height();
		
		// Set up default text style for the center label above the calendar view
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(textColor);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(headerTextSize);
        centerPaint.setTypeface(Typeface.DEFAULT_BOLD);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(headerBackground);
		gridPaint = new Paint();
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(lineWidth);
		gridPaint.setColor(gridColor);

		eventPaint = new Paint();
	    eventPaint.setColor(Color.rgb(174, 208, 238));
	    eventPaint.setStrokeWidth(getResources().getDimension(
	        R.dimen.glance_stroke_width));
	    eventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
	        | Paint.LINEAR_TEXT_FLAG);
	    eventTextPaint.setStyle(Paint.Style.FILL);
	    eventTextPaint.setColor(eventTextColor);
	    eventTextPaint.setTextSize(eventTextSize);
	}
	
	/**
	 * Clears both the gesture axis and the fling lock.
	 */
	private void resetDirection(){
		direction = Direction.NONE;
		lockedDirection = Direction.NONE;
	}

	/**
	 * Sets the object that handles taps on events
	 */
	public void setTapListener(TapListener tapListener) {
		this.tapListener = tapListener;
	}

	/**
	 * Sets the events to show, optionally with a fixed set of row keys
	 */
	public void setEvents(List<CalendarEvent> events, List<String> rowKeys, boolean sort){
		// Nothing is cleared first: row keys, spans and event lists from earlier calls remain and
		// are added to; the slots and tap targets are rebuilt. The list is held by reference.
		this.events = events;
		tapTargets = null;
		sortRows = sort;
		// With explicit row keys, only those rows get drawn; events in other rows are still stored
		// but never shown.
		if(rowKeys.size() > 0){
			this.rowKeys.addAll(rowKeys);
		}
		long lowestTimestamp;
		// Iterate through the events, building the row keys and time slots as necessary
		for(int i = 0; i < events.size(); i++){
			CalendarEvent event = events.get(i);

			// Generate the start and end timestamps for each span
			if(timeSpans.get(event.getSpanKey()) == null){
				lowestTimestamp = event.getStartMillis();
				calendar.setTimeInMillis(lowestTimestamp);
				calendar.set(Calendar.MINUTE, 0);
				lowestTimestamp = calendar.getTimeInMillis();
				long rounded = roundUpToHour(event.getEndMillis());
				timeSpans.put(event.getSpanKey(), new TimeSpan(lowestTimestamp, rounded));
			} else{
				TimeSpan span = timeSpans.get(event.getSpanKey());
				long end = roundUpToHour(event.getEndMillis());
				if(end < span.endUnix){
					end = span.endUnix;
				}
				calendar.setTimeInMillis(Math.min(span.startUnix, event.getStartMillis()));
				calendar.set(Calendar.MINUTE, 0);
				span = new TimeSpan(calendar.getTimeInMillis(), end);
				timeSpans.put(event.getSpanKey(), span);
			}

			// Keep track of the row keys if they weren't set as part of the call 
			if(rowKeys.size() == 0){
				this.rowKeys.add(event.getRow());
			}
			
			// Cache the events in a hashmap to access them one row at a time when drawing
			List<EventBox> thisRowsList;
			if(eventsByRow.containsKey(event.getRow())){
				thisRowsList = eventsByRow.get(event.getRow());
			} else{
				thisRowsList = new ArrayList<EventBox>();
				eventsByRow.put(event.getRow(), thisRowsList);
			}
			// Each event gets one box, in allEvents and in its row's list: onDraw and taps use it,
			// and each draw first resets it in allEvents.
			allEvents.add(new EventBox(event, null));
			// The EventBox will be accessed and updated as necessary while the event boxes are drawn
			thisRowsList.add(allEvents.get(allEvents.size() - 1));
		}
	
		// Build list of slots
		slots.clear();
		for(Map.Entry<String,TimeSpan> entry : timeSpans.entrySet()){
			// toHours truncates. A 9:00–12:00 span adds slots for 9:00, 10:00 and 11:00. Spans are
			// appended in key insertion order.
			int hours = (int)TimeUnit.MILLISECONDS.toHours(entry.getValue().endUnix - entry.getValue().startUnix);
			calendar.setTimeInMillis(entry.getValue().startUnix);
			for(int i = 0; i < hours; i++){
				slots.add(new TimeSlot(calendar.getTimeInMillis()));
				calendar.add(Calendar.HOUR, 1);
			}
		}
		rowCount = this.rowKeys.size();
		slotCount = slots.size();
		
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Set dimensions for row and slot data collection
		       hourWidth = (getWidth() - labelColumnWidth) / visibleHours;
		    // Room for two text lines (day label and hour labels) and three paddings.
		    headerHeight = padding * 3 + headerTextHeight * 2;

		    // Don't let the user scroll too far
		    if(scrollPosition.y < getHeight() - (rowHeight * rowCount) - headerHeight){
		    	scrollPosition.y = getHeight() - (rowHeight * rowCount) - headerHeight;
		    }
		    if(scrollPosition.y > 0){
		    	scrollPosition.y = 0;
		    }
		    // timeOffset adds blank space before the first slot, so it also widens the horizontal
		    // range.
		    if(scrollPosition.x < getWidth() - hourWidth * (slotCount) - labelColumnWidth-timeOffset){
		    	scrollPosition.x = getWidth() - hourWidth * (slotCount) - labelColumnWidth-timeOffset;
		    }
		    if(scrollPosition.x > 0){
		    	scrollPosition.x = 0;
		    }
		    
		    // Draw the vertical grid lines for the visible slots
	    	int firstVisibleSlot = (int) -Math.ceil(scrollPosition.x / hourWidth);
		    float firstBoundaryX = scrollPosition.x + (hourWidth * firstVisibleSlot) + labelColumnWidth+timeOffset;
		    float startX = firstBoundaryX;
		    // visibleHours + 1 lines, so partly visible columns at both edges get their lines.
		    for(int i = firstVisibleSlot+1; i <= firstVisibleSlot+1+visibleHours; i++){
		    	canvas.drawLine(startX, headerHeight, startX, getHeight(), gridPaint);
		    	startX += hourWidth;
		    }
		    
		    // Draw the horizontal row lines
	    	firstVisibleSlot = (int) -Math.ceil(scrollPosition.x / hourWidth);
		    startX = scrollPosition.x + labelColumnWidth;
		    int visibleRows = (int)((getHeight()-headerHeight)/(rowHeight)) + 1;
		    float[] points = new float[visibleRows*(1+visibleHours)*4];
		    
		    // Reset the cached bounds
		    if(allEvents != null){
			    Iterator<EventBox> it = allEvents.iterator();
			    while(it.hasNext()){
			    	it.next().bounds = null;
			    }
		    }
		    
		    for(int i = firstVisibleSlot+1; i <= firstVisibleSlot+1+visibleHours; i++){
		    	int currentPoint = 0;
		    	for(int j = 1; j < rowCount; j++){
		    		// Starting at j = 1 skips the top edge. The +10 matches the row offset used
		    		// for labels and events.
		    		float y = headerHeight + (scrollPosition.y + (rowHeight*j))+10;
		    		if(y > headerHeight && y < getHeight()){
		    			points[currentPoint*4 + 0] = labelColumnWidth;
		    			points[currentPoint*4 + 1] = y;
		    			points[currentPoint*4 + 2] = getWidth();
		    			points[currentPoint*4 + 3] = y;
		    			currentPoint++;
		    		}
		    	}
		    	canvas.drawLines(points, gridPaint);
		    }
		    
		    // Header background
		    canvas.save(); {
		        canvas.clipRect(labelColumnWidth, 0, getWidth(), headerHeight);
		    } canvas.restore();
		    canvas.drawRect(0, 0, getWidth(), headerHeight, backgroundPaint);
			// Add the header labels
			float currentX = hourWidth * firstVisibleSlot + startX + timeOffset;
			for(int i = firstVisibleSlot; i < slotCount && i >= 0; i++){
				if(currentX < (labelColumnWidth + (getWidth()-labelColumnWidth)/2)){
					selectedLabel = slots.get(i).getDayLabel();
				}
				canvas.drawText(slots.get(i).getHourLabel(), currentX, headerHeight - padding, headerPaint);
				currentX += hourWidth;
				if(currentX > getWidth()){
					break;
				}
			}
			if(selectedLabel != null){
				canvas.drawText(selectedLabel, (labelColumnWidth + (getWidth()-labelColumnWidth)/2), headerTextHeight + padding, centerPaint);
			}
		    
		    // Label column background
		    canvas.save(); {
		        canvas.clipRect(0, 0, labelColumnWidth, getHeight());
		    } canvas.restore();
		    canvas.drawRect(0, 0, labelColumnWidth, getHeight(), backgroundPaint);
		    
		    // Check for each row and draw them
	    	List<String> rowList = new ArrayList<String>(rowKeys);
	    	if(!sortRows){
	    		Collections.sort(rowList);   		
	    	}
		    int currentRow = 0;
		    for(String rowName: rowList){
		    	float y = headerHeight + 10 + (scrollPosition.y + (rowHeight*currentRow));
		    	currentRow++;
		    	// Track where we are and only draw if it's visible
		    	if(y < getHeight() && y >= -headerHeight-10){
		    		if(eventsByRow.get(rowName) != null && eventsByRow.get(rowName).size() > 0){
		    			// Inset by lineWidth top and bottom so the box sits between the row lines.
		    			float boxTop = y + lineWidth;
		    			for(int i = 0; i < eventsByRow.get(rowName).size(); i++){
		    				float boxBottom = boxTop+rowHeight-lineWidth*2;
		    				float boxLeft = scrollPosition.x + labelColumnWidth;
		    				boxLeft += lineWidth/2;
		    				
		    				// Offset by the start minute within its slot, then by the slot itself
		    				Calendar startTime = eventsByRow.get(rowName).get(i).event.getStartTime();
		    				// The minute within the local hour. 45 minutes puts
		    				// the box 0.75 hourWidth into its slot.
		    				long mins = startTime.get(Calendar.MINUTE);
		    				float minuteOffset = (float)mins/60f;
		    				// If the event's slot is not in slots, indexOf returns −1 and the box
		    				// lands one hourWidth before the first slot.
		    				int slotIndex = slots.indexOf(eventsByRow.get(rowName).get(i).event.getTimeSlot());
		    				boxLeft += minuteOffset*hourWidth + hourWidth*slotIndex + timeOffset;
		    				long durationMillis = eventsByRow.get(rowName).get(i).event.getEndTime().getTimeInMillis() - eventsByRow.get(rowName).get(i).event.getStartTime().getTimeInMillis();
		    				// Width is proportional to duration: 90 minutes gives 1.5 hourWidth.
		    				float boxWidth = ((float)durationMillis/TimeUnit.HOURS.toMillis(1)) * hourWidth;
		    				float boxRight = boxLeft + boxWidth - lineWidth;		    				
		    				
		    		    	// Only draw if they're within bounds
		    		    	if(boxLeft < boxRight && boxLeft < getWidth() && boxTop < getHeight() && boxRight > labelColumnWidth && boxBottom > headerHeight){
		    		    		eventsByRow.get(rowName).get(i).bounds = new RectF(boxLeft, boxTop, boxRight, boxBottom);

		        		    	eventPaint.setColor(eventsByRow.get(rowName).get(i).event.getColor() == 0 ? defaultEventColor : eventsByRow.get(rowName).get(i).event.getColor());
		    		    		canvas.save();{
		    		    		 	// Clipping to the content area cuts off boxes that are partly
		    		    		 	// under the header or label column instead of drawing over
		    		    		 	// them.
		    		    		 	canvas.clipRect(labelColumnWidth, Math.max(boxTop, headerHeight), boxRight, Math.min(boxBottom, getHeight()));
		    		    		 	canvas.drawRoundRect(eventsByRow.get(rowName).get(i).bounds, calendarEventCornerRadius, calendarEventCornerRadius, eventPaint);
		    		    		 	if(eventsByRow.get(rowName).get(i).event.isHighlighted()){
		    		    		 		// Draw a yellow border around highlighted events
		    		    		 		eventPaint.setStyle(Paint.Style.STROKE);
		    		    		 		eventPaint.setColor(Color.YELLOW);
		    		    		 		canvas.drawRoundRect(eventsByRow.get(rowName).get(i).bounds, calendarEventCornerRadius, calendarEventCornerRadius, eventPaint);
		    		    		 		eventPaint.setStyle(Paint.Style.FILL);
		    		    		 	}
		    		    		 	CalendarEvent glanceEvent = eventsByRow.get(rowName).get(i).event;

		    		    		 	RectF eventBounds = eventsByRow.get(rowName).get(i).bounds;
		    		    		 	// Text is laid out only when the box is at least twice
		    		    		 	// eventPadding in each direction.
		    		    		 	if(eventBounds.right - eventBounds.left - (eventPadding*2) >= 0 && eventBounds.bottom - eventBounds.top - (eventPadding*2) >= 0){
			    		    		 	SpannableStringBuilder sb = new SpannableStringBuilder();
			    		    		 	if(glanceEvent.getText() != null){
			    		    		        sb.append(Html.fromHtml(glanceEvent.getText()));
			    		    		 	}
			    		    		 	int boxHeight = (int) (eventBounds.bottom-boxTop-(eventPadding*2));
			    		    		 	int textWidth = (int) (eventBounds.right-boxLeft-(eventPadding*2));
			    			        	eventTextPaint.setColor(glanceEvent.getTextColor());
			        		    		StaticLayout layout = new StaticLayout(sb, eventTextPaint, textWidth, 
			        		    			    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
			        		    		int heightForLine = layout.getHeight()/layout.getLineCount();
			        		    		if(boxHeight >= heightForLine){
			        		    			// Ellipsize to lines × width pixels, lay out again,
			        		    			// and lower the line budget until the text fits. A 100
			        		    			// px box with 30 px lines first tries 3 lines.
			        		    			int maximumLines = boxHeight / heightForLine;
				        		    		do{
				        		    			CharSequence ellipsized = TextUtils.ellipsize(sb, eventTextPaint, textWidth*maximumLines, TextUtils.TruncateAt.END);
					        		    		layout = new StaticLayout(ellipsized, eventTextPaint, (int)(eventBounds.right-boxLeft-(eventPadding*2)), 
					        		    			    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
				        		    			maximumLines--;
				        		    		} while(layout.getHeight() > boxHeight);
				        		    		
				        		    		canvas.save(); {
				    			    			canvas.translate(boxLeft + eventPadding, boxTop + eventPadding);
							    		        layout.draw(canvas);
				        		    		} canvas.restore();
			        		    		}
		    		    		 	}
		    		    		 } canvas.restore();

		    		    	// Don't draw anything if there's no room to show the box  
		    		    	} else {
		    		    		eventsByRow.get(rowName).get(i).bounds = null;
		    		    	}
		    		    }
		    		}
		    		canvas.save(); {
				        canvas.clipRect(0, 0, labelColumnWidth, getHeight());
			        } canvas.restore();
		    		// Ellipsized to twice the column width (measured with eventTextPaint) and
		    		// wrapped at the column width, so a label takes about two lines.
		    		StaticLayout layout = new StaticLayout(TextUtils.ellipsize(rowName, eventTextPaint, labelColumnWidth*2, TextUtils.TruncateAt.END), rowLabelPaint, labelColumnWidth,
		    			    Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
            		canvas.save(); {
    					canvas.translate(0, y);
    					layout.draw(canvas);
            		} canvas.restore();
		    		
		    	}
		    }
		    // Hide the unused corner
		    canvas.save(); {
		        canvas.clipRect(0, 0, labelColumnWidth, headerHeight);
		    } canvas.restore();
		    // Drawn last so it covers anything scrolled under both the header and the label
		    // column.
		    canvas.drawRect(0, 0, labelColumnWidth, headerHeight, backgroundPaint);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean retVal = gestureDetector.onTouchEvent(e);
		// After a finger lift with no fling running, the drag axis is cleared so the next gesture
		// starts free.
		if(e.getAction() == MotionEvent.ACTION_UP && lockedDirection == Direction.NONE){
			if(direction == Direction.RIGHT || direction == Direction.LEFT){
				resetDirection();
			}
			direction = Direction.NONE;
		}
		return retVal;
	}

	/** 
	 * Indirectly set the view to the label specified (matches based on the beginning of the string in case of events spanning multiple slots) 
	 */
	public void scrollToLabel(String label) {
		// Any fling is stopped first so computeScroll cannot overwrite the position set here.
		scroller.forceFinished(true);
		direction = Direction.NONE;
		lockedDirection = direction;
		for(int i = 0; i < slots.size(); i++){
			if(slots.get(i).getDayLabel().startsWith(label)){
				// Uses hourWidth from the last onDraw; before the first draw it is 0, so x goes to
				// 0. onDraw clamps the result.
				scrollPosition.x = -i * hourWidth;
				invalidate();
				return;
			}
		}
	}

	/**
	 * Scrolls horizontally to the given time slot
	 */
	public void scrollToSlot(TimeSlot slot) {
		scroller.forceFinished(true);
		direction = Direction.NONE;
		lockedDirection = direction;
		for(int i = 0; i < slots.size(); i++){
			// If no slot matches, the scroll position is left unchanged.
			if(slot.equals(slots.get(i))){
				scrollPosition.x = -i * hourWidth;
				invalidate();
				return;
			}
		}
	}
	
	/** Start and end of a span of whole hours */
	static class TimeSpan{
		final long startUnix;		
		final long endUnix;		
		public TimeSpan(long startUnix, long endUnix) {
			this.startUnix = startUnix;
			this.endUnix = endUnix;
		}

		@Override	
		public String toString() {
			return "TimeSpan{" +	
					"startUnix=" + startUnix +
					", endUnix=" + endUnix +
					'}';
		}	    	
	}

}
