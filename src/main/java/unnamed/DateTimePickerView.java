/*
 * Compound view with three pickers for day, hour and minute, inflated from layout_dialog_date. The
 * day picker always shows a seven-day window centred on the calendar's day and sits on the middle
 * entry, so DayChangeListener can shift the shared Calendar by the step and recentre. The hour and
 * minute pickers only update the hour and minute fields. Each listener then calls
 * notifyDateTimeChanged, which reports the calendar's date together with those two fields.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.FrameLayout;

import com.milabex.R;
import com.milabex.view.NumberPicker;

import java.util.Calendar;

/**
 * 日期和时间选择器
 * 
 */
public class DateTimePickerView extends FrameLayout {
	/**
	 * Same Calendar instance the caller passed in, so day changes are written straight into it,
	 * while hour and minute are kept apart in the two fields below.
	 */
	Calendar calendar;
	int hour;
	int minute;
	private final NumberPicker datePicker;
	final NumberPicker hourPicker;
	final NumberPicker minutePicker;
	private String[] dayLabels = new String[7];
	private OnDateSetListener listener;

	private OnPickerValueChangeListener dayChangeListener = new DayChangeListener(this);

	private OnPickerValueChangeListener hourChangeListener = new HourChangeListener(this);

	private OnPickerValueChangeListener minuteChangeListener = new MinuteChangeListener(this);

	public DateTimePickerView(Context context, Calendar calendar) {
		super(context);
		this.calendar = calendar;
		hour = this.calendar.get(Calendar.HOUR_OF_DAY);
		minute = this.calendar.get(Calendar.MINUTE);
		inflate(context, R.layout.layout_dialog_date, this);
		datePicker = (NumberPicker) findViewById(R.id.np_date);
		datePicker.setMinValue(0);
		datePicker.setMaxValue(6);
		refreshDayLabels();
		datePicker.setOnValueChangedListener(dayChangeListener);

		hourPicker = (NumberPicker) findViewById(R.id.np_hour);
		hourPicker.setMaxValue(23);
		hourPicker.setMinValue(0);
		hourPicker.setValue(hour);
		hourPicker.setOnValueChangedListener(hourChangeListener);

		minutePicker = (NumberPicker) findViewById(R.id.np_minute);
		minutePicker.setMaxValue(59);
		minutePicker.setMinValue(0);
		minutePicker.setValue(minute);
		minutePicker.setOnValueChangedListener(minuteChangeListener);
	}
	
	final void refreshDayLabels() {
		Calendar temp = Calendar.getInstance();
		temp.setTimeInMillis(calendar.getTimeInMillis());
		// Starts four days back because the loop adds a day before each label, so the labels cover
		// offsets -3 to +3 and index 3 is the calendar's own day, the entry selected below.
		temp.add(Calendar.DAY_OF_YEAR, -4);
		datePicker.setDisplayedValues(null);
        for (int i = 0; i < 7; i++) {
        	temp.add(Calendar.DAY_OF_YEAR, 1);
        	dayLabels[i] = (String) DateFormat.format("MM.dd EEEE", temp);
        }
        datePicker.setDisplayedValues(dayLabels);
        datePicker.setValue(3);
        datePicker.invalidate();
	}
	
	final void notifyDateTimeChanged(){
		if(listener!=null){
			listener.onDateSet(this, calendar.get(Calendar.YEAR), 
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), hour, minute);
		}
	}
	
	public void setOnDateSetListener(OnDateSetListener listener){
		this.listener = listener;
	}
}
